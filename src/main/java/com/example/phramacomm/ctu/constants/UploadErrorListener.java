package com.example.phramacomm.ctu.constants;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

/**
 * Only logs the failure. Verification never starts after a failed file name request.
 */
class UploadErrorListener implements ErrorListener {
    final FormBuilder formBuilder;
    UploadErrorListener(FormBuilder formBuilder) {
        this.formBuilder = formBuilder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.wtf("Error generating file name: ", ""+error.getLocalizedMessage());

    }
}
