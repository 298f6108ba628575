/*
 * Pager adapter showing one page per entry of a JSON banner array. Each page inflates
 * banner_item_layout and loads the bannerLocation image with an ImageLoadTask. When bannerUrl is
 * non-empty, the image opens that link through BannerClickListener. The page view is both added to
 * the container and returned as the page's key object.
 */
package com.example.phramacomm.ctu.tiles;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.phramacomm.ctu.Utilities.ImageLoadTask;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class BannerPagerAdapter extends PagerAdapter {

    Activity activity;
    private JSONArray banners;

    public BannerPagerAdapter(Activity activity, JSONArray b){
        this.activity = activity;
        banners = b;
    }

    @Override
    public int getCount() {
        return banners.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key is the inflated root, so banner_item_layout's root must be a LinearLayout or
        // this cast fails.
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View item_view = activity.getLayoutInflater().inflate(R.layout.banner_item_layout, container, false);

        try {

            JSONObject banner = banners.getJSONObject(position);

            ImageView image = (ImageView) item_view.findViewById(R.id.banner_image);
            new ImageLoadTask(image).execute(banner.getString("bannerLocation"));

            String bannerLocation = banner.getString("bannerUrl");
            // An empty bannerUrl leaves the banner unclickable.
            if(!bannerLocation.isEmpty())
                image.setOnClickListener(new BannerClickListener(this, bannerLocation));

        } catch (Exception e) {
            // A missing key is only logged; the page is still added, possibly without an image or
            // click handler.
            e.printStackTrace();
        }

        container.addView(item_view);

        return item_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
