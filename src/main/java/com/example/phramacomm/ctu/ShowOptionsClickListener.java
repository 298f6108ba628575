package com.example.phramacomm.ctu;

import android.view.View;

import com.example.phramacomm.ctu.dialogs.FormsDialog;

import org.json.JSONArray;

/**
 * Shows FormsDialog over the items array captured when the listener was built.
 */
class ShowOptionsClickListener implements View.OnClickListener {
    final ArticleDetailFragment activity;
    final JSONArray items;

    ShowOptionsClickListener(ArticleDetailFragment activity, JSONArray items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        new FormsDialog(activity.getActivity(), items)
                .show();
    }
}
