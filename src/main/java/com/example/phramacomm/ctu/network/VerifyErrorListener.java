package com.example.phramacomm.ctu.network;

import com.example.phramacomm.ctu.dialogs.InvalidCodeDialog;

/**
 * Every failure, network errors included, is reported as an invalid code.
 */
class VerifyErrorListener implements com.a.a.x {
    final VerificationManager owner;

    VerifyErrorListener(VerificationManager manager) {
        owner = manager;
    }

    @Override
    public void a(com.a.a.ad error) {
        new InvalidCodeDialog(owner.activity).showDialog();
    }
}
