/*
 * Submits the assessment on click through a new AssessmentManager built with null, passing the
 * summary screen's progress_bar view and its activity field.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;
import android.widget.ProgressBar;

import com.example.phramacomm.ctu.network.AssessmentManager;

import za.co.eai.smart_online.R;

class SummarySubmitClickListener implements View.OnClickListener {

    final AssessmentSummaryActivity activity;

    SummarySubmitClickListener(AssessmentSummaryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AssessmentManager(null).submitAssessment((ProgressBar) activity.findViewById(R.id.progress_bar), activity.activity);
    }
}
