/*
 * Opens the system Settings screen with ACTION_SETTINGS, started from the owner's activity;
 * nothing else in the app changes.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

class NetworkSettingsListener implements DialogInterface.OnClickListener {
    final NetworkDialog owner;

    NetworkSettingsListener(NetworkDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }
}
