/*
 * Registers the device for Google Cloud Messaging and reports the ID to the app's server. register
 * starts a RegisterTask, which fills registrationId, stores it in preferences and then calls
 * sendRegistrationToServer. That method builds a GET URL from string resources, the saved email,
 * the new ID and the ID read at construction, and queues it on a new Volley queue. Both response
 * listeners only log the outcome.
 */
package com.example.phramacomm.ctu.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import za.co.eai.smart_online.R;

public class PushRegistrar {
    GoogleCloudMessaging gcm;
    String registrationId;
    SharedPreferences prefs;
    Context context;
    // An empty string is sent when no ID was stored before. Read before RegisterTask stores the new one.
    final String oldRegistrationId;

    public PushRegistrar(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        oldRegistrationId = prefs.getString("registration_id", "");
    }

    final void sendRegistrationToServer() {

        RequestQueue queue = Volley.newRequestQueue(context);
        // The address, port and services path are joined as they are, so the resources must supply
        // the scheme and path separators. A missing email becomes na.
        String url = context.getResources().getString(R.string.server_address) + ":" + context.getResources().getString(R.string.server_port) + context.getResources().getString(R.string.so_services) + ServerUrls.regUpdatePath(prefs.getString("email","na"), registrationId, oldRegistrationId);

        Log.wtf("Register Push URL: ", url);
        // 0 is a GET request
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new RegisterListener(this), new RegisterErrorListener(this));
        queue.add(stringRequest);
    }

    public void register(){
        // The three nulls fill AsyncTask's varargs; registerInBackground never reads them.
        new RegisterTask(this).execute(null, null, null);
    }
}
