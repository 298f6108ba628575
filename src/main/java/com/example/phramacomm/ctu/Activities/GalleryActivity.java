/*
 * Screen whose layout's GridView takes its cells from GalleryAdapter and its taps from
 * GalleryItemClickListener, both built with this activity.
 */
package com.example.phramacomm.ctu.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.example.phramacomm.ctu.tiles.GalleryAdapter;

import za.co.eai.smart_online.R;

/**
 * A grid of the article's images (FormList.formList); a tap opens them full screen.
 */
public class GalleryActivity extends AppCompatActivity {

    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // activity is assigned before the adapter and listener are created, so it is already set
        // when they first run.
        activity = this;
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setAdapter(new GalleryAdapter(this));
        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
    }
}
