/*
 * Opens a date picker set to today and writes the picked date into the given TextView as
 * year/month/day.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerHelper implements DatePickerDialog.OnDateSetListener {

    Activity activity;
    DatePickerDialog dialog;
    TextView dateView;

    public DatePickerHelper(Activity activity,TextView dateView){
        this.activity = activity;
        this.dateView = dateView;
    }
    public void show(){
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Passes itself as the listener, so onDateSet below receives the user's choice.
        dialog = new DatePickerDialog(activity,this,year,month,day);
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker reports months starting at 0
        String date = year +"/" + (month + 1) +"/" + day;
        // Month and day are not zero-padded, so a month index of 0 with day 5 ends in "/1/5".
        dateView.setText(date);
    }
}
