/*
 * Cancel-style listener for RemoveAttachmentDialog; it does nothing itself, so a press closes the
 * dialog and keeps the attachment.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final RemoveAttachmentDialog owner;

    DismissListener(RemoveAttachmentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
