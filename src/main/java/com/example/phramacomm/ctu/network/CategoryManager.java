/*
 * Loads the company's categories for the landing screen. fetchCategories builds a GET carrying
 * company, email and vercode, then queues it. CategoryListListener stores the reply in categories
 * and calls loadLanding, while CategoryListErrorListener reports failures. categories is read by
 * DrawerAdapter and by LandingDrawerItemClickListener, which also writes categoryDetails.
 */
package com.example.phramacomm.ctu.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.phramacomm.ctu.Activities.LandingActivity;
import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

/**
 * Fetches the company's top categories into the static categories, then has the landing screen
 * lay them out. categoryDetails holds the category last tapped.
 */
public class CategoryManager {

    /**
     * Null until the first successful fetch, then replaced as a whole by each later one.
     */
    public static JSONArray categories;
    /**
     * The category object last tapped in the drawer.
     */
    public static JSONObject categoryDetails;

    LandingActivity activity;
    SharedPreferences prefs;

    public CategoryManager(LandingActivity activity) {
        this.activity = activity;
        // Preference values are read at each fetch, not here, so a vercode saved after
        // construction is still sent.
        prefs = activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void fetchCategories() {
        RequestQueue queue = Volley.newRequestQueue(activity);
        // "company=" is appended straight after categoriesPath, so that path has to end where the
        // query begins. Email and vercode are URI-encoded, and "na" stands in when either is
        // absent.
        String url = activity.getResources().getString(R.string.server_address) + ":"
                + activity.getResources().getString(R.string.server_port)
                + activity.getResources().getString(R.string.so_services)
                + ServerUrls.categoriesPath()
                + "company=" + ServerUrls.getEncodedCompany()
                + "&email=" + Uri.encode(prefs.getString(AppConstants.EMAIL_KEY, "na"))
                + "&vercode=" + Uri.encode(prefs.getString(AppConstants.VERCODE_KEY, "na"));
        // the verification code is left out of the log
        Log.wtf("GET_CATEGORIES_URL: ", url.substring(0, url.lastIndexOf("&vercode=")));
        StringRequest request = new StringRequest(Request.Method.GET, url, new CategoryListListener(this), new CategoryListErrorListener(this));
        // A single attempt with the long timeout, and no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1f));
        queue.add(request);
    }
}
