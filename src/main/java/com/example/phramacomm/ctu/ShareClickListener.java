/*
 * Shares a link to the current article as plain text through the system chooser titled "Share
 * using". The message is built from the fragment's displayed title and ServerUrls.generateHtmlUrl
 * applied to the article id, with "&logo=true" appended.
 */
package com.example.phramacomm.ctu;

import android.content.Intent;
import android.view.View;

import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.network.ArticleManager;

class ShareClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;

    ShareClickListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any exception, such as a missing "id" in articleDetails, is caught and printed, and then
        // nothing is shared.
        try {
            String shareMessage = "Click on the following link to view "
                    + fragment.articleTitle.getText() + " : "
                    + ServerUrls.generateHtmlUrl(ArticleManager.articleDetails
                    .getString("id")) + "&logo=true";
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            fragment.getActivity().startActivity(
                    Intent.createChooser(sendIntent, "Share using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
