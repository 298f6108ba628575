/*
 * Leaves sign-in for the landing screen and finishes sign-in, so back from landing does not return
 * to it.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.Intent;
import android.view.View;

class SignInToLandingListener implements View.OnClickListener {

    final SignInActivity activity;

    SignInToLandingListener(SignInActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent landingActivity = new Intent(activity.activity, LandingActivity.class);
        activity.startActivity(landingActivity);
        activity.finish();
    }
}
