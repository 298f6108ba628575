/*
 * Glide request listener for tile images that only logs. The overridden untyped callbacks cast the
 * model to String and the resource to GlideDrawable, then forward to the typed helpers. Those
 * helpers log under PRODUCT_IMAGE and return false.
 */
package com.example.phramacomm.ctu.tiles;

import android.util.Log;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

class TileImageListener implements RequestListener{

    final TileAdapter tileAdapter;

    TileImageListener(final TileAdapter tileAdapter){
        this.tileAdapter = tileAdapter;
    }

    public boolean onImageReady(GlideDrawable resource, String model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        Log.i("PRODUCT_IMAGE", "String: " +model);
        return false;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        // The cast relies on the model being the String URL that TileAdapter loads. Returning
        // false tells Glide the event is not consumed, so it applies its default handling.
        return onLoadFailed( e, (String)model, target, isFirstResource);
    }

    public boolean onLoadFailed(Exception e, String model, Target target, boolean isFirstResource) {
        Log.i("PRODUCT_IMAGE", "Exception: " +e);
        Log.i("PRODUCT_IMAGE", "String: " +model);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return onImageReady( (GlideDrawable)resource, (String)model, target, isFromMemoryCache, isFirstResource);
    }
}
