package com.example.phramacomm.ctu.Activities;

import android.view.View;

class FormsSubmitClickListener implements View.OnClickListener {

    final FormsActivity activity;

    FormsSubmitClickListener(FormsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Submits the rendered form using this screen's progress bar and formLoader. Before a form
        // has loaded there is nothing to submit.
        if (activity.formRenderer != null)
            activity.formRenderer.collectAnswers(activity.progressBar, activity.formLoader);
    }
}
