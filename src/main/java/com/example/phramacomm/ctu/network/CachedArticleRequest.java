/*
 * A StringRequest whose responses Volley caches with a custom lifetime: soft expiry at once and
 * hard expiry 720,000,000 ms later. parseNetworkResponse builds the cache entry, fills the server
 * date and last-modified time from the headers where present, and decodes the body with the
 * charset those headers name. The error and delivery overrides only pass through to StringRequest.
 */
package com.example.phramacomm.ctu.network;

import java.io.UnsupportedEncodingException;

class CachedArticleRequest extends com.android.volley.toolbox.StringRequest {
    final ArticleManager owner;

    CachedArticleRequest(ArticleManager manager, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        owner = manager;
    }

    @Override
    protected com.android.volley.VolleyError parseNetworkError(com.android.volley.VolleyError error) {
        return super.parseNetworkError(error);
    }

    @Override
    protected com.android.volley.Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        try {
            com.android.volley.Cache.Entry cacheEntry = com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response);
            // parseCacheHeaders returns null when the headers forbid caching; a fresh entry
            // replaces it, so the response is cached anyway.
            if (cacheEntry == null) {
                cacheEntry = new com.android.volley.Cache.Entry();
            }
            // soft expiry is immediate, hard expiry after 200 hours
            long now = System.currentTimeMillis();
            cacheEntry.data = response.data;
            // With softTtl equal to now, Volley treats a cached copy as needing refresh, so it can
            // deliver the cached text and then the network reply, calling the listener twice.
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
