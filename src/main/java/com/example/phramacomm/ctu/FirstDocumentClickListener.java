/*
 * Opens the only entry of the fragment's document list when the attachments icon is tapped. PDFs
 * are downloaded in the background and anything else is shown in the in-app web viewer.
 */
package com.example.phramacomm.ctu;

import android.content.Intent;
import android.view.View;

import com.example.phramacomm.ctu.Activities.WebViewerActivity;
import com.example.phramacomm.ctu.Utilities.FileDownloadTask;
import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.network.JsonHolder;

class FirstDocumentClickListener implements View.OnClickListener{

    final ArticleDetailFragment fragment;

    FirstDocumentClickListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            // Stores the entry in JsonHolder.cachedDetails, where the download task and viewer can
            // read it.
            JsonHolder.cachedDetails = fragment.documents.getJSONObject(0);
            String url = JsonHolder.cachedDetails.getString("url");
            // Any address containing ".pdf" is downloaded instead of being shown in the viewer.
            if (url.contains(".pdf")) {
                FileDownloadTask inBackground = new FileDownloadTask();
                inBackground.execute(url, fragment.getActivity());
            } else {
                Intent webViewerIntent = new Intent(fragment.getActivity(), WebViewerActivity.class);
                // The viewer receives the address under URL_KEY.
                webViewerIntent.putExtra(AppConstants.URL_KEY, JsonHolder.cachedDetails.getString("url"));
                fragment.startActivity(webViewerIntent);
            }
        } catch (Exception e) {
                // A missing entry or url key is only logged, and nothing opens.
                e.printStackTrace();
        }
    }
}
