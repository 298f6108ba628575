/*
 * Reads the submit reply. A true "success" flag closes the form activity and shows a success
 * toast; anything else keeps the activity open and shows the submit error string. The progress bar
 * is hidden in every case.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

class FormSubmitListener implements Response.Listener {

    final FormLoader loader;
    final ProgressBar progressBar;

    FormSubmitListener(FormLoader loader, ProgressBar progressBar) {
        this.loader = loader;
        this.progressBar = progressBar;
    }

    @Override
    public void onResponse(Object o) {
        // The cast holds because submitForm builds a StringRequest.
        handleSubmitResponse((String)o);
    }

    public void handleSubmitResponse(String response){
        Log.wtf("Submit form: ", response);
        try {
            // A false flag, a missing "success" key and a non-JSON body all give the same error
            // toast, and hide the progress bar.
            if (new JSONObject(response).getBoolean("success")) {
                // finish only marks the activity to close, so the lines after it still run in this
                // callback.
                loader.activity.finish();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(loader.activity, "Form submitted successfully", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(loader.activity, loader.activity.getResources().getString(R.string.error_submit_form), Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(loader.activity, loader.activity.getResources().getString(R.string.error_submit_form), Toast.LENGTH_LONG).show();
        }
    }
}
