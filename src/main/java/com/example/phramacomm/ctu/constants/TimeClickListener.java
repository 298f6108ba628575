/*
 * Tap handler for a time field's text view: each click builds a new TimePickerHelper on the
 * FormBuilder's activity, bound to that view; collectAnswers reads its text and appends ":00".
 */
package com.example.phramacomm.ctu.constants;

import android.view.View;

import com.example.phramacomm.ctu.Utilities.MyTextview;
import com.example.phramacomm.ctu.dialogs.TimePickerHelper;

class TimeClickListener implements View.OnClickListener {
    final MyTextview label;
    final FormBuilder formBuilder;
    TimeClickListener(FormBuilder formBuilder, MyTextview label) {
        this.formBuilder = formBuilder;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        TimePickerHelper tphelper = new TimePickerHelper(formBuilder.activity, label);
        tphelper.show();
    }
}
