/*
 * Keeps the toolbar colours and the layout style in static strings that other classes read and
 * write, and asks the server for the device preference settings. Building an instance resets both
 * toolbar colours from string resources, which overwrites any value stored earlier.
 */
package com.example.phramacomm.ctu.network;

import android.app.Activity;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;

import za.co.eai.smart_online.R;

public class AppStyle {

    private Activity activity;
    public static String layoutStyle;
    /**
     * White background and black text are used until the constructor or a registration reply
     * replaces them.
     */
    public static String toolBarColor = "#ffffff";
    public static String toolBarTextColor = "#000000";

    public AppStyle(Activity activity) {
        this.activity = activity;
        toolBarColor = activity.getResources().getString(R.string.tool_bar_color);
        toolBarTextColor = activity.getResources().getString(R.string.toolbar_text_color);
    }

    public void fetchStyle(){
        RequestQueue stylesRequestQueue = Volley.newRequestQueue(activity);
        String stylesUrl = activity.getResources().getString(R.string.server_address) + ":" + activity.getResources().getString(R.string.server_port) +
                activity.getResources().getString(R.string.so_services) + ServerUrls.devicePreferencePath();
        Log.wtf("APP_STYLE_URL: ", stylesUrl);
        StringRequest styleRequest = new CachedStringRequest(this, Request.Method.GET, stylesUrl, new AppStyleListener(this), new ResetFlagErrorListener(this));
        // Zero retries means a single attempt that waits up to the long timeout, so the backoff
        // multiplier never applies.
        styleRequest.setRetryPolicy(new DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1f));
        stylesRequestQueue.add(styleRequest);
    }
}
