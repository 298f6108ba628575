/*
 * Closes the assessment summary screen on click by finishing the AssessmentSummaryActivity given
 * to the constructor.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

class SummaryCloseClickListener implements View.OnClickListener {

    final AssessmentSummaryActivity activity;

    SummaryCloseClickListener(AssessmentSummaryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
