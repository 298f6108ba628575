/*
 * Shows a cancelable "Documents" list labelled by each entry's fileName. DocumentClickListener
 * reads the documents array and activity from this object to act on a tap.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONException;

public class DocumentsDialog {

    Activity activity;
    JSONArray documents;
    AlertDialog.Builder builder;

    public DocumentsDialog(Activity activity, JSONArray documents){
        this.activity = activity;
        this.documents = documents;
    }

    public void show(){
        builder = new AlertDialog.Builder(activity);
        builder.setTitle("Documents");
        CharSequence items[] = new CharSequence[documents.length()];

        // An entry without fileName leaves a null label and is only logged, so list positions stay
        // aligned with array indexes for the click handler.
        for(int i = 0;i< documents.length();i++){
            try {
                items[i] = documents.getJSONObject(i).getString("fileName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        builder.setCancelable(true)
                .setItems(items, new DocumentClickListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
