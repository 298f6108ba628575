/*
 * OK handler for InvalidCodeDialog that opens a new VerificationDialog on the same activity,
 * sending the user back to code entry.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;

class InvalidCodeOkListener implements DialogInterface.OnClickListener {
    final InvalidCodeDialog owner;

    InvalidCodeOkListener(InvalidCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new VerificationDialog(owner.activity).show();
    }
}
