/*
 * Opens registration from sign-in and keeps sign-in on the stack, passing shouldWait false in the
 * intent.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.Intent;
import android.view.View;

class SignInToRegistrationListener implements View.OnClickListener {

    final SignInActivity activity;

    SignInToRegistrationListener(SignInActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent registration = new Intent(activity.activity,RegistrationActivity.class);
        // Passed as a boolean extra; how registration uses it is not shown here.
        registration.putExtra("shouldWait", false);
        activity.startActivity(registration);
    }
}
