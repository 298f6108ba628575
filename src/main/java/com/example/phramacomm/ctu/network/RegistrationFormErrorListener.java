/*
 * Shows a long toast saying the registration form is unavailable whenever the form request fails;
 * unlike the article error listeners, it ignores AppConstants.enabled.
 */
package com.example.phramacomm.ctu.network;

import android.widget.Toast;

class RegistrationFormErrorListener implements com.android.volley.Response.ErrorListener {
    final RegistrationManager owner;

    RegistrationFormErrorListener(RegistrationManager manager) {
        owner = manager;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(owner.activity,"Unable to get Registration Form at this time, please try again later", Toast.LENGTH_LONG).show();
    }
}
