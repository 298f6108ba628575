/*
 * Opens a time picker at the current hour and minute, in 24- or 12-hour mode to match the device
 * setting, and writes the choice into timeView.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerHelper implements TimePickerDialog.OnTimeSetListener{

    Activity activity;
    TimePickerDialog dialog;
    TextView timeView;

    public TimePickerHelper(Activity activity,TextView timeView){
        this.activity = activity;
        this.timeView = timeView;
    }

    public void show(){
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        dialog = new TimePickerDialog(activity,this,hour,minute
                , DateFormat.is24HourFormat(activity));
        dialog.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String time = hourOfDay +":" + minute;
        // Only the minute is zero-padded. The hour comes from hourOfDay (0 to 23) even in 12-hour
        // mode, so hour 21, minute 5 gives "21:05" and hour 0, minute 7 gives "0:07".
        if(minute < 10){
            time = hourOfDay +":0" + minute;
        }
        timeView.setText(time);
    }
}
