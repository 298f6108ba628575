/*
 * POST request for orders, sent as a JsonObjectRequest whose header map holds only a JSON content
 * type with UTF-8; the reply reaches the listeners as a JSONObject.
 */
package com.example.phramacomm.ctu.network;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ShopOrderRequest extends com.android.volley.toolbox.JsonObjectRequest {
    final ShopManager owner;

    ShopOrderRequest(ShopManager manager, int method, String url, JSONObject object, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, object, listener, errorListener);
        owner = manager;
    }

    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }
}
