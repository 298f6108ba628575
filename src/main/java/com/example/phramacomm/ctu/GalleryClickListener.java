/*
 * Starts GalleryActivity from the article detail fragment when clicked. The intent carries no
 * extras.
 */
package com.example.phramacomm.ctu;

import android.content.Intent;
import android.view.View;

import com.example.phramacomm.ctu.Activities.GalleryActivity;

class GalleryClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;

    GalleryClickListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),
                GalleryActivity.class);

        fragment.startActivity(intent);
    }
}
