/*
 * Volley request that POSTs a JSON array and parses the reply as a JSON object. The parent
 * receives null as its body string, and getBody is overridden to encode the stored array instead,
 * in the request's params encoding.
 */
package com.example.phramacomm.ctu.constants;

import com.android.volley.toolbox.JsonRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormUploadRequest extends JsonRequest<JSONObject> {
    JSONArray bodyArray;

    public FormUploadRequest(String url, Listener<JSONObject> listener, ErrorListener errorListener, JSONArray bodyArray) {
        // Passing null as the body string leaves JsonRequest's own body unused; getBody supplies
        // the bytes.
        super(Request.Method.POST, url, null, listener, errorListener);
        this.bodyArray = bodyArray;
    }

    /**
     * Turns an unsupported charset into an unchecked exception, so getBody needs no throws clause.
     */
    private byte[] encodeBody(JSONArray json, String charset) {
        try {
            return json.toString().getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + charset, e);
        }
    }

    // Parses the response body as a JSON object.
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> parsed;
        try {
            // Decodes with the charset named in the response headers; a reply that is a JSON array
            // rather than an object fails here as a ParseError.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is derived from the response headers.
            parsed = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            parsed = Response.error(new ParseError(e));
        } catch (JSONException e) {
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }

    // Sends the JSON array as the request body, or no body when it is empty.
    @Override
    public byte[] getBody() {
        return bodyArray != null && bodyArray.length() > 0 ? encodeBody(bodyArray, getParamsEncoding()) : null;
    }
}
