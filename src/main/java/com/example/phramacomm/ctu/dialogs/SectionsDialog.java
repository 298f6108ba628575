/*
 * Shows the sections as an untitled, cancelable list with a Back button. SectionClickListener
 * reads sections and activity from this object to decide what a tap opens.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONException;

public class SectionsDialog{

    Activity activity;
    JSONArray sections;
    AlertDialog.Builder builder;

    public SectionsDialog(Activity activity,JSONArray sections){
        this.activity = activity;
        this.sections = sections;
    }

    public void show(){
        builder = new AlertDialog.Builder(activity);
        CharSequence items[] = new CharSequence[sections.length()];
        // A missing title leaves a null label and is only logged, so positions stay aligned with
        // sections for the click handler.
        for(int i = 0;i < sections.length();i++){
            try {
                items[i] = sections.getJSONObject(i).getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        builder.setCancelable(true)
                .setNegativeButton("Back",new BackClickListener(this))
                .setItems(items,new SectionClickListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
