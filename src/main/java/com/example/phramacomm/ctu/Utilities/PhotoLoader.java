/*
 * Runs on ImageLoader's pool. It checks whether the view was rebound twice, once before the
 * download and again after caching the result, so a slow fetch for a recycled view is never shown.
 * It then posts a BitmapDisplayer to the UI thread of the view's Activity.
 */
package com.example.phramacomm.ctu.Utilities;

import android.app.Activity;
import android.graphics.Bitmap;

class PhotoLoader implements Runnable {
    final ImageLoader loader;
    PhotoToLoad photo;

    PhotoLoader(ImageLoader loader, PhotoToLoad photoToLoad) {
        this.loader = loader;
        photo = photoToLoad;
    }

    @Override
    public void run() {
        if (loader.imageViewReused(photo))
            return;

        Bitmap bmp = loader.downloadBitmap(photo.url);

        loader.memoryCache.put(photo.url, bmp);

        if (loader.imageViewReused(photo))
            return;

        BitmapDisplayer bd = new BitmapDisplayer(loader, bmp, photo);

        // The view's context must be an Activity, or this cast throws.
        Activity a = (Activity) photo.imageView.getContext();
        a.runOnUiThread(bd);
    }
}
