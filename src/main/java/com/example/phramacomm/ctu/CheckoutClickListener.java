/*
 * Opens the checkout screen when the checkout icon in the article detail toolbar is tapped.
 */
package com.example.phramacomm.ctu;

import android.content.Intent;
import android.view.View;

import com.example.phramacomm.ctu.Activities.CheckoutActivity;

class CheckoutClickListener implements View.OnClickListener{

    final ItemDetailActivity activity;

    CheckoutClickListener(ItemDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Starts CheckoutActivity from the owning detail activity; nothing is passed in the
        // intent.
        Intent itn = new Intent(activity, CheckoutActivity.class);
        activity.startActivity(itn);
    }
}
