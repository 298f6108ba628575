/*
 * Chooses where the account button leads, based on the "email" and "vercode" strings stored in the
 * landing screen's preferences.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.Intent;
import android.view.View;

import com.example.phramacomm.ctu.dialogs.VerificationDialog;

class LandingAccountClickListener implements View.OnClickListener {

    final LandingActivity activity;

    LandingAccountClickListener(LandingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An email containing "@" with no stored vercode (the default "na") shows the verification
        // dialog. Every other case opens registration.
        if (activity.prefs.getString("email","na").contains("@") && activity.prefs.getString("vercode","na").equalsIgnoreCase("na")) {
            VerificationDialog dialog = new VerificationDialog(activity.activity);
            dialog.show();

        }else{
            Intent registration = new Intent(activity.activity, RegistrationActivity.class);
            // With no "@" in the stored email registration gets update "no"; a stored email with a
            // vercode gets "yes".
            if (!activity.prefs.getString("email","na").contains("@")){registration.putExtra("update","no");
            }else{registration.putExtra("update","yes");}
            activity.startActivity(registration);
        }


    }
}
