/*
 * Runnable that hides the activity's progress bar with GONE, so the bar also gives up its layout
 * space; it changes a view and so must run on the UI thread.
 */
package com.example.phramacomm.ctu;

import android.view.View;

class HideProgressTask implements Runnable {
    final ItemListActivity activity;

    HideProgressTask(ItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
