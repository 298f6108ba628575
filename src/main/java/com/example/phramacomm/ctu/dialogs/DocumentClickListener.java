/*
 * Handles a tap in DocumentsDialog. The tapped document's JSON is first stored in
 * JsonHolder.cachedDetails, and then its url decides what happens. A url containing ".pdf" is
 * handed to FileDownloadTask together with the activity. Any other url opens in WebViewerActivity
 * through the URL_KEY extra. A JSONException is only logged.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.phramacomm.ctu.Activities.WebViewerActivity;
import com.example.phramacomm.ctu.Utilities.FileDownloadTask;
import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.network.JsonHolder;

import org.json.JSONException;

class DocumentClickListener implements DialogInterface.OnClickListener {
    final DocumentsDialog owner;

    DocumentClickListener(DocumentsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            JsonHolder.cachedDetails = owner.documents.getJSONObject(which);
            String url = JsonHolder.cachedDetails.getString("url");
            // This is a plain substring test, so a url with ".pdf" anywhere in it, including its
            // query string, takes the download path.
            if(url.contains(".pdf")){
                new FileDownloadTask().execute(url,owner.activity);
            }else{
                Intent intent = new Intent(owner.activity,WebViewerActivity.class);
                intent.putExtra(AppConstants.URL_KEY,JsonHolder.cachedDetails.getString("url"));
                owner.activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
