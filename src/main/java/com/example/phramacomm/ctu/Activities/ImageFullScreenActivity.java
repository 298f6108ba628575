/*
 * Shows images full screen: onCreate gives the ViewPager a FullscreenImagePagerAdapter built from
 * this activity and opens it at the page given by the "position" extra.
 */
package com.example.phramacomm.ctu.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.example.phramacomm.ctu.tiles.FullscreenImagePagerAdapter;

import za.co.eai.smart_online.R;

public class ImageFullScreenActivity extends AppCompatActivity {
ViewPager viewPager;
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_screen);
        activity =this;
        viewPager = (ViewPager)findViewById(R.id.view_pager);

        // Falls back to page 0 when the launching intent has no "position" extra.
        int pos = getIntent().getIntExtra("position",0);


        FullscreenImagePagerAdapter pagerAdapter = new FullscreenImagePagerAdapter(activity);
        // Keeps up to 10 pages on each side of the current one alive, so nearby pages are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(pagerAdapter);
        // Set after setAdapter, since the pager has no pages to move to before it has an adapter.
        viewPager.setCurrentItem(pos);



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_full_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
