/*
 * Shows a cancelable "Forms" list labelled by buttonName. It is laid out like FormTitlesDialog but
 * uses a different label key, and FormSelectListener handles its taps.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONException;

public class FormsDialog {

    Activity activity;
    JSONArray forms;
    AlertDialog.Builder builder;

    public FormsDialog(Activity activity,JSONArray forms){
        this.activity = activity;
        this.forms = forms;
    }

    public void show(){
        builder = new AlertDialog.Builder(activity);
        builder.setTitle("Forms");
        CharSequence items[] = new CharSequence[forms.length()];

        // A missing buttonName leaves a null label and is only logged, so positions still match
        // forms indexes.
        for(int i = 0;i < forms.length();i++){
            try {
                items[i] = forms.getJSONObject(i).getString("buttonName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        builder.setCancelable(true).setItems(items,new FormSelectListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
