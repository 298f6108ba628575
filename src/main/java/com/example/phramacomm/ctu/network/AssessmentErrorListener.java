/*
 * Error handler for AssessmentManager.fetchAssessment. It only logs, so the static
 * assessmentDetails keeps whatever it held before.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed fetch leaves the assessment screen empty; it is only logged.
 */
class AssessmentErrorListener implements Response.ErrorListener {

    final AssessmentManager manager;

    AssessmentErrorListener(AssessmentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Concatenating with an empty string lets a null error be logged as "null" instead of
        // throwing.
        Log.wtf("GET ASSESSMENT ERROR: ", "" + error);
    }
}
