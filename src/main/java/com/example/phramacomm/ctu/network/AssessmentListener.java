/*
 * Success handler for the assessment fetch. It parses the reply, stores its "data" object in
 * AssessmentManager.assessmentDetails, then asks the owning AssessmentActivity to build its views.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the fetched assessment and has the screen build its question pages.
 */
class AssessmentListener implements Response.Listener<String> {

    final AssessmentManager manager;

    AssessmentListener(AssessmentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String response) {
        Log.wtf("Assessment: ", response);
        try {
            // The store happens before initViews, so the screen builds from the new assessment. A
            // reply that is not JSON, or has no "data" object, skips both steps.
            AssessmentManager.assessmentDetails = new JSONObject(response).getJSONObject("data");
            manager.activity.initViews();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
