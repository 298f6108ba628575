/*
 * Stores the data object of the registration form response in RegistrationManager.registrationForm
 * and then calls populateForm on the owner's activity.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class RegistrationFormListener implements com.android.volley.Response.Listener {
    final RegistrationManager owner;

    RegistrationFormListener(RegistrationManager manager) {
        owner = manager;
    }

    @Override
    public void onResponse(Object response) {
        handleFormResponse((String) response);
    }

    public void handleFormResponse(String response) {
        Log.wtf("Registration data:", response);

        try {
            JSONObject root = new JSONObject(response);
            // A malformed reply or one without data is printed, leaving registrationForm as it was
            // and skipping populateForm.
            RegistrationManager.registrationForm = root.getJSONObject("data");
            owner.activity.populateForm();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
