/*
 * List adapter filled once from a JSON array of categories, one row per name in array order. An
 * entry without a "name" string is skipped, and from then on row positions no longer match array
 * indexes.
 */
package com.example.phramacomm.ctu.tiles;

import android.app.Activity;
import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One row per child category, showing its name.
 */
public class ChildCategoryAdapter extends ArrayAdapter<String> {

    public ChildCategoryAdapter(Activity activity, JSONArray children) {
        super(activity, android.R.layout.simple_list_item_1);
        for (int i = 0; i < children.length(); i++) {
            try {
                add(children.getJSONObject(i).getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
