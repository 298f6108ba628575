/*
 * When clicked, starts VideoPlayerActivity from the article detail fragment. The video URL fixed
 * at construction is passed in the intent extras.
 */
package com.example.phramacomm.ctu;

import android.content.Intent;
import android.view.View;

import com.example.phramacomm.ctu.Activities.VideoPlayerActivity;
import com.example.phramacomm.ctu.constants.AppConstants;

class VideoClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;
    final String videoUrl;

    VideoClickListener(ArticleDetailFragment fragment, String videoUrl) {
        this.fragment = fragment;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),
                VideoPlayerActivity.class);
        // The player looks for the URL under the shared AppConstants.VIDEO_URL_KEY, so both sides
        // must use that same constant.
        intent.putExtra(AppConstants.VIDEO_URL_KEY,
                videoUrl);

        fragment.startActivity(intent);
    }
}
