/*
 * Closes the checkout screen on click by finishing the CheckoutActivity given to the constructor.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

class CheckoutCloseClickListener implements View.OnClickListener {

    final CheckoutActivity activity;

    CheckoutCloseClickListener(CheckoutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
