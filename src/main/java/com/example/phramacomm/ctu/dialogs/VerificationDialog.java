/*
 * Prompts for a verification code in a single text field. Submit hands the field to
 * VerificationSubmitListener, which checks for an empty entry before requesting verification.
 * Cancel only closes the dialog.
 */
package com.example.phramacomm.ctu.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.phramacomm.ctu.constants.AppConstants;

public class VerificationDialog {

    AlertDialog.Builder builder;
    Activity activity;

    public VerificationDialog(Activity activity){
        this.activity = activity;
    }

    public void show(){
        builder = new AlertDialog.Builder(activity);
        builder.setTitle("Verification");
        SharedPreferences sharedPreferences = activity.getSharedPreferences(AppConstants.PREFS_NAME,Context.MODE_PRIVATE);
        // The saved email is shown in the message. When no email is stored, the "na" default
        // appears, the same placeholder that ServerUrls.regUpdatePath sends as empty.
        String email = sharedPreferences.getString("email","na");
        builder.setMessage("A verification code has been sent to " +email +", please enter this code " +
                "and click Submit to verify yourself");
        final EditText input = new EditText(activity);
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The listener holds this same EditText, so it reads the code at click time.
        builder.setView(input);
        builder.setPositiveButton("Submit",new VerificationSubmitListener(this,input));
        builder.setNegativeButton("Cancel",new VerificationCancelListener(this));
        builder.show();
    }
}
