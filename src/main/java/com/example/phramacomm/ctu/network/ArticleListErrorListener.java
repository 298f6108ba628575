/*
 * Handles a failed article list request: while AppConstants.enabled is true it shows a no-articles
 * toast, and in every case it hides the owner's progress bar when one was given.
 */
package com.example.phramacomm.ctu.network;

import android.view.View;
import android.widget.Toast;

import com.example.phramacomm.ctu.constants.AppConstants;

class ArticleListErrorListener implements com.android.volley.Response.ErrorListener {
    final ArticleListManager owner;

    ArticleListErrorListener(ArticleListManager manager) {
        owner = manager;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        if (AppConstants.enabled) {
            Toast.makeText(owner.activity, "No articles found for this category.", Toast.LENGTH_LONG).show();
        }
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
