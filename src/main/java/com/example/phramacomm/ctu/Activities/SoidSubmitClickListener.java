/*
 * Sends the typed soid to company registration on click, showing the progress bar first.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

import com.example.phramacomm.ctu.network.CompanyRegistration;

class SoidSubmitClickListener implements View.OnClickListener {

    final SOIDActivity activity;

    SoidSubmitClickListener(SOIDActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.progressBar.setVisibility(View.VISIBLE);

        // The input is upper-cased before sending, so "ab12" is registered as "AB12".
        String soid = activity.soInput.getText().toString().toUpperCase();
        new CompanyRegistration(activity.activity, activity.progressBar).registerCompany(soid);
    }
}
