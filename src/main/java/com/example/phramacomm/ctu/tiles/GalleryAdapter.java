/*
 * List adapter over the static FormList.formList. Each row recycles or inflates gallery_item, then
 * asks an ImageLoader to show the entry's imageLocation, with thumb removed, in gallery_img.
 */
package com.example.phramacomm.ctu.tiles;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.phramacomm.ctu.Utilities.ImageLoader;
import com.example.phramacomm.ctu.network.FormList;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class GalleryAdapter extends BaseAdapter {

    Activity activity;

    public GalleryAdapter(Activity a){
        activity = a;
    }

    @Override
    public int getCount() {
        return FormList.formList.length();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflating with a null parent means the item's root layout parameters are not applied
        // from the list.
        if(convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.gallery_item, null);

        ImageView img = (ImageView) convertView.findViewById(R.id.gallery_img);

        try {

            JSONObject item = FormList.formList.getJSONObject(position);
            String url = item.getString("imageLocation").replace("thumb","");

            // Each call builds a fresh ImageLoader with its own memory cache, view map and thread
            // pool. The reuse check therefore only covers requests made through that same loader.
            new ImageLoader(activity).displayImage(url, img);

        } catch (JSONException e) {
            // A missing imageLocation leaves a recycled row showing its previous image.
            e.printStackTrace();
        }

        return convertView;
    }
}
