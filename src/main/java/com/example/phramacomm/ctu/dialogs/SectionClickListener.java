/*
 * Acts on a tap in SectionsDialog according to the tapped section's title, compared ignoring case.
 * "Forms" opens FormTitlesDialog over FormManager.forms, "Share" shows a "Coming soon.." toast,
 * and any other title does nothing.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;
import android.widget.Toast;

import com.example.phramacomm.ctu.network.FormManager;

import org.json.JSONException;
import org.json.JSONObject;

class SectionClickListener implements DialogInterface.OnClickListener {
    final SectionsDialog owner;

    SectionClickListener(SectionsDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A section without a title throws a JSONException, which is only logged.
            JSONObject section = owner.sections.getJSONObject(which);
            if(section.getString("title").equalsIgnoreCase("Forms")){
                new FormTitlesDialog(owner.activity, FormManager.forms).show();
            }else if(section.getString("title").equalsIgnoreCase("Share")){
                Toast.makeText(owner.activity,"Coming soon..",Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
