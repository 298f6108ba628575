package com.example.phramacomm.ctu.network;

import com.example.phramacomm.ctu.dialogs.InvalidCodeDialog;

/**
 * Every failure, network errors included, is reported as an invalid code.
 */
class VerifyErrorListener implements com.android.volley.Response.ErrorListener {
    final VerificationManager owner;

    VerifyErrorListener(VerificationManager manager) {
        owner = manager;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        new InvalidCodeDialog(owner.activity).show();
    }
}
