/*
 * Opens a QuantityDialog for one checkout item when its row is clicked. Each listener keeps that
 * item's JSON and its row view, and passes both to the dialog with the checkout screen's activity
 * field.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

import com.example.phramacomm.ctu.dialogs.QuantityDialog;

import org.json.JSONObject;

class CheckoutItemClickListener implements View.OnClickListener {

    final CheckoutActivity checkoutActivity;
    final JSONObject item;
    final View itemView;

    CheckoutItemClickListener(CheckoutActivity checkoutActivity, JSONObject item, View itemView)
    {
        this.checkoutActivity = checkoutActivity;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        QuantityDialog dialog = new QuantityDialog(checkoutActivity.activity, item, itemView);
        dialog.showQuantityDialog();
    }
}
