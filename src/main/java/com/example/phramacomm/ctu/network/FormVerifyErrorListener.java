/*
 * Error handler for the form verify POST. It is tied to the FormLoader whose activity hosts the
 * toast, and to the progress bar shown while posting.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a failed verify POST: shows the server's "message" field and hides the progress bar.
 */
class FormVerifyErrorListener implements Response.ErrorListener {

    final FormLoader loader;
    final ProgressBar progressBar;

    FormVerifyErrorListener(FormLoader loader, ProgressBar progressBar) {
        this.loader = loader;
        this.progressBar = progressBar;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Timeouts and lost connections carry no response to read.
        if (error.networkResponse == null) {
            // Hidden here as well, because this path returns before the later hide.
            progressBar.setVisibility(View.GONE);
            return;
        }
        // The raw body is logged before parsing, so a reply that is not JSON can still be
        // inspected.
        Log.wtf("POST REG ERROR: ", new String(error.networkResponse.data) + "");
        try {
            // The error body should be JSON with a "message" field. If it isn't, no toast appears,
            // but the progress bar is still hidden.
            JSONObject errorBody = new JSONObject(new String(error.networkResponse.data));
            Toast.makeText(loader.activity, errorBody.getString("message"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not the body parsed, so the bar is hidden on every response-carrying
        // failure.
        progressBar.setVisibility(View.GONE);
        error.printStackTrace();
    }
}
