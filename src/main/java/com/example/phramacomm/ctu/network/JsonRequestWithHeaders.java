/*
 * A JsonObjectRequest that sends a single Content-Type header naming JSON in UTF-8; FormLoader
 * uses it to post the form for verification.
 */
package com.example.phramacomm.ctu.network;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

class JsonRequestWithHeaders extends JsonObjectRequest {

    final FormLoader loader;

    JsonRequestWithHeaders(FormLoader loader, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.loader = loader;
    }

    @Override
    public Map getHeaders() {
        // A new map is built on each call and holds only this one entry.
        HashMap customHeaders = new HashMap();
        customHeaders.put("Content-Type", "application/json; charset=utf-8");
        return customHeaders;
    }
}
