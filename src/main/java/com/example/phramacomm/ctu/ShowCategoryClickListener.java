package com.example.phramacomm.ctu;

import android.view.View;

import com.example.phramacomm.ctu.dialogs.DocumentsDialog;

/**
 * Shows DocumentsDialog over the fragment's documents field as it is at click time.
 */
class ShowCategoryClickListener implements View.OnClickListener {
    final ArticleDetailFragment activity;

    ShowCategoryClickListener(ArticleDetailFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new DocumentsDialog(activity.getActivity(), activity.documents)
                .show();
    }
}
