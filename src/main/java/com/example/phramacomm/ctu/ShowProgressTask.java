/*
 * Runnable that makes the activity's progress bar visible; it changes a view and so must run on
 * the UI thread.
 */
package com.example.phramacomm.ctu;

import android.view.View;

class ShowProgressTask implements Runnable {
    final ItemListActivity activity;

    ShowProgressTask(ItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
