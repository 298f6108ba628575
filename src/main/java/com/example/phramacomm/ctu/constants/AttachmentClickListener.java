/*
 * Opens a removal confirmation for one attached file when its label is tapped, passing along the
 * activity held by the FileClickListener that created it, the label view and the file name.
 */
package com.example.phramacomm.ctu.constants;

import android.view.View;

import com.example.phramacomm.ctu.Utilities.MyTextview;
import com.example.phramacomm.ctu.dialogs.RemoveAttachmentDialog;

class AttachmentClickListener implements View.OnClickListener {
    final FileClickListener parent;
    final MyTextview textView;
    final String fileName;


    AttachmentClickListener(FileClickListener parent, MyTextview textView, String fileName) {
        this.parent = parent;
        this.textView = textView;
        this.fileName = fileName;
    }

    public void onClick(View view) {
        new RemoveAttachmentDialog(this.parent.activity, this.textView, this.fileName).show();
    }
}
