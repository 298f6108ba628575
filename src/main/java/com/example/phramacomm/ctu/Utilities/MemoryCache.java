/*
 * A map from URL to bitmap wrapped in Collections.synchronizedMap, so single get, put and clear
 * calls from several threads do not corrupt it.
 */
package com.example.phramacomm.ctu.Utilities;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ImageLoader's in-memory bitmaps by URL, shared with its loader threads.
 */
class MemoryCache {

    private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    Bitmap get(String url) {
        return cache.get(url);
    }

    void put(String url, Bitmap bitmap) {
        // A second put for the same URL replaces the earlier bitmap.
        cache.put(url, bitmap);
    }

    void clear() {
        cache.clear();
    }
}
