/*
 * Shows a cancelable "Forms" list labelled by each entry's title. SectionClickListener opens it
 * for the Forms section, and taps go to FormTitleClickListener.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONException;

public class FormTitlesDialog {

    Activity activity;
    JSONArray formTitles;
    AlertDialog.Builder builder;

    public FormTitlesDialog(Activity activity,JSONArray formTitles){
        this.activity = activity;
        this.formTitles = formTitles;
    }

    public void show(){
        builder = new AlertDialog.Builder(activity);
        builder.setTitle("Forms");
        CharSequence items[] = new CharSequence[formTitles.length()];

        // A missing title leaves a null label and is only logged, so positions still match
        // formTitles indexes.
        for(int i = 0;i < formTitles.length();i++){
            try {
                items[i] = formTitles.getJSONObject(i).getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        builder.setCancelable(true).setItems(items,new FormTitleClickListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
