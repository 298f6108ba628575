/*
 * Volley error callback for the registration request. It only logs the error and leaves the
 * registrar's state unchanged.
 */
package com.example.phramacomm.ctu.Utilities;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

class RegisterErrorListener implements ErrorListener {
    final PushRegistrar registrar;

    RegisterErrorListener(PushRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.wtf("error:  ",""+error);
    }
}
