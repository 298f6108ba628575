/*
 * Shows the page named by the intent's URL_KEY extra in a WebView with JavaScript on, under a
 * toolbar colored from AppStyle. System back and toolbar navigation (through
 * WebViewerBackClickListener) step back through the WebView history and finish the screen only
 * when there is none left. WebViewerClient reads the progressBar and activity fields set in
 * onCreate to show loading state and errors.
 */
package com.example.phramacomm.ctu.Activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.network.AppStyle;

import za.co.eai.smart_online.R;

public class WebViewerActivity extends AppCompatActivity {

    Activity activity;
    WebView webView;
    ProgressBar progressBar;
    private Toolbar toolbar;

    private void loadUrlInWebView(String url){
        // The client is set before loadUrl, so the first page's start and finish callbacks already
        // toggle the progress bar.
        webView.setWebViewClient(new WebViewerClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl(url);
    }

    private void setupToolbar(){
        toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is not null here because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // AppStyle.toolBarColor and toolBarTextColor must be strings Color.parseColor accepts,
        // such as "#RRGGBB"; otherwise it throws IllegalArgumentException and setup fails.
        toolbar.setBackgroundColor(Color.parseColor(AppStyle.toolBarColor));
        TextView toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_text);
        toolbar_title.setTextColor(Color.parseColor(AppStyle.toolBarTextColor));

        toolbar.setNavigationOnClickListener(new WebViewerBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar navigation button: with two pages in history one back press
        // returns to the first page, and a second closes the screen.
        if (webView.canGoBack()){
            webView.goBack();
        }else{finish();}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_viewer);
        activity = this;
        webView = (WebView)this.findViewById(R.id.web_view);
        progressBar = (ProgressBar)this.findViewById(R.id.progress_bar);

        // A missing key yields "", but getExtras must not be null or this line throws.
        String url = getIntent().getExtras().getString(AppConstants.URL_KEY,"");

        // Runs before the page loads, so the toolbar is styled and wired before any page starts
        // loading.
        setupToolbar();
        loadUrlInWebView(url);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_web_viewer, menu);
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
