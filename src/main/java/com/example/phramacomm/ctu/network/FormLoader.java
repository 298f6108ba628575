/*
 * Drives one form through the server. loadForm fetches it, and FormDataListener stores it in
 * formData and calls the activity back. verifyUser then posts it with the saved email and
 * verification code, and FormVerifyListener keeps the returned client id. Attached files go up
 * through FormUploadTask before submitForm sends the final request; with no files, submitForm is
 * called at once.
 */
package com.example.phramacomm.ctu.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.phramacomm.ctu.Activities.FormsActivity;
import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class FormLoader {

    FormsActivity activity;
    SharedPreferences prefs;
    /**
     * formData is static, so every FormLoader shares it and it outlives the activity that fetched
     * it.
     */
    public static JSONObject formData, formList;
    /**
     * Only verifyUser sets this, and FormUploadTask reads it afterwards, so verifyUser must run
     * first.
     */
    ProgressBar progressBar;
    /**
     * FormVerifyListener fills this from the verify reply, and it is read when the upload task
     * submits.
     */
    String clientId;

    public FormLoader(FormsActivity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void loadForm(String formId){
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // email and vercode are encoded, formId is appended as it stands. A missing preference
        // gives an empty parameter.
        String getFormUrl = activity.getResources().getString(R.string.server_address) + ":" + activity.getResources().getString(R.string.server_port) +
                activity.getResources().getString(R.string.so_services) + ServerUrls.interactionFormForIdPath() + "company=" + ServerUrls.getEncodedCompany() +
                "&email=" + Uri.encode(prefs.getString(AppConstants.EMAIL_KEY, "")) + "&vercode=" + Uri.encode(prefs.getString(AppConstants.VERCODE_KEY, "")) +
                "&formid=" + formId;
        Log.wtf("GET_FORM_URL: ", getFormUrl);
        StringRequest formRequest = new StringRequest(Request.Method.GET, getFormUrl, new FormDataListener(this), new FormDataErrorListener(this));
        // No retries: the request makes one attempt that may wait the whole long timeout.
        formRequest.setRetryPolicy(new DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1f));
        requestQueue.add(formRequest);
    }

    /**
     * Needs formData already set by a successful form fetch, or the puts below fail on a null
     * object.
     */
    public void verifyUser(ProgressBar progressBar, String refCode, boolean showRefCode){
        try{
            // JSONObject.put with a null value removes the key, so a missing preference drops the
            // field rather than sending null.
            formData.put("email", prefs.getString(AppConstants.EMAIL_KEY, null));
            formData.put("verificationCode", prefs.getString(AppConstants.VERCODE_KEY, null));
        } catch (JSONException e){
            e.printStackTrace();
        }

        this.progressBar = progressBar;
        // Made visible here; the submit listeners and the upload task hide it again.
        progressBar.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        String verifyUrl;
        // With showRefCode, the reference code is appended unencoded, so "A12" gives a URL ending
        // in "&articleid=A12". Otherwise the verify path is used alone.
        if (showRefCode)
            verifyUrl = activity.getResources().getString(R.string.server_address) + ":" + activity.getResources().getString(R.string.server_port) +
                    activity.getResources().getString(R.string.so_services) + ServerUrls.interactionVerifyPath() + "&articleid=" + refCode;
        else
            verifyUrl = activity.getResources().getString(R.string.server_address) + ":" + activity.getResources().getString(R.string.server_port) +
                    activity.getResources().getString(R.string.so_services) + ServerUrls.interactionVerifyPath();

        // The JSON body is the shared formData with the two added fields, and the header subclass
        // sets the content type.
        JsonObjectRequest verifyRequest = new JsonRequestWithHeaders(this, Request.Method.POST, verifyUrl, formData, new FormVerifyListener(this, progressBar), new FormVerifyErrorListener(this, progressBar));
        verifyRequest.setRetryPolicy(new DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1f));
        requestQueue.add(verifyRequest);
    }

    /**
     * clientId is appended unencoded after the encoded company. The progress bar goes to both
     * listeners so that either outcome can hide it.
     */
    final void submitForm(String clientId, ProgressBar progressBar){
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        String submitFormUrl = activity.getResources().getString(R.string.server_address) + ":" + activity.getResources().getString(R.string.server_port) +
                activity.getResources().getString(R.string.so_services) + ServerUrls.interactionSubmitPath() + "company=" + ServerUrls.getEncodedCompany() + "&clientid=" + clientId;
        StringRequest submitRequest = new StringRequest(Request.Method.GET, submitFormUrl, new FormSubmitListener(this, progressBar), new FormSubmitErrorListener(this, progressBar));
        submitRequest.setRetryPolicy(new DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1f));
        requestQueue.add(submitRequest);
    }
}
