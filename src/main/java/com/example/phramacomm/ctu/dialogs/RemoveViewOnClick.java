/*
 * Confirm handler for RemoveAttachmentDialog: it drops the file name from FilePicker.attachedFiles
 * and removes the file's text view from the screen.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.example.phramacomm.ctu.constants.FilePicker;

class RemoveViewOnClick implements DialogInterface.OnClickListener {
    final RemoveAttachmentDialog owner;

    RemoveViewOnClick(RemoveAttachmentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The parent is read before the view is removed, because after removeView the view has no
        // parent.
        ViewGroup layout = (ViewGroup) owner.textView.getParent();
        FilePicker.attachedFiles.remove(owner.fileName);
        layout.removeView(owner.textView);
    }
}
