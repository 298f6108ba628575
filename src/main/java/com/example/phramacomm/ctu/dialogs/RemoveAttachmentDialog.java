/*
 * Asks the user to confirm removing one named attachment. The Cancel and Remove listeners each
 * receive this object, which gives them access to its package-visible label and file name fields.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

public class RemoveAttachmentDialog {
    private Activity activity;
    AlertDialog.Builder builder;
    TextView textView;
    String fileName;

    public RemoveAttachmentDialog(Activity activity, TextView textView, String fileName) {
        this.activity = activity;
        this.textView = textView;
        this.fileName = fileName;
    }

    public void show() {
        this.builder = new AlertDialog.Builder(this.activity);
        this.builder.setTitle("Documents");
        this.builder.setMessage("Remove " + this.fileName + " from attachments?").setCancelable(true)
                .setNegativeButton("Cancel",new DismissListener(this)).setPositiveButton("Remove", new RemoveViewOnClick(this));
        AlertDialog alertDialog = this.builder.create();
        alertDialog.show();
    }
}
