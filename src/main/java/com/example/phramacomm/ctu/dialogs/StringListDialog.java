/*
 * Presents a JSON array of plain strings as a cancelable pick list and puts the chosen string into
 * targetView through StringListClickListener.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

public class StringListDialog {

    private Activity activity;
    private JSONArray items;
    TextView targetView;
    AlertDialog.Builder builder;

    public StringListDialog(Activity activity,JSONArray items,TextView targetView){
        this.activity = activity;
        this.items = items;
        this.targetView = targetView;
    }

    public void show(){
        builder = new AlertDialog.Builder(activity);
        CharSequence optionItems[] = new CharSequence[items.length()];

        for(int i = 0;i < items.length();i++){
            try {
                // Reads each array element directly rather than a named field of an object, as the
                // other list dialogs do. An element that can't be read leaves a null label and is
                // only logged.
                optionItems[i] = items.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        builder.setCancelable(true)
                .setItems(optionItems,new StringListClickListener(this,optionItems));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
