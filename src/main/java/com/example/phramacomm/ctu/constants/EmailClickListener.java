/*
 * Tap handler for a "communicate" field: opens a new EmailAliasDialog over the field's
 * "values.emails" array, bound to the label; collectAnswers later turns the label text into
 * addresses by matching each entry's "emailAlias".
 */
package com.example.phramacomm.ctu.constants;

import android.view.View;

import com.example.phramacomm.ctu.Utilities.MyTextview;
import com.example.phramacomm.ctu.dialogs.EmailAliasDialog;

import org.json.JSONArray;

class EmailClickListener implements View.OnClickListener {
    final JSONArray emails;
    final MyTextview label;
    final FormBuilder formBuilder;
    EmailClickListener(FormBuilder formBuilder, JSONArray emails, MyTextview label) {
        this.formBuilder = formBuilder;
        this.emails = emails;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        EmailAliasDialog emailAliasDialog = new EmailAliasDialog(formBuilder.activity, emails, label);
        emailAliasDialog.show();
    }
}
