/*
 * List adapter for articles. The row count and row data come from the static
 * ArticleListManager.articles array, and every row's category label is the name in
 * CategoryManager.categoryDetails. Rows are recycled through convertView. Each binding sets the
 * title, then either loads the image with Glide or hides the image view.
 */
package com.example.phramacomm.ctu.tiles;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.phramacomm.ctu.network.ArticleListManager;
import com.example.phramacomm.ctu.network.CategoryManager;

import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class ArticleListAdapter extends BaseAdapter {

    private Activity activity;
    private JSONObject data;

    public ArticleListAdapter(Activity a, JSONObject d) {
        activity = a;
        data = d;
    }


    @Override
    public int getCount() {
        return ArticleListManager.articles.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the article object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.article_list_item, null);

        try {
            JSONObject jsonObject = ArticleListManager.articles.getJSONObject(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.article_image);
            TextView title = (TextView) convertView.findViewById(R.id.title_text);
            TextView parent_cat = (TextView) convertView.findViewById(R.id.category_text);
            title.setText(jsonObject.getString("title"));
            parent_cat.setText(CategoryManager.categoryDetails.getString("name"));

            // An absent image arrives as the text null, compared ignoring case.
            if (!jsonObject.getString("imageUrl").equalsIgnoreCase("null")) {

                // The view is made visible again because a recycled row may have hidden its image
                // earlier.
                image.setVisibility(View.VISIBLE);
                // Every occurrence of thumb is removed; for example, img_thumb.png becomes
                // img_.png.
                String newsUrl = jsonObject.getString("imageUrl").replace("thumb", "");

                ProductImageListener requestListener = new ProductImageListener(this);
                // Glide caches both source and transformed images on disk, shows the logo while
                // loading, and reports the outcome to ProductImageListener for logging.
                Glide.with(activity).load(newsUrl).listener(requestListener).centerCrop().crossFade().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(activity.getResources().getDrawable(R.drawable.logo)).into(image);

            } else
                image.setVisibility(View.GONE);

        } catch (Exception e) {
            // On a JSON error, a recycled row keeps whatever it showed for its earlier position.
            e.printStackTrace();
        }

        return convertView;
    }

}
