package com.example.phramacomm.ctu.tiles;

import android.content.Intent;
import android.view.View;

import com.example.phramacomm.ctu.ItemDetailActivity;
import com.example.phramacomm.ctu.network.ArticleListManager;

import org.json.JSONObject;

class CategoryItemClickListener implements View.OnClickListener {
    final CategoryPagerAdapter adapter;
    final JSONObject item;

    CategoryItemClickListener(CategoryPagerAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * The article is handed over through the static ArticleListManager.selectedArticle, not the
     * intent, so it must be set before the activity starts.
     */
    public void onClick(View v) {
        Intent detail_intent = new Intent(adapter.activity, ItemDetailActivity.class);
        ArticleListManager.selectedArticle = item;
        adapter.activity.startActivity(detail_intent);
    }
}
