/*
 * Handles the reply to the attachment file name request. For each key of the reply's "data" object
 * it records the matching picked file in FilePicker.fileRegistry, appends the value and then the
 * key to the answers array, stores that array as the field's "answers", then starts verification
 * through FormLoader. The answer object is the field from FormLoader.formData, so the change lands
 * in the shared form data.
 */
package com.example.phramacomm.ctu.constants;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.example.phramacomm.ctu.network.ArticleManager;
import com.example.phramacomm.ctu.network.FormLoader;

import java.io.File;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

class UploadResponseListener implements Listener<JSONObject> {
    final JSONArray answers;
    final JSONObject answer;
    final FormLoader submitCallback;
    final ProgressBar progressBar;
    final FormBuilder formBuilder;
    UploadResponseListener(FormBuilder formBuilder, JSONArray answers, JSONObject answer, FormLoader submitCallback, ProgressBar progressBar) {
        this.formBuilder = formBuilder;
        this.answers = answers;
        this.answer = answer;
        this.submitCallback = submitCallback;
        this.progressBar = progressBar;
    }

    @Override
    public  void onResponse(JSONObject jresponse){
        Log.wtf("FILENAME RESPONSE: ", ""+ jresponse);
        try {
            JSONObject jsonData = jresponse.getJSONObject("data");
            // Example: data {"a.pdf":"x1"} appends "x1" then "a.pdf", giving ["x1","a.pdf"]; the
            // order of pairs follows the JSONObject's key iteration.
            Iterator dataIterator = jsonData.keys();
            while(dataIterator.hasNext()){
                String key = (String) dataIterator.next();
                File file = (File) FilePicker.attachedFiles.get(key);
                try {
                    String value = (String) jsonData.get(key);
                    FilePicker.fileRegistry.put(key, file);
                    answers.put(value);
                    answers.put(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // put replaces any earlier answers of this field.
            answer.put("answers", answers);

            /* Now, verify submission. */
            try {
                // Same choice as in collectAnswers: the article id with true, or on any exception
                // formList's "formId" with false.
                JSONObject articleDetails = ArticleManager.articleDetails;
                submitCallback.verifyUser(progressBar, articleDetails.getString("id"), true);
            } catch (Exception e){
                e.printStackTrace();
                submitCallback.verifyUser(progressBar, FormLoader.formList.getString("formId"), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(formBuilder.activity, formBuilder.activity.getResources().getString(R.string.error_submit_form), Toast.LENGTH_LONG).show();
        }
    }


}
