/*
 * On click, shows the progress bar, copies the four registration fields into the shared static
 * RegistrationManager.registrationForm, and then asks RegistrationActivity to submit.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

import com.example.phramacomm.ctu.network.RegistrationManager;

import org.json.JSONException;

class RegistrationSaveClickListener implements android.view.View.OnClickListener {
    final RegistrationActivity registrationActivity;

    RegistrationSaveClickListener(RegistrationActivity registrationActivity) {
        this.registrationActivity = registrationActivity;
    }

    @Override
    public void onClick(View view) {
        // The progress bar is shown before the JSON puts. Nothing in this listener hides it again,
        // including when a JSONException skips submission.
        registrationActivity.progressBar.setVisibility(View.VISIBLE);

        try {
            RegistrationManager.registrationForm.put("firstname", registrationActivity.firstNameField.getText().toString());
            RegistrationManager.registrationForm.put("surname", registrationActivity.lastNameField.getText().toString());
            RegistrationManager.registrationForm.put("mobile", registrationActivity.mobileField.getText().toString());
            RegistrationManager.registrationForm.put("email", registrationActivity.emailField.getText().toString());

            // Submission runs only once every put has succeeded. A JSONException on any put skips
            // it entirely.
            registrationActivity.submitAnswers();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
