/*
 * Non-cancelable prompt offering two choices. The negative button opens system settings through
 * NetworkSettingsListener, and the positive button continues offline through
 * ContinueOfflineListener.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

public class NetworkDialog {

    Activity activity;
    AlertDialog.Builder builder;

    public NetworkDialog(Activity activity){
        this.activity = activity;
    }

    public void show(){
        builder = new AlertDialog.Builder(activity);
        builder.setTitle("Network");
        builder.setMessage("Unable to establish a reliable connection, continue offline?")
                .setCancelable(false)
                .setNegativeButton("Network settings",new NetworkSettingsListener(this))
                .setPositiveButton("Continue offline",new ContinueOfflineListener(this));
        builder.create().show();
    }
}
