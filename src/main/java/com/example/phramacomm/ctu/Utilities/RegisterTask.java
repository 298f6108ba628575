/*
 * Gets a GCM registration ID off the main thread, then reports it on the main thread.
 * registerInBackground creates the GoogleCloudMessaging instance if needed, registers with the
 * app_number resource and saves the ID under registration_id. onRegistered then calls
 * sendRegistrationToServer, but only when an ID is set.
 */
package com.example.phramacomm.ctu.Utilities;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import za.co.eai.smart_online.R;

class RegisterTask extends AsyncTask<Void, Void, String> {
    final PushRegistrar registrar;

    RegisterTask(PushRegistrar registrar) {
        this.registrar = registrar;
    }


    protected String registerInBackground(Void... params) {
        String msg;
        try {
            if (registrar.gcm == null) {
                registrar.gcm = GoogleCloudMessaging.getInstance(registrar.context.getApplicationContext());
            }
            registrar.registrationId = registrar.gcm.register(registrar.context.getResources().getString(R.string.app_number));
            msg = "Device registered, registration ID=" + registrar.registrationId;

            Log.wtf("GCM", msg);

            SharedPreferences.Editor editor = registrar.prefs.edit();
            editor.putString("registration_id", registrar.registrationId);
            // The ID is written asynchronously. oldRegistrationId was already read in the
            // registrar's constructor, so the server receives both the old ID and the new one.
            editor.apply();
        } catch (IOException ex) {
            // On IOException, registrationId keeps its earlier value and only the error text is
            // returned for logging.
            msg = "Error :" + ex.getMessage();
        }
        return msg;
    }

    protected void onRegistered(String msg) {
        // A null ID means registration never succeeded, so nothing is sent to the server.
        if(registrar.registrationId!=null){
            registrar.sendRegistrationToServer();
        }
        Log.wtf("GCM_REGISTRATIONID:  ",""+msg);
    }

    @Override
    protected String doInBackground(Void... args) {
        return registerInBackground(args);
    }

    @Override
    protected void onPostExecute(String message) {
        onRegistered(message);
    }
}
