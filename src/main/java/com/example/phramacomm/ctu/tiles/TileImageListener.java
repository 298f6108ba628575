package com.example.phramacomm.ctu.tiles;

import android.util.Log;

import com.b.a.d.d.b.b_2;
import com.b.a.h.b.k;
import com.b.a.h.e;

class TileImageListener implements e{

    final TileAdapter tileAdapter;

    TileImageListener(final TileAdapter tileAdapter){
        this.tileAdapter = tileAdapter;
    }

    public boolean onImageReady(b_2 resource, String model, k target, boolean isFirstResource, boolean isFromMemoryCache) {
        Log.i("PRODUCT_IMAGE", "String: " +model);
        return false;
    }

    @Override
    public boolean a(Exception e, Object model, k target, boolean isFirstResource) {
        return onLoadFailed( e, (String)model, target, isFirstResource);
    }

    public boolean onLoadFailed(Exception e, String model, k target, boolean isFirstResource) {
        Log.i("PRODUCT_IMAGE", "Exception: " +e);
        Log.i("PRODUCT_IMAGE", "String: " +model);
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, k target, boolean isFirstResource, boolean isFromMemoryCache) {
        return onImageReady( (b_2)resource, (String)model, target, isFirstResource, isFromMemoryCache);
    }
}
