/*
 * Closes the forms screen on click by finishing the FormsActivity given to the constructor.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

class FormsCloseClickListener implements View.OnClickListener {

    final FormsActivity activity;

    FormsCloseClickListener(FormsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
