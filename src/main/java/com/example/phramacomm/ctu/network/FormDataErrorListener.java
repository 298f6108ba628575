/*
 * On a failed form request, shows a long toast asking the user to try later. The activity's
 * loadForm is not called, and FormLoader.formData is left as it was.
 */
package com.example.phramacomm.ctu.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FormDataErrorListener implements Response.ErrorListener {

    final FormLoader loader;

    FormDataErrorListener(FormLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(loader.activity, "Unable to get form at this time, please try again later", Toast.LENGTH_LONG).show();
    }
}
