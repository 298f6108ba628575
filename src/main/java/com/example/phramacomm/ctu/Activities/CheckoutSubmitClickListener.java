/*
 * Submits the order on click through a new ShopManager built from the checkout screen's activity
 * field, handing it that screen's progress_bar view; each click builds a fresh ShopManager.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;
import android.widget.ProgressBar;

import com.example.phramacomm.ctu.network.ShopManager;

import za.co.eai.smart_online.R;

class CheckoutSubmitClickListener implements View.OnClickListener {

    final CheckoutActivity activity;

    CheckoutSubmitClickListener(CheckoutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ShopManager(activity.activity).submitOrder((ProgressBar)activity.findViewById(R.id.progress_bar));
    }
}
