/*
 * Closes the given ItemListActivity when the attached view is clicked.
 */
package com.example.phramacomm.ctu;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ItemListActivity activity;

    FinishClickListener(ItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
