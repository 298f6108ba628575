package com.example.phramacomm.ctu.constants;

import android.util.Log;

import com.a.a.ad;
import com.a.a.x;

/**
 * Only logs the failure. Verification never starts after a failed file name request.
 */
class UploadErrorListener implements x {
    final FormBuilder formBuilder;
    UploadErrorListener(FormBuilder formBuilder) {
        this.formBuilder = formBuilder;
    }

    @Override
    public void a(ad error) {
        Log.wtf("Error generating file name: ", ""+error.getLocalizedMessage());

    }
}
