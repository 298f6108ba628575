/*
 * Opens the full-screen image view for a tapped gallery item, starting it from the gallery
 * screen's activity field.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    final GalleryActivity activity;

    GalleryItemClickListener(GalleryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        Intent i = new Intent(activity.activity, ImageFullScreenActivity.class);

        // Only the tapped grid position travels in the intent, under the key "position".
        i.putExtra("position", pos);
        activity.activity.startActivity(i);
    }
}
