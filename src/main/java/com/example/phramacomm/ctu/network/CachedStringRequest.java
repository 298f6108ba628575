/*
 * Caches string responses for AppStyle requests with Volley, overriding the server's cache
 * headers: an entry is soft-expired as soon as it is stored and hard-expired 720,000,000 ms later.
 * The body is decoded with the charset parsed from the headers, and an unsupported charset becomes
 * a ParseError. The remaining overrides defer to StringRequest.
 */
package com.example.phramacomm.ctu.network;

import java.io.UnsupportedEncodingException;

class CachedStringRequest extends com.android.volley.toolbox.StringRequest {
    final AppStyle owner;

    CachedStringRequest(AppStyle appStyle, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        owner = appStyle;
    }

    @Override
    protected com.android.volley.VolleyError parseNetworkError(com.android.volley.VolleyError error) {
        return super.parseNetworkError(error);
    }

    @Override
    protected com.android.volley.Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        try {
            com.android.volley.Cache.Entry cacheEntry = com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response);
            // A null entry, which parseCacheHeaders gives when the headers forbid caching, is
            // replaced, so the response is still stored.
            if (cacheEntry == null) {
                cacheEntry = new com.android.volley.Cache.Entry();
            }
            // soft expiry is immediate, hard expiry after 200 hours
            long now = System.currentTimeMillis();
            cacheEntry.data = response.data;
            // A soft expiry that has already been reached makes Volley hand a cached copy to the
            // listener and still refresh from the network, so the listener can run twice for one
            // request.
            cacheEntry.softTtl = 0L + now;
            cacheEntry.ttl = now + 720000000L;
            String serverDate = response.headers.get("Date");
            if (serverDate != null) {
                cacheEntry.serverDate = com.android.volley.toolbox.HttpHeaderParser.parseDateAsEpoch(serverDate);
            }
            String lastModified = response.headers.get("Last-Modified");
            if (lastModified != null) {
                cacheEntry.lastModified = com.android.volley.toolbox.HttpHeaderParser.parseDateAsEpoch(lastModified);
            }
            cacheEntry.responseHeaders = response.headers;
            String jsonString = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
            return com.android.volley.Response.success(jsonString, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            return com.android.volley.Response.error(new com.android.volley.ParseError(e));
        }
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        super.deliverError(error);
    }

    @Override
    protected void deliverResponse(String str) {
        super.deliverResponse(str);
    }
}
