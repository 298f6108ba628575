/*
 * Negative-button handler for QuantityDialog. It keeps its owning dialog but does nothing, so
 * choosing Back only lets the dialog close.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;

class QuantityBackClickListener implements DialogInterface.OnClickListener {
    final QuantityDialog owner;

    QuantityBackClickListener(QuantityDialog owner) {
        this.owner = owner;
    }

    /**
     * Empty: Back leaves the item quantity and row text unchanged.
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
