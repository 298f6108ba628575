/*
 * Does the same hand-off for FormTitlesDialog. The entry at the tapped index of formTitles is
 * placed in FormLoader.formList before FormsActivity starts, so the field is set by the time the
 * activity reads it.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.phramacomm.ctu.Activities.FormsActivity;
import com.example.phramacomm.ctu.network.FormLoader;

import org.json.JSONException;

class FormTitleClickListener implements DialogInterface.OnClickListener {
    final FormTitlesDialog owner;

    FormTitleClickListener(FormTitlesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            FormLoader.formList = owner.formTitles.getJSONObject(which);
            Intent intent = new Intent(owner.activity,FormsActivity.class);
            owner.activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
