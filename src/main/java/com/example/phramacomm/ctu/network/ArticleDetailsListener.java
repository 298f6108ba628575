/*
 * Turns the article response into ArticleManager's static articleDetails, the data object of the
 * JSON, then asks the owner's fragment to populate the article.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleDetailsListener implements com.android.volley.Response.Listener {
    final ArticleManager owner;

    ArticleDetailsListener(ArticleManager manager) {
        owner = manager;
    }

    @Override
    public void onResponse(Object response) {
        handleArticleResponse((String) response);
    }

    public void handleArticleResponse(String response) {
        Log.wtf("Article Details: ", response);

        try {
            JSONObject root = new JSONObject(response);
            ArticleManager.articleDetails = root.getJSONObject("data");
            // Reached only when data parsed; a malformed reply or a missing data object skips the
            // populate call.
            owner.fragment.populateArticle();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
