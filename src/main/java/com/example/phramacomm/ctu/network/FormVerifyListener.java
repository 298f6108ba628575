/*
 * Takes the verify reply and keeps its "data" string on the loader as the client id. It then
 * starts FormUploadTask when files are attached, or submits the form at once with that id.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.example.phramacomm.ctu.constants.FilePicker;

import org.json.JSONException;
import org.json.JSONObject;

class FormVerifyListener implements Response.Listener {

    final FormLoader loader;
    final ProgressBar progressBar;

    FormVerifyListener(FormLoader loader, ProgressBar progressBar) {
        this.loader = loader;
        this.progressBar = progressBar;
    }

    @Override
    public void onResponse(Object o) {
        handleVerifyResponse((JSONObject)o);
    }

    public void handleVerifyResponse(JSONObject response){
        Log.wtf("Form verify response: ", response + "");
        try {
            // If "data" is missing, clientId keeps its earlier value, and the direct submit below
            // also fails and only prints.
            loader.clientId = response.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The upload task submits the form itself once the uploads finish.
        if (FilePicker.attachedFiles.size() > 0)
            new FormUploadTask(loader).execute(new String[0]);
        else
            try {
                loader.submitForm(response.getString("data"), progressBar);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }
}
