/*
 * Handles a tap on one entry of the child category list. It stores the tapped category in the
 * static CategoryManager.categoryDetails, then either opens another ChildCategoryActivity for that
 * category's own children or, when it has none, opens the category itself through openCategory.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.phramacomm.ctu.network.CategoryManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChildCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final ChildCategoryActivity activity;

    ChildCategoryItemClickListener(ChildCategoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        try {
            JSONObject category = activity.children.getJSONObject(position);
            // Set before the children lookup, so it already holds the tapped category even if that
            // lookup then throws.
            CategoryManager.categoryDetails = category;
            JSONArray children = category.getJSONArray("children");
            if (children.length() > 0) {
                Intent childIntent = new Intent(activity.activity, ChildCategoryActivity.class);
                // The next screen gets the category and its children as JSON strings, so each tap
                // on a category with children opens one more nested screen.
                childIntent.putExtra("selected_cat", category.toString());
                childIntent.putExtra("children", children.toString());
                activity.activity.startActivity(childIntent);

            } else {  activity.openCategory(category);}
        } catch (JSONException e) {
            // A position past the end of children or a category without a "children" array throws
            // JSONException; it is printed and the tap does nothing more.
            e.printStackTrace();
        }
    }
}
