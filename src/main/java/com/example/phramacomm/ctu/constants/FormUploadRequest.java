package com.example.phramacomm.ctu.constants;

import com.a.a.a.j;
import com.a.a.a.o;
import com.a.a.n;
import com.a.a.p;
import com.a.a.w;
import com.a.a.x;
import com.a.a.y;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a JSON array as the request body and parses the reply as a JSON object.
 */
public class FormUploadRequest extends o {
    JSONArray bodyArray;

    public FormUploadRequest(String url, y listener, x errorListener, JSONArray bodyArray) {
        super(1, url, null, listener, errorListener);
        this.bodyArray = bodyArray;
    }

    /**
     * An unsupported charset name surfaces as a RuntimeException rather than a checked exception.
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
    protected w a(n response) {
        w jwpr;
        try {
            // A reply that is not a JSON object becomes an error result instead of throwing.
            String test = new String(response.b, j.a(response.c));
            jwpr = w.a(new JSONObject(test), j.a(response));
        } catch (UnsupportedEncodingException e) {
            jwpr = w.a(new p(e));
        } catch (JSONException e) {
            jwpr = w.a(new p(e));
        }
        return jwpr;
    }

    // Sends the JSON array as the request body, or no body when it is empty.
    @Override
    public byte[] q() {
        return bodyArray != null && bodyArray.length() > 0 ? encodeBody(bodyArray, o()) : null;
    }
}
