/*
 * Pager adapter showing one page per article of a category. The constructor copies the articles
 * into its own array. instantiateItem binds each page's image, title and category name, and makes
 * the image open the article's detail screen. Pages are added to the container and used as their
 * own key objects.
 */
package com.example.phramacomm.ctu.tiles;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class CategoryPagerAdapter extends PagerAdapter {

    Activity activity;
    JSONArray items;
    int pageIndex;
    String categoryName;
    ViewPager viewPager;

    public CategoryPagerAdapter(Activity activity, int pageIndex, JSONArray articles, ViewPager viewPager, String categoryName){
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.viewPager = viewPager;
        this.categoryName = categoryName;
        items = new JSONArray();
        // Only the array is copied; the article objects themselves are shared. An element that is
        // not a JSON object throws, is left out, and every later page moves down one position.
        for(int i=0;i<articles.length();i++){
            try {
                items.put(articles.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return items.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The root of cat_pager_item must be a LinearLayout for this cast to succeed.
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View item_view;

        item_view = activity.getLayoutInflater().inflate(R.layout.cat_pager_item, container, false);

            try {

                JSONObject item = items.getJSONObject(position);

                ImageView image = (ImageView) item_view.findViewById(R.id.article_image);

                // An absent image arrives as the text null and gets the splash_ls drawable instead
                // of a network load.
                if(!item.getString("imageUrl").equalsIgnoreCase("null")) {

                    // Every occurrence of thumb is removed before loading, as in
                    // ArticleListAdapter.
                    String newsUrl = item.getString("imageUrl").replace("thumb", "");

                    Glide.with(activity).load(newsUrl).centerCrop().crossFade().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(activity.getResources().getDrawable(R.drawable.logo)).into(image);
                }else
                    image.setImageDrawable(activity.getResources().getDrawable(R.drawable.splash_ls));

                TextView title = (TextView) item_view.findViewById(R.id.article_title);
                TextView content_txt = (TextView) item_view.findViewById(R.id.article_content);
                title.setText(item.getString("title"));
                // Every page shows the category's name.
                content_txt.setText(categoryName);

                // The click listener is attached only if every field above was read; a JSON error
                // leaves the image unclickable.
                image.setOnClickListener(new CategoryItemClickListener(this, item));


            } catch (JSONException e) {
                e.printStackTrace();
            }

        // The page is added even after a JSON error, so the page count still matches getCount.
        container.addView(item_view);

        return item_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
