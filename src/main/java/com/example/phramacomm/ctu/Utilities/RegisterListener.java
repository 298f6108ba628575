package com.example.phramacomm.ctu.Utilities;

import android.util.Log;

import com.a.a.y;

/**
 * Success callback for the server update. It only logs the reply.
 */
class RegisterListener implements y<String> {
    final PushRegistrar registrar;

    RegisterListener(PushRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void a(String response) {
        onRegistrationResponse(response);
    }

    public void onRegistrationResponse(String response) {
        Log.wtf("Register push notification with server: ", response);
    }
}
