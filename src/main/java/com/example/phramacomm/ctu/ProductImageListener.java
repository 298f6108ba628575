/*
 * Glide listener for the article icon image that only logs the address and any load failure. Each
 * method returns false, so Glide still applies its normal result handling (shows the image or the
 * error drawable).
 */
package com.example.phramacomm.ctu;

import android.util.Log;

import com.bumptech.glide.request.RequestListener;

class ProductImageListener implements RequestListener {

    final ArticleDetailFragment fragment;

    ProductImageListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Logs the loaded address; returning false lets Glide set the image into the view.
     */
    public boolean onImageReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {

        Log.i("PRODUCT_IMAGE", "String: " + model);
        return false;
    }

    @Override
    public boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {

        // The model is cast to String because populateArticle loads the icon by its address.
        return logLoadFailure(e, (String) model, target, isFirstResource);
    }

    public boolean logLoadFailure(Exception e, String model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // Logs the failure and the address; returning false lets Glide show its error handling.
        Log.i("PRODUCT_IMAGE", "Exception: " + e);
        Log.i("PRODUCT_IMAGE", "String: " + model);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {

        // Casts the generic arguments to the drawable and string types this request produces, then
        // logs through onImageReady.
        return onImageReady((com.bumptech.glide.load.resource.drawable.GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }
}
