/*
 * Reads CategoryManager.categories when constructed, so it has to be built after a successful
 * category fetch, and built again to show a newer list.
 */
package com.example.phramacomm.ctu.tiles;

import android.app.Activity;

import com.example.phramacomm.ctu.network.CategoryManager;

/**
 * The drawer's rows: one per top category, by name, in the order of CategoryManager.categories.
 */
public class DrawerAdapter extends ChildCategoryAdapter {

    public DrawerAdapter(Activity activity) {
        super(activity, CategoryManager.categories);
    }
}
