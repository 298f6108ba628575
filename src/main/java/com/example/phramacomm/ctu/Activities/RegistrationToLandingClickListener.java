/*
 * On click, opens the landing screen and then finishes the registration screen.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.Intent;
import android.view.View;

class RegistrationToLandingClickListener implements android.view.View.OnClickListener {
    final RegistrationActivity registrationActivity;

    RegistrationToLandingClickListener(RegistrationActivity registrationActivity) {
        this.registrationActivity = registrationActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(registrationActivity.activity, LandingActivity.class);

        registrationActivity.startActivity(intent);
        // Finishing after startActivity removes registration from the back stack, so pressing Back
        // on the landing screen does not return here.
        registrationActivity.finish();
    }
}
