/*
 * Click handler for the landing screen's warning icon, which NetworkStateReceiver hides once a
 * network is back. Each click builds and shows a fresh NetworkDialog.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

import com.example.phramacomm.ctu.dialogs.NetworkDialog;

class LandingWarningClickListener implements View.OnClickListener {

    final LandingActivity activity;

    LandingWarningClickListener(LandingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The dialog is built from the static LandingActivity.instance, not from the activity
        // field.
        NetworkDialog myDialog = new NetworkDialog(LandingActivity.instance);
        myDialog.show();
    }
}
