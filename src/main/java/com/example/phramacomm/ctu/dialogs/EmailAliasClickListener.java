/*
 * Puts the tapped alias into the owner's targetView, reading from the same label array the dialog
 * displayed, so the tap index always matches.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;

class EmailAliasClickListener implements DialogInterface.OnClickListener {
    final EmailAliasDialog owner;

    final CharSequence items[];

    EmailAliasClickListener(CharSequence items[],EmailAliasDialog owner) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String val = (String)items[which];
        owner.targetView.setText(val);
    }
}
