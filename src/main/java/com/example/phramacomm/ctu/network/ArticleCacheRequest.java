/*
 * A CachedStringRequest that also keeps the ArticleListManager that made it. It passes null as the
 * superclass's first argument and passes the method, URL and listeners through unchanged.
 */
package com.example.phramacomm.ctu.network;

import com.android.volley.Response;

/**
 * The article list's request: CachedStringRequest's caching, kept with its ArticleListManager.
 */
class ArticleCacheRequest extends CachedStringRequest {
    final ArticleListManager manager;

    ArticleCacheRequest(ArticleListManager manager, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(null, method, url, listener, errorListener);
        this.manager = manager;
    }
}
