/*
 * When clicked, opens a FormsDialog over the fragment's activity, showing the JSON array given at
 * construction.
 */
package com.example.phramacomm.ctu;

import android.view.View;

import com.example.phramacomm.ctu.dialogs.FormsDialog;

import org.json.JSONArray;

class ShowOptionsClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;
    final JSONArray items;

    ShowOptionsClickListener(ArticleDetailFragment fragment, JSONArray items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        new FormsDialog(fragment.getActivity(), items)
                .show();
    }
}
