package com.example.phramacomm.ctu.tiles;

import android.util.Log;

import com.b.a.d.d.b.b_2;
import com.b.a.h.b.k;
import com.b.a.h.e;

/**
 * Logs image load results and errors under the PRODUCT_IMAGE tag.
 */
class ProductImageListener implements e<String, b_2> {
    final ArticleListAdapter adapter;

    ProductImageListener(ArticleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean a(b_2 bitmap, String any, k target, boolean isFromMemoryCache, boolean isFirstResource) {
        Log.i("PRODUCT_IMAGE", "String: " + any);
        // Both callbacks return false after logging.
        return false;
    }

    @Override
    public boolean a(Exception e, String model, k target, boolean isFirstResource) {
        Log.i("PRODUCT_IMAGE", "Exception: " + e);
        Log.i("PRODUCT_IMAGE", "String: " + model);
        return false;
    }
}
