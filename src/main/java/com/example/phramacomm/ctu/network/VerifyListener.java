/*
 * Handles a successful verification by saving the entered code under VERCODE_KEY and confirming
 * with a toast; later article requests send that code. When
 * RegistrationActivity.shouldWaitForVerification is set, it also restarts the app at the splash
 * screen.
 */
package com.example.phramacomm.ctu.network;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.example.phramacomm.ctu.Activities.RegistrationActivity;
import com.example.phramacomm.ctu.Activities.SplashActivity;
import com.example.phramacomm.ctu.constants.AppConstants;

class VerifyListener implements com.android.volley.Response.Listener {
    final VerificationManager owner;
    final String code;

    VerifyListener(VerificationManager manager, String code) {
        owner = manager;
        this.code = code;
    }

    @Override
    public void onResponse(Object response) {
        handleVerifyResponse((String) response);
    }

    public void handleVerifyResponse(String response) {
        Log.wtf("verifiy data:", response);

        if (RegistrationActivity.shouldWaitForVerification) {
            // Uses the owner's prefs, which requestVerification assigns before sending.
            owner.prefs.edit().putString(AppConstants.VERCODE_KEY, code).commit();
            Toast.makeText(owner.activity, "Successfully verified", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(owner.activity, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so pressing
            // back cannot return to registration.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            owner.activity.startActivity(intent);
        } else {
            Toast.makeText(owner.activity, "Successfully verified", Toast.LENGTH_LONG).show();
            owner.prefs.edit().putString(AppConstants.VERCODE_KEY, code).commit();
        }
    }
}
