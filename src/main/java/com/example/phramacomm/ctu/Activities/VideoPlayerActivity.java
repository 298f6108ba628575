package com.example.phramacomm.ctu.Activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.example.phramacomm.ctu.constants.AppConstants;
import com.google.android.youtube.player.YouTubePlayerView;

import za.co.eai.smart_online.R;

public class VideoPlayerActivity extends com.google.android.youtube.player.YouTubeBaseActivity
        implements com.google.android.youtube.player.YouTubePlayer.OnInitializedListener {

    VideoPlayerActivity videoActivity;
    YouTubePlayerView playerView;

    @Override
    public void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubeInitializationResult result) {



    }

    @Override
    public void onInitializationSuccess(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its earlier video, so cueing happens only on a fresh start.
        if (!wasRestored) {
            // The intent must carry extras and this key, since the value is used straight away.
            String url = getIntent().getExtras().getString(AppConstants.VIDEO_URL_KEY);

            // Reduce a full YouTube link to the value of its "v" parameter
            if (url.contains("www.youtube.com"))
            {
                int startIndex = url.indexOf("v=") + 2;
                url = url.substring(startIndex);
                if (url.contains("&")) {
                    int endIndex = url.indexOf("&");
                    // Drops the first "&" and everything after it, so "abc123&t=10" becomes
                    // "abc123".
                    url = url.substring(0, endIndex);
                }
            }
            player.cueVideo(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoActivity = this;
        playerView = (YouTubePlayerView)this.findViewById(R.id.videoView1);
        // videoActivity is this, so the initialization callbacks above arrive on this activity.
        playerView.initialize(getResources().getString(R.string.youtube_key),videoActivity);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_video_player, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
