/*
 * Handles a failed submit request. It hides the progress bar and, when the server sent a JSON
 * body, shows that body's "message" as a toast.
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

class FormSubmitErrorListener implements Response.ErrorListener {

    final FormLoader loader;
    final ProgressBar progressBar;

    FormSubmitErrorListener(FormLoader loader, ProgressBar progressBar) {
        this.loader = loader;
        this.progressBar = progressBar;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        Log.wtf("Error submitting form: ", error.getLocalizedMessage());
        // A timeout or a connection failure has no network response, so only the log line is
        // written.
        if (error.networkResponse != null && error.networkResponse.data != null){
            JSONObject errorObj;
            try {
                // The bytes are decoded with the platform default charset. A body that is not
                // JSON, or that has no "message", only prints the stack trace and shows no toast.
                errorObj = new JSONObject(new String(error.networkResponse.data));
                Toast.makeText(loader.activity, errorObj.getString("message"), Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
