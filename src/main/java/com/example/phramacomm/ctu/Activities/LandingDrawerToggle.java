/*
 * Drawer toggle for the landing screen. It keeps the base open/close behaviour, and when the
 * drawer opens it also raises the landing activity's drawer list above its siblings and refreshes
 * the options menu.
 */
package com.example.phramacomm.ctu.Activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class LandingDrawerToggle extends ActionBarDrawerToggle {
    final LandingActivity landingActivity;

    LandingDrawerToggle(LandingActivity landingActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(activity, drawerLayout, toolbar, openRes, closeRes);
        this.landingActivity = landingActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // bringToFront only changes the child drawing order, so a layout pass is requested
        // afterwards to apply it.
        landingActivity.drawerList.bringToFront();
        landingActivity.drawerLayout.requestLayout();
        landingActivity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }
}
