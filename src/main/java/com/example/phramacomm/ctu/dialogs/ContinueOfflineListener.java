/*
 * Runs on the network dialog's "Continue offline" button and makes the warning image visible on
 * LandingActivity.instance, which must be non-null at that moment.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;
import android.view.View;

import com.example.phramacomm.ctu.Activities.LandingActivity;

class ContinueOfflineListener implements DialogInterface.OnClickListener {
    final NetworkDialog owner;

    ContinueOfflineListener(NetworkDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LandingActivity.instance.warningImage.setVisibility(View.VISIBLE);
    }
}
