package com.example.phramacomm.ctu.Activities;

import android.support.v4.view.du;

class AssessmentPageChangeListener implements du {
    final AssessmentActivity activity;

    AssessmentPageChangeListener(AssessmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(int arg0) {

        // Positions are zero-based, so with 5 questions page 4 shows Submit and pages 0 to 3 show
        // Next.
        if (arg0+1 == activity.questionCount)
        {
            activity.nextText.setText("Submit");

        }else {activity.nextText.setText("Next");}
    }


    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void b(int arg0) {

    }
}
