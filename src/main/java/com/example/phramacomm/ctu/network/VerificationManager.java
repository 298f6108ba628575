/*
 * Sends the verification code for the stored email as a GET. VerifyListener saves the code on
 * success, and VerifyErrorListener shows an invalid-code dialog on failure. prefs is first
 * assigned inside requestVerification, before the listener that writes through it is created.
 */
package com.example.phramacomm.ctu.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;

import za.co.eai.smart_online.R;

public class VerificationManager {

    Activity activity;
    SharedPreferences prefs;

    public VerificationManager(Activity activity){
        this.activity = activity;
    }

    public void requestVerification(String code) {
        // Instantiate the RequestQueue.
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(activity);

        prefs = activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        // RegistrationSubmitListener stores this email; with none stored, the request sends "na".
        String email = prefs.getString(AppConstants.EMAIL_KEY, "na");

        String url = activity.getResources().getString(R.string.server_address) + ":"
                        + activity.getResources().getString(R.string.server_port)
                        + activity.getResources().getString(R.string.so_services)
                        + ServerUrls.registrationVerifyPath() + "company=" + ServerUrls.getEncodedCompany() + "&email=" + Uri.encode(email) + "&vercode=" + Uri.encode(code);
        // the verification code is left out of the log
        Log.wtf("VERIFY_URL: ", url.substring(0, url.lastIndexOf("&vercode=")));

        // The listener gets the raw code so it can save it only after the server accepts it.
        com.android.volley.toolbox.StringRequest verifyRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, url, new VerifyListener(this, code), new VerifyErrorListener(this));
        verifyRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1.0F));
        queue.add(verifyRequest);
    }
}
