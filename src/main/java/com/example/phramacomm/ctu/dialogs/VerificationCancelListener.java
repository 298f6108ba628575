/*
 * Cancel handler for VerificationDialog; it does nothing itself, so a press just closes the dialog
 * without sending a code.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;

class VerificationCancelListener implements DialogInterface.OnClickListener {
    final VerificationDialog owner;

    VerificationCancelListener(VerificationDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
