/*
 * Click handler for the landing screen's More control. Each click builds a new SectionsDialog in
 * the landing activity and shows it, so no dialog is reused between clicks.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

import com.example.phramacomm.ctu.dialogs.SectionsDialog;

class LandingMoreClickListener implements View.OnClickListener {

    final LandingActivity activity;

    LandingMoreClickListener(LandingActivity activity)
    {
    this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sections dialog lists the landing screen's menuItems.
        SectionsDialog sectionsDialog = new SectionsDialog(activity.activity, activity.menuItems);
        sectionsDialog.show();
    }
}
