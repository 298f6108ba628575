/*
 * Ties WebView page events to the viewer screen. The progress bar shows when a page starts and
 * hides when it finishes, and a load error shows a long toast. Every link is loaded in the same
 * WebView.
 */
package com.example.phramacomm.ctu.Activities;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebViewerClient extends WebViewClient {

    final WebViewerActivity activity;

    WebViewerClient(WebViewerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("WEBVIEW", "Finished loading URL: " + url);
        // Hidden on finish, so after an error the bar still hides once onPageFinished arrives.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only a toast appears; the progress bar is left to onPageFinished.
        Toast.makeText(activity.activity, "There was an error loading the page, please try again", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks the URL as handled here after loading it in this view, so links
        // stay inside the viewer rather than going to another app.
        view.loadUrl(url);
        return true;
    }
}
