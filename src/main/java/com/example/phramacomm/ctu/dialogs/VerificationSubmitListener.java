/*
 * Submit handler: an empty code opens InvalidCodeDialog, whose OK reopens the prompt. Any other
 * text, including whitespace, is sent through a new VerificationManager for the owner's activity.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.example.phramacomm.ctu.network.VerificationManager;

class VerificationSubmitListener implements DialogInterface.OnClickListener {
    final VerificationDialog owner;

    final EditText input;

    VerificationSubmitListener(VerificationDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(input.getText().toString().isEmpty()){
            new InvalidCodeDialog(owner.activity).show();
        }else{
            new VerificationManager(owner.activity).requestVerification(
                    input.getText().toString());
        }
    }
}
