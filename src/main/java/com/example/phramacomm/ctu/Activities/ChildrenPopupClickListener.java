/*
 * Opens a string-list dialog when its view is clicked, handing the dialog the JSON array of
 * choices and the text view stored at construction.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

import com.example.phramacomm.ctu.Utilities.MyTextview;
import com.example.phramacomm.ctu.dialogs.StringListDialog;

import org.json.JSONArray;

class ChildrenPopupClickListener implements android.view.View.OnClickListener {
    final RegistrationActivity registrationActivity;
    final JSONArray children;
    final MyTextview textView;

    ChildrenPopupClickListener(RegistrationActivity registrationActivity, JSONArray children, MyTextview textView) {
        this.registrationActivity = registrationActivity;
        this.children = children;
        this.textView = textView;
    }

    @Override
    public void onClick(View view)
    {

        // The dialog's context is the RegistrationActivity's activity field. A new dialog is built
        // and shown on every click, so no dialog state carries over between clicks.
        StringListDialog dialog = new StringListDialog(registrationActivity.activity, children, textView);
        dialog.show();

    }
}
