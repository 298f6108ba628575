/*
 * Shows a cancelable "Assessment" list labelled by the buttonName of each entry in a JSON array. A
 * tap is handled by AssessmentSelectListener, which reads this object's buttons and activity
 * fields.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONException;

public class AssessmentDialog {

    Activity activity;
    JSONArray buttons;
    AlertDialog.Builder builder;


    public AssessmentDialog(Activity activity,JSONArray buttons){
        this.activity = activity;
        this.buttons = buttons;
    }

    public void show(){
        builder = new AlertDialog.Builder(activity);
        builder.setTitle("Assessment");
        // There is one label slot per array entry. An entry without buttonName leaves a null slot
        // and is only logged, so list positions still match array indexes.
        CharSequence items[] = new CharSequence[buttons.length()];
        for(int i = 0;i < buttons.length();i++){
            try {
                items[i] = buttons.getJSONObject(i).getString("buttonName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        builder.setCancelable(true)
                .setItems(items,new AssessmentSelectListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
