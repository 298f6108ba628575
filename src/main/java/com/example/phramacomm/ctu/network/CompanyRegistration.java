/*
 * Sends a GET that looks up a company by name. The reply goes to CompanyRegistrationListener and a
 * failure goes to CompanyRegistrationErrorListener. Both listeners reach back into this object's
 * package-visible activity, preferences and progress bar, so those fields stay shared with them
 * for the life of the request.
 */
package com.example.phramacomm.ctu.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;

import za.co.eai.smart_online.R;

public class CompanyRegistration {

    Activity activity;
    SharedPreferences prefs;
    ProgressBar progressBar;

    public CompanyRegistration(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        // The preferences are opened in private mode, and the success listener saves the company
        // name in them.
        prefs = activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void registerCompany(String companyName){
        RequestQueue registrationRequestQueue = Volley.newRequestQueue(activity);
        // A new queue is made on each call. The URL is the server address, a colon, the port, the
        // service path, and then the company path built from the name.
        String registerCompanyUrl = activity.getResources().getString(R.string.server_address) + ":" + activity.getResources().getString(R.string.server_port) +
                activity.getResources().getString(R.string.so_services) + ServerUrls.companyRegisterPath(companyName);
        Log.wtf("REGISTER_CO_URL: ", registerCompanyUrl);
        StringRequest companyRegisterRequest = new StringRequest(Request.Method.GET, registerCompanyUrl, new CompanyRegistrationListener(this), new CompanyRegistrationErrorListener(this));
        // Makes one attempt with the long timeout and no retries.
        companyRegisterRequest.setRetryPolicy(new DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1f));
        registrationRequestQueue.add(companyRegisterRequest);
    }
}
