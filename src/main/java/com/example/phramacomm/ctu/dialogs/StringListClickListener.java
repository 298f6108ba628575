/*
 * Writes the tapped option into the owner's targetView, reading the label from the same array the
 * dialog displayed so the index matches.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;

class StringListClickListener implements DialogInterface.OnClickListener {
    final StringListDialog owner;

    final CharSequence optionItems[];

    StringListClickListener(StringListDialog owner, CharSequence[] optionItems) {
        this.owner = owner;
        this.optionItems = optionItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String val = (String)optionItems[which];
        owner.targetView.setText(val);
    }
}
