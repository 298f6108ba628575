/*
 * Success handler for the category fetch. The reply's "data" array replaces
 * CategoryManager.categories, and only then is loadLanding called, so a DrawerAdapter built
 * afterwards reads the new list. A reply that is not JSON, or has no "data" array, keeps the old
 * list and skips loadLanding.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the "data" array of the category reply and has the landing screen lay it out.
 */
class CategoryListListener implements Response.Listener<String> {

    final CategoryManager manager;

    CategoryListListener(CategoryManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String response) {
        Log.wtf("Categories: ", response);
        try {
            CategoryManager.categories = new JSONObject(response).getJSONArray("data");
            manager.activity.loadLanding();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
