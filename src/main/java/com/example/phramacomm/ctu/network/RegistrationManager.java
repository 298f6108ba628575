/*
 * Drives the registration exchange. loadRegistrationForm GETs the form, which
 * RegistrationFormListener stores in the static registrationForm, and submitRegistration POSTs
 * that same object back as JSON. Calls must go in that order, since submitRegistration sends
 * whatever registrationForm holds; if it was never loaded, the request is built with a null body.
 * Each call creates its own Volley queue.
 */
package com.example.phramacomm.ctu.network;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.ProgressBar;

import com.example.phramacomm.ctu.Activities.RegistrationActivity;
import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;

import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class RegistrationManager {

    RegistrationActivity activity;
    /**
     * Not set by this class; RegistrationSubmitListener assigns it before writing the email.
     */
    SharedPreferences prefs;

    /**
     * Shared by the form listener, the submit call and RegistrationSubmitListener, which reads
     * "verified" and "email" from it.
     */
    public static JSONObject registrationForm;

    public RegistrationManager(RegistrationActivity activity){
        this.activity = activity;
    }

    public void submitRegistration(final ProgressBar progressBar) {
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
        // The submit URL carries no query; the form itself goes in the body.
        String url = activity.getResources().getString(R.string.server_address) + ":"
                        + activity.getResources().getString(R.string.server_port)
                        + activity.getResources().getString(R.string.so_services)
                        + ServerUrls.registrationSubmitPath();

         RegistrationRequest registrationRequest = new RegistrationRequest(this,com.android.volley.Request.Method.POST, url, registrationForm, new RegistrationSubmitListener(this, progressBar), new RegistrationSubmitErrorListener(this, progressBar));
         // No retries, so a POST that times out is not sent again.
         registrationRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1.0F));
        queue.add(registrationRequest);
    }

    /**
     * The email and code are encoded and appended, after the encoded company, to the registration
     * path.
     */
    public void loadRegistrationForm(String email, String vcode) {
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
        String url = activity.getResources().getString(R.string.server_address) + ":"
                        + activity.getResources().getString(R.string.server_port)
                        + activity.getResources().getString(R.string.so_services)
                        + ServerUrls.registrationGetPath()+ "company=" + ServerUrls.getEncodedCompany() + "&email=" + Uri.encode(email) + "&vercode=" + Uri.encode(vcode);
        // the verification code is left out of the log
        Log.wtf("GET_REG_FORM_URL: ", url.substring(0, url.lastIndexOf("&vercode=")));
        // A plain StringRequest, so the form is not cached, unlike the article details.
        com.android.volley.toolbox.StringRequest formRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, url, new RegistrationFormListener(this), new RegistrationFormErrorListener(this));
        formRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1.0F));
        queue.add(formRequest);
    }
}
