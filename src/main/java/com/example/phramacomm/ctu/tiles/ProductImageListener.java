/*
 * Glide request listener used by ArticleListAdapter. It logs the model URL on success, and the
 * exception with the URL on failure. Both callbacks return false, so Glide carries on with its
 * normal handling.
 */
package com.example.phramacomm.ctu.tiles;

import android.util.Log;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class ProductImageListener implements RequestListener<String, GlideDrawable> {
    final ArticleListAdapter adapter;

    ProductImageListener(ArticleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        Log.i("PRODUCT_IMAGE", "String: " + model);
        // Returning false lets Glide put the drawable into the target itself.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target target, boolean isFirstResource) {
        Log.i("PRODUCT_IMAGE", "Exception: " + e);
        Log.i("PRODUCT_IMAGE", "String: " + model);
        // Returning false lets Glide apply its own failure handling.
        return false;
    }
}
