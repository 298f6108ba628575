/*
 * Picks the screen shown after the splash and finishes the splash in each branch. An empty encoded
 * company leads to the SOID screen, a stored vercode still at its "na" default leads to sign-in,
 * and any other vercode goes straight to landing.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.Intent;

import com.example.phramacomm.ctu.config.ServerUrls;

class SplashNavigationTask implements Runnable {

    final SplashActivity activity;

    SplashNavigationTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The company check comes first, so the SOID screen appears regardless of any stored
        // vercode.
        if (ServerUrls.getEncodedCompany().equalsIgnoreCase(""))
        {
            Intent intent = new Intent(activity.activity, SOIDActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }else{
            String vercode = activity.prefs.getString("vercode","na");
            // Reads the splash screen's own prefs object, so splash onCreate must have set prefs
            // before this runs.
            if (vercode.equalsIgnoreCase("na")) {
                Intent signinScreen = new Intent(activity.activity, SignInActivity.class);
                activity.startActivity(signinScreen);
                activity.finish();
            }else {
                Intent landingActivity = new Intent(activity.activity, LandingActivity.class);
                activity.startActivity(landingActivity);
                activity.finish();
            }
        }
    }
}
