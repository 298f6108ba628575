/*
 * Loads the company's form list. fetchForms joins the services base with interactionGetPath, fed
 * the stored vercode and email ("na" when absent), and queues a GET whose reply FormListListener
 * and FormListErrorListener handle.
 */
package com.example.phramacomm.ctu.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;

import org.json.JSONArray;

import za.co.eai.smart_online.R;

/**
 * Fetches the company's form list into the static forms.
 */
public class FormManager {

    public static JSONArray forms;

    Activity activity;
    SharedPreferences prefs;

    public FormManager(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void fetchForms() {
        RequestQueue queue = Volley.newRequestQueue(activity);
        String url = activity.getResources().getString(R.string.server_address) + ":"
                + activity.getResources().getString(R.string.server_port)
                + activity.getResources().getString(R.string.so_services)
                + ServerUrls.interactionGetPath(prefs.getString(AppConstants.VERCODE_KEY, "na"),
                prefs.getString(AppConstants.EMAIL_KEY, "na"));
        // Only the part before "&vercode=" is logged, keeping the code out of the log. This relies
        // on the URL built above containing that marker.
        Log.wtf("GET_FORMS_URL: ", url.substring(0, url.indexOf("&vercode=")));
        StringRequest request = new StringRequest(Request.Method.GET, url, new FormListListener(this), new FormListErrorListener(this));
        // A single attempt with the long timeout, and no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1f));
        queue.add(request);
    }
}
