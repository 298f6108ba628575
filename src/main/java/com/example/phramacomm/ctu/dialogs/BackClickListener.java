/*
 * Back-button listener for SectionsDialog; it does nothing itself, so a press only dismisses the
 * dialog.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;

class BackClickListener implements DialogInterface.OnClickListener {
    final SectionsDialog owner;

    BackClickListener(SectionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
