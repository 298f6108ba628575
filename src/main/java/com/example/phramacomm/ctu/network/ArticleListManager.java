/*
 * Builds the article titles request for one category and sends it through a new Volley queue. Both
 * load methods build the same URL from string resources, the company, the category id, and the
 * stored email and verification code. loadArticles routes the reply to ArticleListListener via
 * ArticleCacheRequest, while loadArticlesForPager routes it to PagerArticleListListener with the
 * pager and page index. The static articles and selectedArticle fields hold the latest results and
 * are shared by every instance.
 */
package com.example.phramacomm.ctu.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ProgressBar;

import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class ArticleListManager {

    /**
     * Used for the request queue, resources and preferences, and by the listeners for toasts and
     * starting screens.
     */
    Activity activity;
    /**
     * May be null; both list listeners check before hiding it.
     */
    ProgressBar progressBar;

    int detailOpenCount = 0;//a response opens a screen while this is 0, otherwise it resets it

    SharedPreferences prefs;

    JSONObject category;//a reference of the selected article category

    /**
     * Replaced by ArticleListListener on each successful parse, so readers see the list of the
     * most recently loaded category.
     */
    public static JSONArray articles;
    public static JSONObject selectedArticle;

    public ArticleListManager(Activity activity, ProgressBar progressBar, JSONObject category) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.category = category;
        prefs = activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void loadArticles() {
        // Instantiate the RequestQueue.

        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
        // A category without an id prints the exception and leaves the id empty, so the request
        // still goes out with an empty categoryids value.
        String categoryId = "";
        try {
            categoryId = category.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Email and code fall back to "na" when not stored; both are URI-encoded, while the
        // category id is appended as is.
        String url = activity.getResources().getString(R.string.server_address) + ":"
                + activity.getResources().getString(R.string.server_port)
                + activity.getResources().getString(R.string.so_services)
                + ServerUrls.articleTitlesPath()
                + "company=" + ServerUrls.getEncodedCompany()
                + "&categoryids=" + categoryId
                + "&fetchsize=" + AppConstants.DEFAULT_RETRY_LIMIT
                + "&email=" + Uri.encode(prefs.getString(AppConstants.EMAIL_KEY, "na"))
                + "&vercode=" + Uri.encode(prefs.getString(AppConstants.VERCODE_KEY, "na"));
        // the verification code is left out of the log
        Log.wtf("GET_ARTICLES_URL: ", url.substring(0, url.lastIndexOf("&vercode=")));

        ArticleCacheRequest articlesRequest = new ArticleCacheRequest(this, com.android.volley.Request.Method.GET, url, new ArticleListListener(this, categoryId), new ArticleListErrorListener(this));
        // Timeout LONG_TIMEOUT_MS with zero retries and backoff 1.0, so a slow reply fails once
        // instead of being resent.
        articlesRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1.0F));
        queue.add(articlesRequest);
    }

    /**
     * Same query as loadArticles. The results go to PagerArticleListListener with the pager and page
     * index.
     */
    public void loadArticlesForPager(final ViewPager pager, final int pageIndex) {
        // A separate queue is created on each call; the URL follows the same rules as in
        // loadArticles.
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
        String categoryId = "";
        try {
            categoryId = category.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = activity.getResources().getString(R.string.server_address) + ":"
                + activity.getResources().getString(R.string.server_port)
                + activity.getResources().getString(R.string.so_services)
                + ServerUrls.articleTitlesPath()
                + "company=" + ServerUrls.getEncodedCompany()
                + "&categoryids=" + categoryId
                + "&fetchsize=" + AppConstants.DEFAULT_RETRY_LIMIT
                + "&email=" + Uri.encode(prefs.getString(AppConstants.EMAIL_KEY, "na"))
                + "&vercode=" + Uri.encode(prefs.getString(AppConstants.VERCODE_KEY, "na"));
        // the verification code is left out of the log
        Log.wtf("GET_ARTICLES_URL: ", url.substring(0, url.lastIndexOf("&vercode=")));

        // Unlike loadArticles, this uses a plain StringRequest rather than ArticleCacheRequest, and
        // applies no DefaultRetryPolicy.
        queue.add(new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET,
                url,
                new PagerArticleListListener(this, categoryId, pageIndex, pager),
                new ArticleListErrorListener(this)));
    }
}
