package com.example.phramacomm.ctu;

import android.content.Intent;
import android.view.View;

import com.example.phramacomm.ctu.Activities.GalleryActivity;

/**
 * Opens GalleryActivity. No extras are added, so any gallery data must come from elsewhere.
 */
class GalleryClickListener implements View.OnClickListener {
    final ArticleDetailFragment activity;

    GalleryClickListener(ArticleDetailFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivity(),
                GalleryActivity.class);

        activity.startActivity(intent);
    }
}
