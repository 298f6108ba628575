/*
 * When clicked, stores the first element of the given JSON array in the shared FormLoader.formList
 * and then starts FormsActivity from the fragment. Any later elements in the array are not used.
 */
package com.example.phramacomm.ctu;

import android.content.Intent;
import android.view.View;

import com.example.phramacomm.ctu.Activities.FormsActivity;
import com.example.phramacomm.ctu.network.FormLoader;

import org.json.JSONArray;
import org.json.JSONException;

class FormsClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;
    final JSONArray items;

    FormsClickListener(ArticleDetailFragment fragment, JSONArray items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // If items is empty the lookup throws. The exception is only printed, and no form opens.
        try {
            FormLoader.formList = items.getJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Intent intent = new Intent(fragment.getActivity(),
                FormsActivity.class);

        // FormLoader.formList has already been assigned when this runs, because a failed lookup
        // returns early.
        fragment.startActivity(intent);
    }
}
