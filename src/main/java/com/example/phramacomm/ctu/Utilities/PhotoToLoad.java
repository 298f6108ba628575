/*
 * Pairs a requested URL with its target ImageView so that loaders can compare it with
 * ImageLoader's view map.
 */
package com.example.phramacomm.ctu.Utilities;

import android.widget.ImageView;

class PhotoToLoad {
    final ImageLoader loader;
    public String url;
    public ImageView imageView;

    public PhotoToLoad(ImageLoader loader, String u, ImageView i) {
        this.loader = loader;
        url = u;
        imageView = i;
    }
}
