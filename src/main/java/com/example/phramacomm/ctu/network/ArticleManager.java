/*
 * Fetches one article's details by id and hands the reply to ArticleDetailsListener, which fills
 * the static articleDetails and updates the fragment, or to ArticleErrorListener on failure. The
 * preferences are read at construction through the fragment's activity, so the fragment must
 * already be attached.
 */
package com.example.phramacomm.ctu.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.example.phramacomm.ctu.ArticleDetailFragment;
import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;

import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class ArticleManager {
    ArticleDetailFragment fragment;

    SharedPreferences prefs;

    private String articleId;

    public static JSONObject articleDetails;

    public ArticleManager(ArticleDetailFragment fragment, String articleId) {
        this.fragment = fragment;
        this.articleId = articleId;
        prefs = fragment.getActivity().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void loadArticle() {
        // Instantiate the RequestQueue.
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(fragment.getActivity());
        // Parameters are appended with '&' directly after articleByIdPath(articleId); email and
        // code fall back to "na" and are URI-encoded.
        String url = fragment.getResources().getString(R.string.server_address) + ":" + fragment.getResources().getString(R.string.server_port) + fragment.getResources().getString(R.string.so_services)
                + ServerUrls.articleByIdPath(articleId)
                + "&company=" + ServerUrls.getEncodedCompany()
                + "&email=" + Uri.encode(prefs.getString(AppConstants.EMAIL_KEY, "na"))
                + "&vercode=" + Uri.encode(prefs.getString(AppConstants.VERCODE_KEY, "na"));

        // the verification code is left out of the log
        Log.wtf("GET_ARTICLE_URL: ", url.substring(0, url.lastIndexOf("&vercode=")));
        // CachedArticleRequest stores the reply in Volley's cache with immediate soft expiry; the
        // policy allows no retry after the long timeout.
        CachedArticleRequest articlesRequest = new CachedArticleRequest(this, com.android.volley.Request.Method.GET, url, new ArticleDetailsListener(this), new ArticleErrorListener(this));
        articlesRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1.0F));
        queue.add(articlesRequest);
    }
}
