/*
 * Handles the article list response for one category: it stores that category's array from data in
 * ArticleListManager.articles and then picks the next screen. The owner's detailOpenCount decides
 * whether a screen opens, so successive responses alternate between opening a screen and resetting
 * the count. The progress bar is hidden afterwards, even when parsing failed.
 */
package com.example.phramacomm.ctu.network;

import android.content.Intent;
import android.view.View;

import com.example.phramacomm.ctu.ItemDetailActivity;
import com.example.phramacomm.ctu.ItemListActivity;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleListListener implements com.android.volley.Response.Listener {
    final ArticleListManager owner;
    final String categoryId;

    ArticleListListener(ArticleListManager manager, String categoryId) {
        owner = manager;
        this.categoryId = categoryId;
    }

    @Override
    public void onResponse(Object response) {
        handleArticleList((String) response);
    }

    public void handleArticleList(String response) {

        try {
            JSONObject root = new JSONObject(response);
            JSONObject data = root.getJSONObject("data");
            // The array is keyed by the category id passed in, so that id must be a key under
            // data, or a JSONException skips all navigation.
            ArticleListManager.articles = data.getJSONArray(categoryId);

            if (owner.detailOpenCount == 0) {
                // A single article opens its detail screen directly with its id; zero or several
                // articles open the list screen.
                if (ArticleListManager.articles.length() == 1) {
                    JSONObject articleObject = ArticleListManager.articles.getJSONObject(0);
                    ArticleListManager.selectedArticle = articleObject;
                    Intent detailIntent = new Intent(owner.activity, ItemDetailActivity.class);
                    detailIntent.putExtra("item_id", articleObject.getString("id"));
                    owner.activity.startActivity(detailIntent);
                    owner.detailOpenCount++;
                } else {
                    Intent intent = new Intent(owner.activity, ItemListActivity.class);
                    owner.activity.startActivity(intent);
                    owner.detailOpenCount++;
                }
            } else {
                owner.detailOpenCount = 0; //reset it
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);

        }
    }
}
