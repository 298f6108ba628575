/*
 * Sign-in choice screen: the skip text is handled by SignInToLandingListener and the register text
 * by SignInToRegistrationListener, each built with this activity.
 */
package com.example.phramacomm.ctu.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import za.co.eai.smart_online.R;

/**
 * Shown when a company is known but no vercode is stored: go on to the landing screen, or
 * register.
 */
public class SignInActivity extends AppCompatActivity {

    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Set before the listeners are attached, so it is non-null by the time either can be
        // clicked.
        activity = this;
        findViewById(R.id.skip_text).setOnClickListener(new SignInToLandingListener(this));
        findViewById(R.id.register_text).setOnClickListener(new SignInToRegistrationListener(this));
    }
}
