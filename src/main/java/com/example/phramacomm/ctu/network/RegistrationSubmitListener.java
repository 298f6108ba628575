/*
 * Handles a successful registration POST by branching on the "verified" flag of the stored form,
 * not on the server's reply. A verified profile closes the screen as an update. Otherwise the
 * email is saved to preferences, and the user either sees the verification dialog or goes to the
 * landing screen, depending on RegistrationActivity.shouldWaitForVerification. The progress bar is
 * hidden at the end on every path.
 */
package com.example.phramacomm.ctu.network;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.phramacomm.ctu.Activities.LandingActivity;
import com.example.phramacomm.ctu.Activities.RegistrationActivity;
import com.example.phramacomm.ctu.constants.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

class RegistrationSubmitListener implements com.android.volley.Response.Listener {
    final RegistrationManager owner;
    final ProgressBar progressBar;

    RegistrationSubmitListener(RegistrationManager manager, ProgressBar progressBar) {
        owner = manager;
        this.progressBar = progressBar;
    }

    @Override
    public void onResponse(Object response) {
        handleSubmitResponse((JSONObject) response);
    }

    public void handleSubmitResponse(JSONObject response) {
        try {
            // A form without "verified" throws here and skips every toast and navigation step;
            // only the progress bar is hidden.
            if(RegistrationManager.registrationForm.getBoolean("verified")){
                Toast.makeText(owner.activity, "Profile successfully updated.", Toast.LENGTH_LONG).show();
                owner.activity.finish();
            }else {
                Toast.makeText(owner.activity, "Registration successful.", Toast.LENGTH_LONG).show();
                // The email is stored first: the verification dialog names it, and VerifyListener,
                // ShopManager and the article requests read it back.
                owner.prefs = owner.activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
                try {
                    // A form without "email" leaves the stored email unchanged; the navigation
                    // below still happens.
                    owner.prefs.edit().putString(AppConstants.EMAIL_KEY, RegistrationManager.registrationForm.getString("email")).commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Waiting keeps this activity open for code entry; otherwise the landing screen
                // replaces it.
                if (RegistrationActivity.shouldWaitForVerification) {
                    owner.activity.showVerification();
                } else {
                    Intent intent = new Intent(owner.activity, LandingActivity.class);
                    owner.activity.startActivity(intent);
                    owner.activity.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressBar.setVisibility(View.GONE);
    }
}
