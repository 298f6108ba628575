package com.example.phramacomm.ctu.constants;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

import za.co.eai.smart_online.R;

/**
 * Logs the failure and tells the user the form was not submitted. Verification never starts
 * after a failed file name request.
 */
class UploadErrorListener implements ErrorListener {
    final FormBuilder formBuilder;
    UploadErrorListener(FormBuilder formBuilder) {
        this.formBuilder = formBuilder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.wtf("Error generating file name: ", ""+error.getLocalizedMessage());
        Toast.makeText(formBuilder.activity, formBuilder.activity.getResources().getString(R.string.error_submit_form), Toast.LENGTH_LONG).show();

    }
}
