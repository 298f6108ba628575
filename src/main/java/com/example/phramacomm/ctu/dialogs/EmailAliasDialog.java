/*
 * Lists the emailAlias values of a JSON array in an untitled, cancelable dialog. A tap writes the
 * chosen alias into targetView through EmailAliasClickListener.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

public class EmailAliasDialog {

    private Activity activity;
    private JSONArray emailAliases;
    AlertDialog.Builder builder;
    TextView targetView;

    public EmailAliasDialog(Activity activity,JSONArray emailAliases,TextView targetView){
        this.activity = activity;
        this.emailAliases = emailAliases;
        this.targetView = targetView;
    }

    public void show(){
        builder = new AlertDialog.Builder(activity);
        // The labels are built once and handed to both setItems and the listener, so the click
        // handler needs no JSON parsing. An entry without emailAlias leaves a null label and is
        // only logged.
        CharSequence items[] = new CharSequence[emailAliases.length()];
        for(int i = 0;i < emailAliases.length();i++){
            try {
                items[i] = emailAliases.getJSONObject(i).getString("emailAlias");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        builder.setCancelable(true)
                .setItems(items,new EmailAliasClickListener(items,this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
