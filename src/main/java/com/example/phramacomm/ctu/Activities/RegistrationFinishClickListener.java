/*
 * Closes the registration screen on click by finishing RegistrationActivity, without starting any
 * other activity.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

class RegistrationFinishClickListener implements android.view.View.OnClickListener {
    final RegistrationActivity registrationActivity;

    RegistrationFinishClickListener(RegistrationActivity registrationActivity) {
        this.registrationActivity = registrationActivity;
    }

    @Override
    public void onClick(View view) {
        registrationActivity.finish();
    }
}
