package com.example.phramacomm.ctu;

import android.support.v4.view.ViewPager;


import org.json.JSONArray;

class CartPageChangeListener implements ViewPager.OnPageChangeListener {
    final ArticleDetailFragment activity;
    final ViewPager pager;
    final JSONArray items;

    CartPageChangeListener(ArticleDetailFragment activity, ViewPager pager,
                           JSONArray items) {
        this.activity = activity;
        this.pager = pager;
        this.items = items;
    }

    @Override
    public void onPageSelected(int position) {
        // NoOp
    }

    /**
     * Each scroll callback records the page and reschedules the banner slide, passing the item
     * count so the slide can wrap.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
        // currentPage is updated before scheduling, because scheduleBannerSlide is handed this
        // field.
        activity.currentPage = position;
        activity.scheduleBannerSlide(activity.currentPage, pager,
                items.length());
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // NoOp
    }
}
