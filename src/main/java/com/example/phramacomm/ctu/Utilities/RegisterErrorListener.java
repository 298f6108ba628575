package com.example.phramacomm.ctu.Utilities;

import android.util.Log;

import com.a.a.ad;
import com.a.a.x;

/**
 * Failure callback for the server update. It logs the error and does not retry.
 */
class RegisterErrorListener implements x {
    final PushRegistrar registrar;

    RegisterErrorListener(PushRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void a(ad error) {
        Log.wtf("error:  ",""+error);
    }
}
