/*
 * Volley success callback for the registration request. onResponse passes the response body to
 * onRegistrationResponse, which only logs it, so the body is not checked.
 */
package com.example.phramacomm.ctu.Utilities;

import android.util.Log;

import com.android.volley.Response.Listener;

class RegisterListener implements Listener<String> {
    final PushRegistrar registrar;

    RegisterListener(PushRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onResponse(String response) {
        onRegistrationResponse(response);
    }

    public void onRegistrationResponse(String response) {
        Log.wtf("Register push notification with server: ", response);
    }
}
