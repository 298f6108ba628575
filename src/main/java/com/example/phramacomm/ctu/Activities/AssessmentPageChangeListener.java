/*
 * Keeps the next button label in step with the pager: "Submit" on the last page and "Next" on
 * every other, matching the last-page test in AssessmentNextClickListener; the scroll callbacks do
 * nothing.
 */
package com.example.phramacomm.ctu.Activities;

import android.support.v4.view.ViewPager;


class AssessmentPageChangeListener implements ViewPager.OnPageChangeListener {
    final AssessmentActivity activity;

    AssessmentPageChangeListener(AssessmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {

        // arg0 is the zero-based page index, so with 3 questions page 2 gets "Submit".
        if (arg0+1 == activity.questionCount)
        {
            activity.nextText.setText("Submit");

        }else {activity.nextText.setText("Next");}
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
