package com.example.phramacomm.ctu.network;

import com.example.phramacomm.ctu.constants.AppConstants;

/**
 * Clearing AppConstants.enabled silences the failure toasts in ArticleErrorListener and
 * ArticleListErrorListener.
 */
class ResetFlagErrorListener implements com.a.a.x {
    final AppStyle owner;

    ResetFlagErrorListener(AppStyle appStyle) {
        owner = appStyle;
    }

    @Override
    public void a(com.a.a.ad error) {
        AppConstants.enabled = false;
    }
}
