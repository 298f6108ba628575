/*
 * Pager adapter that shows each entry of the static FormList.formList as a full-screen image.
 * getCount reads the list's length on every call. Each page loads imageLocation, with thumb
 * removed, into imgDisplay through an ImageLoadTask. Pages are added to the container and returned
 * as their own keys.
 */
package com.example.phramacomm.ctu.tiles;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.phramacomm.ctu.Utilities.ImageLoadTask;
import com.example.phramacomm.ctu.network.FormList;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class FullscreenImagePagerAdapter extends PagerAdapter {

    Activity activity;

    public FullscreenImagePagerAdapter(Activity context){
        this.activity = context;
    }

    @Override
    public int getCount() {
        // Because the count is live, a change to formList must be followed by notifyDataSetChanged
        // for the pager to stay consistent.
        return FormList.formList.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The layout root must be a RelativeLayout.
        return view == ((RelativeLayout) o);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View item_view = activity.getLayoutInflater().inflate(R.layout.layout_fullscreen_image, container, false);
        ImageView imageView = (ImageView) item_view.findViewById(R.id.imgDisplay);

        try{
            JSONObject item = FormList.formList.getJSONObject(position);
            // A missing imageLocation throws here, before any load starts, and leaves the page
            // blank.
            String url = item.getString("imageLocation").replace("thumb","");

            new ImageLoadTask(imageView).execute(url);

        }catch (JSONException e){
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
