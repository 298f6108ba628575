package com.example.phramacomm.ctu.network;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Failure handler for registration submit. It expects error.a.b to hold JSON with a "message"
 * field to show to the user.
 */
class RegistrationSubmitErrorListener implements com.a.a.x {
    final RegistrationManager owner;
    final ProgressBar progressBar;

    RegistrationSubmitErrorListener(RegistrationManager manager, ProgressBar progressBar) {
        owner = manager;
        this.progressBar = progressBar;
    }

    @Override
    public void a(com.a.a.ad error) {
        Log.wtf("POST REG ERROR: ", "" + new String(error.a.b));
        try {
            // If the bytes are not JSON or have no "message", no toast appears, but the bar below
            // is still hidden.
            JSONObject errorData = new JSONObject(new String(error.a.b));
            Toast.makeText(owner.activity, errorData.getString("message"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressBar.setVisibility(View.GONE);
        error.printStackTrace();
    }
}
