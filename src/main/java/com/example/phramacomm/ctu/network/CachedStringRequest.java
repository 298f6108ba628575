package com.example.phramacomm.ctu.network;

import java.io.UnsupportedEncodingException;

/**
 * String request that caches every response, whatever cache headers the server sends.
 */
class CachedStringRequest extends com.a.a.a.q {
    final AppStyle owner;

    CachedStringRequest(AppStyle appStyle, int method, String url, com.a.a.y listener, com.a.a.x errorListener) {
        super(method, url, listener, errorListener);
        owner = appStyle;
    }

    @Override
    protected com.a.a.ad a(com.a.a.ad error) {
        return super.a(error);
    }

    @Override
    protected com.a.a.w a(com.a.a.n response) {
        try {
            com.a.a.c_2 cacheEntry = com.a.a.a.j.a(response);
            // A fresh entry is made when the headers yield none, so responses without caching
            // headers are still stored.
            if (cacheEntry == null) {
                cacheEntry = new com.a.a.c_2();
            }
            // soft expiry is immediate, hard expiry after 200 hours
            long now = System.currentTimeMillis();
            cacheEntry.a = response.b;
            cacheEntry.f = 0L + now;
            cacheEntry.e = now + 720000000L;
            String serverDate = (String) response.c.get("Date");
            // Date and Last-Modified are parsed only when present. Otherwise the values from the
            // entry above are kept.
            if (serverDate != null) {
                cacheEntry.c = com.a.a.a.j.a(serverDate);
            }
            String lastModified = (String) response.c.get("Last-Modified");
            if (lastModified != null) {
                cacheEntry.d = com.a.a.a.j.a(lastModified);
            }
            cacheEntry.g = response.c;
            // The charset comes from the response headers. An unknown name throws and is caught
            // below.
            String jsonString = new String(response.b, com.a.a.a.j.a(response.c));
            return com.a.a.w.a(new String(jsonString), cacheEntry);
        } catch (UnsupportedEncodingException e) {
            // The encoding exception is wrapped and returned instead of thrown.
            return com.a.a.w.a(new com.a.a.p(e));
        }
    }

    @Override
    protected void a(Object o) {
        d((String) o);
    }

    @Override
    public void b(com.a.a.ad error) {
        super.b(error);
    }

    @Override
    protected void d(String str) {
        super.d(str);
    }
}
