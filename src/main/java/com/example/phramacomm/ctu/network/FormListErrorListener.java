/*
 * Takes errors from the form list request and drops them, so FormManager.forms keeps its earlier
 * value and the user sees nothing.
 */
package com.example.phramacomm.ctu.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FormListErrorListener implements Response.ErrorListener {

    final FormManager loader;

    FormListErrorListener(FormManager loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures are ignored
    }
}
