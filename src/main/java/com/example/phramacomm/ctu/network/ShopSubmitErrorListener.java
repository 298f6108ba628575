/*
 * Handles a failed order POST: it shows the server's message from a JSON error body as a toast,
 * and it hides the progress bar on every path.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ShopSubmitErrorListener implements com.android.volley.Response.ErrorListener {
    final ShopManager owner;
    final ProgressBar progressBar;

    ShopSubmitErrorListener(ShopManager manager, ProgressBar progressBar) {
        owner = manager;
        this.progressBar = progressBar;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Timeouts and lost connections carry no response to read.
        if (error.networkResponse == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        // The body is decoded with the platform's default charset.
        Log.wtf("POST SHOP ERROR: ", "" + new String(error.networkResponse.data));
        try {
            // A body that is not JSON or lacks "message" shows no toast; the progress bar is still
            // hidden below.
            JSONObject errorData = new JSONObject(new String(error.networkResponse.data));
            Toast.makeText(owner.activity, errorData.getString("message"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressBar.setVisibility(View.GONE);
        error.printStackTrace();
    }

}
