/*
 * Error handler for CategoryManager.fetchCategories. The toast is skipped while
 * AppConstants.enabled is false, because NetworkStateReceiver has then already shown its offline
 * dialog. The progress bar is hidden in every case.
 */
package com.example.phramacomm.ctu.network;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.phramacomm.ctu.constants.AppConstants;

import za.co.eai.smart_online.R;

/**
 * Tells the user while the app is enabled, and hides the landing screen's progress bar.
 */
class CategoryListErrorListener implements Response.ErrorListener {

    final CategoryManager manager;

    CategoryListErrorListener(CategoryManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (AppConstants.enabled) {
            Toast.makeText(manager.activity, "Unable to get categories, please try again", Toast.LENGTH_LONG).show();
        }
        ((ProgressBar) manager.activity.findViewById(R.id.progress_bar)).setVisibility(View.GONE);
    }
}
