package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;

class BackClickListener2 implements DialogInterface.OnClickListener {
    final QuantityDialog owner;

    BackClickListener2(QuantityDialog owner) {
        this.owner = owner;
    }

    /**
     * Empty: Back leaves the item quantity and row text unchanged.
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
