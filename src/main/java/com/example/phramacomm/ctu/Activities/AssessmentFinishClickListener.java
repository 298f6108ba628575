/*
 * Closes the assessment screen on click by finishing the AssessmentActivity given to the
 * constructor.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

class AssessmentFinishClickListener implements View.OnClickListener {

    final AssessmentActivity activity;

    AssessmentFinishClickListener(AssessmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
