package com.example.phramacomm.ctu;

import android.util.Log;

import com.b.a.h.e;

class ProductImageListener implements e {

    final ArticleDetailFragment fragment;

    ProductImageListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onImageReady(com.b.a.d.d.b.b_2 resource, String model, com.b.a.h.b.k target, boolean isFromMemoryCache, boolean isFirstResource) {

        Log.i("PRODUCT_IMAGE", "String: " + model);
        return false;
    }

    @Override
    public boolean a(Exception e, Object model, com.b.a.h.b.k target, boolean isFirstResource) {

        return logLoadFailure(e, (String) model, target, isFirstResource);
    }

    public boolean logLoadFailure(Exception e, String model, com.b.a.h.b.k target, boolean isFirstResource) {
        Log.i("PRODUCT_IMAGE", "Exception: " + e);
        Log.i("PRODUCT_IMAGE", "String: " + model);
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, com.b.a.h.b.k target, boolean isFromMemoryCache, boolean isFirstResource) {

        return onImageReady((com.b.a.d.d.b.b_2) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }
}
