/*
 * Tap handler for a date field's text view: each click builds a new DatePickerHelper on the
 * FormBuilder's activity, bound to that same view, whose text collectAnswers later reads as the
 * answer.
 */
package com.example.phramacomm.ctu.constants;

import android.view.View;

import com.example.phramacomm.ctu.Utilities.MyTextview;
import com.example.phramacomm.ctu.dialogs.DatePickerHelper;

class DateClickListener implements View.OnClickListener {
    final MyTextview label;
    final FormBuilder formBuilder;
    DateClickListener(FormBuilder formBuilder, MyTextview label) {
        this.formBuilder = formBuilder;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        DatePickerHelper dphelper = new DatePickerHelper(formBuilder.activity, label);
        dphelper.show();
    }
}
