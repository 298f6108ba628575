/*
 * Error handler for the assessment POST, bound to the submitting screen and its progress bar
 * rather than to AssessmentManager. The screen is never finished here, so the answers can be sent
 * again.
 */
package com.example.phramacomm.ctu.network;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the portal's "message" for a refused assessment and hides the progress bar.
 */
class AssessmentSubmitErrorListener implements Response.ErrorListener {

    final Activity screen;
    final ProgressBar progressBar;

    AssessmentSubmitErrorListener(Activity screen, ProgressBar progressBar) {
        this.screen = screen;
        this.progressBar = progressBar;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hidden before the early return, so the bar never stays visible after a failed submit.
        progressBar.setVisibility(View.GONE);
        // Timeouts and lost connections carry no response to read.
        if (error.networkResponse == null) return;
        try {
            // The body is decoded with the platform default charset. A body that is not JSON, or
            // has no "message", gives no toast.
            JSONObject errorData = new JSONObject(new String(error.networkResponse.data));
            Toast.makeText(screen, errorData.getString("message"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
