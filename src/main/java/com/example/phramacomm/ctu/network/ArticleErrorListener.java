/*
 * On a failed article request, shows a long toast asking the user to check the network, but only
 * while AppConstants.enabled is true; ResetFlagErrorListener sets that flag false.
 */
package com.example.phramacomm.ctu.network;

import android.widget.Toast;

import com.example.phramacomm.ctu.constants.AppConstants;

class ArticleErrorListener implements com.android.volley.Response.ErrorListener {
    final ArticleManager owner;

    ArticleErrorListener(ArticleManager manager) {
        owner = manager;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        if (AppConstants.enabled) {
            Toast.makeText(owner.fragment.getActivity(), "Unable to get article, please check your network connection", Toast.LENGTH_LONG).show();
        }
    }
}
