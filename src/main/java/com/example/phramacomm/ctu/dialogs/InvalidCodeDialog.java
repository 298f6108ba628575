/*
 * Non-cancelable notice asking for a valid verification code. Its OK button reopens
 * VerificationDialog so the user can enter the code again.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

public class InvalidCodeDialog {

    AlertDialog.Builder builder;
    Activity activity;

    public InvalidCodeDialog(Activity activity){
        this.activity = activity;
    }

    public void show(){
        builder = new AlertDialog.Builder(activity);
        builder.setTitle("Verification");
        builder.setMessage("Please enter a valid verification code")
                .setCancelable(false)
                .setPositiveButton("OK",new InvalidCodeOkListener(this));
        builder.create().show();
    }
}
