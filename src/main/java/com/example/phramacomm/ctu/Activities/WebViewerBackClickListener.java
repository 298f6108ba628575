/*
 * Handles the toolbar navigation button: it steps back one page in the viewer's WebView when it
 * has history and finishes the screen otherwise.
 */
package com.example.phramacomm.ctu.Activities;

import android.view.View;

class WebViewerBackClickListener implements View.OnClickListener {

    final WebViewerActivity activity;

    WebViewerBackClickListener(WebViewerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()){
            activity.webView.goBack();
        }else{activity.finish();}
    }
}
