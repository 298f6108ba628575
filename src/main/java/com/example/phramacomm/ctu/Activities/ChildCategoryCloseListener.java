/*
 * Closes the child category screen on click by finishing the ChildCategoryActivity given to the
 * constructor.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

class ChildCategoryCloseListener implements View.OnClickListener {

    final ChildCategoryActivity activity;

    ChildCategoryCloseListener(ChildCategoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
