/*
 * Each tap builds a fresh StringListDialog on the FormBuilder's activity and passes it the options
 * and the tapped label; collectAnswers later sends that label's text as the answer unless it still
 * shows the placeholder.
 */
package com.example.phramacomm.ctu.constants;

import android.view.View;

import com.example.phramacomm.ctu.Utilities.MyTextview;
import com.example.phramacomm.ctu.dialogs.StringListDialog;

import org.json.JSONArray;

/**
 * Opens the option list for a dropdown or radiobutton field. "options" holds that field's
 * "values.lists" options.
 */
class DropdownClickListener implements View.OnClickListener {
    final JSONArray options;
    final MyTextview label;
    final FormBuilder formBuilder;
    DropdownClickListener(FormBuilder formBuilder, JSONArray options, MyTextview label) {
        this.formBuilder = formBuilder;
        this.options = options;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        StringListDialog stringListDialog = new StringListDialog(formBuilder.activity, options, label);
        stringListDialog.show();
    }
}
