/*
 * Opens the checkout screen on click, starting it from the landing screen's activity field without
 * finishing the landing screen.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.Intent;
import android.view.View;

class LandingCheckoutClickListener implements View.OnClickListener {

    final LandingActivity activity;

    LandingCheckoutClickListener(LandingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent checkout = new Intent(activity.activity, CheckoutActivity.class);
        activity.startActivity(checkout);
    }
}
