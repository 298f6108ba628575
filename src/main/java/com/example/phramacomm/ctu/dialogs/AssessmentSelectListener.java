/*
 * Handles a row tap in AssessmentDialog. It stores the entry at the tapped index of the owner's
 * buttons array in AssessmentManager.formData, then starts AssessmentActivity, which can read the
 * chosen form from that static field. A JSONException is only logged.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.phramacomm.ctu.Activities.AssessmentActivity;
import com.example.phramacomm.ctu.network.AssessmentManager;

import org.json.JSONException;

class AssessmentSelectListener implements DialogInterface.OnClickListener {
    final AssessmentDialog owner;

    AssessmentSelectListener(AssessmentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            AssessmentManager.formData = owner.buttons.getJSONObject(which);
            Intent intent = new Intent(owner.activity,AssessmentActivity.class);
            owner.activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
