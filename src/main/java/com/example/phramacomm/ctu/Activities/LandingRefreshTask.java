/*
 * Makes the landing grid rebuild and redraw its views when run, as a Runnable for whatever code
 * posts it.
 */
package com.example.phramacomm.ctu.Activities;

class LandingRefreshTask implements Runnable {

    final LandingActivity activity;

    LandingRefreshTask(LandingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gridView.invalidateViews();
    }
}
