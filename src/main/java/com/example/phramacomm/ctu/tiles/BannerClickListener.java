/*
 * Click handler for a banner image. It opens WebViewerActivity from the adapter's activity and
 * passes the banner link, fixed at construction, under AppConstants.URL_KEY.
 */
package com.example.phramacomm.ctu.tiles;

import android.content.Intent;
import android.view.View;

import com.example.phramacomm.ctu.Activities.WebViewerActivity;
import com.example.phramacomm.ctu.constants.AppConstants;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final String url;

    BannerClickListener(BannerPagerAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    public void onClick(View v) {
        Intent browser = new Intent(adapter.activity, WebViewerActivity.class);
        browser.putExtra(AppConstants.URL_KEY, url);
        adapter.activity.startActivity(browser);
    }
}
