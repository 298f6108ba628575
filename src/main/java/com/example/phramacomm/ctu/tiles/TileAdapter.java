/*
 * Fills a GridView with tiles built from a JSON array. Each tile shows an image that Glide loads
 * from imageUrl and, when showName is true, a name label. Tile heights come from the grid's
 * measured size, so the grid must already be laid out when getView runs, or the sizes come out as
 * zero. getItem and getItemId both return just the position.
 */
package com.example.phramacomm.ctu.tiles;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class TileAdapter extends BaseAdapter{

    private JSONArray tiles;
    private Activity activity;
    private ProgressBar progressBar;
    private GridView gridView;

    public TileAdapter(Activity activity,JSONArray tiles,
                       ProgressBar progressBar,GridView gridView){
        this.activity = activity;
        this.tiles = tiles;
        this.progressBar = progressBar;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return tiles.length();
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

        // Recycled views are reused unchanged, so the branches below set the label's visibility
        // every time, or a label from another tile would carry over.
        if(convertView == null){
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.tile_item,null);
        }

        try {
            ImageView imageView = (ImageView) convertView.findViewById(R.id.tile_image);
            JSONObject tileObj = tiles.getJSONObject(position);
            boolean showName = tileObj.getBoolean("showName");
            if(showName){
                TextView textView = (TextView) convertView.findViewById(R.id.category_text);
                textView.setVisibility(View.VISIBLE);
                textView.setText(tileObj.getString("name"));
            } else {
                convertView.findViewById(R.id.category_text).setVisibility(View.GONE);
            }
            String imageUrl = tileObj.getString("imageUrl");
            // A new listener is created for each load and only logs. Because it returns false,
            // Glide still fills the view with the image or placeholder as usual.
            TileImageListener requestListener = new TileImageListener(this);
            Glide.with(activity)
                    .load(imageUrl)
                    .listener(requestListener)
                    .crossFade()
                    .fitCenter()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(activity.getResources().getDrawable(R.drawable.splash))
                    .into(imageView);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tiles are half the grid width, a little taller when the grid has room for it
        int width = gridView.getMeasuredWidth() / 2;
        // For example, a grid 600 wide and 1000 tall gives width 300. Since 300*3 = 900 is less
        // than 1000, the height becomes 330. In a grid 800 tall, the height stays 300.
        int height = width;
        if(height*3 < gridView.getMeasuredHeight()){
            height += 30;
        }
        // Outside landscape the computed height is used. In landscape each tile is half the grid's
        // measured height, so two rows fill the grid whatever its width.
        if(activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
            Log.wtf("Resizing tiles","");
            convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,height));
        }else{
            Log.wtf("Skipped resizes of tiles","");
            convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,gridView.getMeasuredHeight() / 2));
        }
        return convertView;
    }
}
