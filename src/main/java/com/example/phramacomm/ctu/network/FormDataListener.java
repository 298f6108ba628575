/*
 * Stores the "data" object of a form reply in the static FormLoader.formData, where verifyUser and
 * the upload task later read it, then tells the activity to load the form.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class FormDataListener implements Response.Listener {

    final FormLoader loader;

    FormDataListener(FormLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Object o) {
        handleFormData((String)o);
    }

    public void handleFormData(String response){
        Log.wtf("Form data: ", response);
        try {
            // The value is assigned only if both the parse and the "data" lookup succeed;
            // otherwise the earlier form stays.
            FormLoader.formData = new JSONObject(response).getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(loader.activity, "Unable to get form at this time, please try again later", Toast.LENGTH_LONG).show();
            return;
        }

        // loadForm runs only when the form was parsed.
        loader.activity.loadForm();
    }
}
