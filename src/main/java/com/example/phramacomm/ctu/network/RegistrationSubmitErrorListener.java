package com.example.phramacomm.ctu.network;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Failure handler for registration submit. A response, when the error has one, is expected to hold
 * JSON with a "message" field to show to the user.
 */
class RegistrationSubmitErrorListener implements com.android.volley.Response.ErrorListener {
    final RegistrationManager owner;
    final ProgressBar progressBar;

    RegistrationSubmitErrorListener(RegistrationManager manager, ProgressBar progressBar) {
        owner = manager;
        this.progressBar = progressBar;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Timeouts and lost connections carry no response to read.
        if (error.networkResponse == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        Log.wtf("POST REG ERROR: ", "" + new String(error.networkResponse.data));
        try {
            // If the bytes are not JSON or have no "message", no toast appears, but the bar below
            // is still hidden.
            JSONObject errorData = new JSONObject(new String(error.networkResponse.data));
            Toast.makeText(owner.activity, errorData.getString("message"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressBar.setVisibility(View.GONE);
        error.printStackTrace();
    }
}
