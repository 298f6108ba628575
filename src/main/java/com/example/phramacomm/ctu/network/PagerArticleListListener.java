/*
 * Success handler for one category's article request on the landing screen. The reply's "data"
 * object is keyed by category id, and the array under this listener's categoryId becomes a
 * CategoryPagerAdapter on the given pager.
 */
package com.example.phramacomm.ctu.network;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.example.phramacomm.ctu.tiles.CategoryPagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills one category's pager row on the landing screen with that category's articles.
 */
class PagerArticleListListener implements Response.Listener<String> {
    final ArticleListManager owner;
    final String categoryId;
    /**
     * Passed unchanged to CategoryPagerAdapter.
     */
    final int pageIndex;
    final ViewPager pager;

    PagerArticleListListener(ArticleListManager manager, String categoryId, int pageIndex, ViewPager pager) {
        owner = manager;
        this.categoryId = categoryId;
        this.pageIndex = pageIndex;
        this.pager = pager;
    }

    @Override
    public void onResponse(String response) {
        Log.wtf("Pager articles: ", response);
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            // The category's "name" comes from owner.category. If the reply has no array for
            // categoryId, the pager keeps its previous adapter.
            pager.setAdapter(new CategoryPagerAdapter(owner.activity, pageIndex, data.getJSONArray(categoryId),
                    pager, owner.category.getString("name")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Hidden whether or not parsing worked; the null check allows managers built without a
        // progress bar.
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
