/*
 * Success handler for the assessment POST. It logs the reply, shows a fixed confirmation and
 * finishes the submitting screen; the reply's content is never inspected.
 */
package com.example.phramacomm.ctu.network;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A submitted assessment is confirmed and its screen closed.
 */
class AssessmentSubmitListener implements Response.Listener<JSONObject> {

    final Activity screen;

    AssessmentSubmitListener(Activity screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.wtf("Assessment Submit Response: ", "" + response);
        Toast.makeText(screen, "Assessment submitted successfully", Toast.LENGTH_LONG).show();
        screen.finish();
    }
}
