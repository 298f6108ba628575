/*
 * Talks to the portal for one assessment. fetchAssessment builds a GET from formData's "formId"
 * and the stored email and vercode, and AssessmentListener then fills assessmentDetails and
 * rebuilds the screen. submitAssessment reads the checked answer of every RadioGroup in
 * answerGroups and POSTs them all. AssessmentSubmitListener then closes the given screen, while
 * AssessmentSubmitErrorListener reports a refusal. formData must be set before either call, and
 * answerGroups before submitting.
 */
package com.example.phramacomm.ctu.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.phramacomm.ctu.Activities.AssessmentActivity;
import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

/**
 * Fetches the chosen assessment and submits its answers. The state is static, shared by the
 * assessment and summary screens: formData is the chosen entry, formList the article's
 * assessments, assessmentDetails the fetched assessment, answerGroups each question's id and
 * RadioGroup.
 */
public class AssessmentManager {

    public static JSONObject formData;
    public static JSONArray formList;
    public static JSONObject assessmentDetails;
    public static JSONArray answerGroups;

    /**
     * The screen fetchAssessment reads preferences from and AssessmentListener rebuilds;
     * submitAssessment uses its screen argument instead.
     */
    AssessmentActivity activity;

    public AssessmentManager(AssessmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Joins three string resources: address A, a colon, port P and services path S give "A:P"
     * followed by S. Each request then appends its own path to this.
     */
    private String portalUrl(Activity context) {
        return context.getResources().getString(R.string.server_address) + ":"
                + context.getResources().getString(R.string.server_port)
                + context.getResources().getString(R.string.so_services);
    }

    public void fetchAssessment() {
        SharedPreferences prefs = activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        RequestQueue queue = Volley.newRequestQueue(activity);
        String url = "";
        try {
            // "na" is sent in place of a vercode or email that was never stored.
            url = portalUrl(activity) + ServerUrls.formForIdPath(formData.getString("formId"),
                    prefs.getString(AppConstants.VERCODE_KEY, "na"), prefs.getString(AppConstants.EMAIL_KEY, "na"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.wtf("GET_ASSESSMENT_URL: ", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new AssessmentListener(this), new AssessmentErrorListener(this));
        // Long timeout, zero retries and backoff 1: exactly one attempt, so a slow portal produces
        // one failure instead of repeated requests.
        request.setRetryPolicy(new DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1f));
        queue.add(request);
    }

    /**
     * The caller passes no AssessmentActivity, so the screen to close is the one given.
     */
    public void submitAssessment(ProgressBar progressBar, Activity screen) {
        // Only AssessmentSubmitErrorListener hides this bar; on success the screen is finished
        // instead.
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences prefs = screen.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        JSONObject submission = new JSONObject();
        try {
            submission.put("formId", formData.getString("formId"));
            // The company goes into the body in the same encoded form that query strings elsewhere
            // use.
            submission.put("company", ServerUrls.getEncodedCompany());
            submission.put("email", prefs.getString(AppConstants.EMAIL_KEY, "na"));
            submission.put("vercode", prefs.getString(AppConstants.VERCODE_KEY, "na"));
            JSONArray answers = new JSONArray();
            // Each answerGroups entry holds an "id" string and, under "rg", the RadioGroup view
            // itself, stored in the JSONObject as a plain Java object.
            for (int i = 0; i < answerGroups.length(); i++) {
                JSONObject group = answerGroups.getJSONObject(i);
                RadioGroup radioGroup = (RadioGroup) group.get("rg");
                // With nothing picked, getCheckedRadioButtonId returns -1 (View.NO_ID),
                // findViewById finds no view for it, and checked is null.
                RadioButton checked = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                JSONObject answer = new JSONObject();
                answer.put("questionId", group.getString("id"));
                // Unanswered questions are still sent, with an empty answer, so there is one entry
                // per group. For example, three questions with the second skipped send answers A,
                // "" and C.
                answer.put("answer", checked == null ? "" : checked.getText().toString());
                answers.put(answer);
            }
            submission.put("answers", answers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueue queue = Volley.newRequestQueue(screen);
        // Sent as a JSON body. Both listeners are bound to the screen and bar passed in, not to
        // the activity field.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, portalUrl(screen) + ServerUrls.assessmentSubmitPath(), submission,
                new AssessmentSubmitListener(screen), new AssessmentSubmitErrorListener(screen, progressBar));
        // A single attempt, so a submission that times out is never posted a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1f));
        queue.add(request);
    }
}
