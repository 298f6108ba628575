/*
 * Stores the "data" array of the form list reply in the static FormManager.forms.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class FormListListener implements Response.Listener {

    final FormManager manager;

    FormListListener(FormManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object o) {
        handleFormList((String)o);
    }

    public void handleFormList(String response){
        Log.wtf("Form list: ", response);
        try {
            // On a parse failure or a missing "data" array, only the stack trace is printed and
            // forms keeps its earlier value.
            FormManager.forms = new JSONObject(response).getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
