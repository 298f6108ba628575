/*
 * When its request fails, sets the global AppConstants.enabled to false, which turns off the
 * article error toasts guarded by it.
 */
package com.example.phramacomm.ctu.network;

import com.example.phramacomm.ctu.constants.AppConstants;

class ResetFlagErrorListener implements com.android.volley.Response.ErrorListener {
    final AppStyle owner;

    ResetFlagErrorListener(AppStyle appStyle) {
        owner = appStyle;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        AppConstants.enabled = false;
    }
}
