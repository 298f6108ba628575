/*
 * Opens the category held in the screen's selectedCategory field on click, through the same
 * openCategory used for list entries without children.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

class ChildCategoryLoadClickListener implements View.OnClickListener {

    final ChildCategoryActivity activity;

    ChildCategoryLoadClickListener(ChildCategoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCategory(activity.selectedCategory);
    }
}
