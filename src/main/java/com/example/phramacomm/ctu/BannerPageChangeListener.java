/*
 * Ties an ArticleDetailFragment's banner ViewPager to the fragment's auto-slide. Of the three
 * pager callbacks, only scrolling does any work. It writes the fragment's currentPage, which is
 * state shared with the fragment, and reschedules the slide from that page.
 */
package com.example.phramacomm.ctu;

import android.support.v4.view.ViewPager;


import org.json.JSONArray;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ArticleDetailFragment fragment;
    final ViewPager pager;
    /**
     * Only its length is used: the number of banner pages, for example 2, so a slide past page 1
     * can wrap back to 0.
     */
    final JSONArray items;

    BannerPageChangeListener(ArticleDetailFragment fragment, ViewPager pager,
                           JSONArray items) {
        this.fragment = fragment;
        this.pager = pager;
        this.items = items;
    }

    /**
     * Nothing is done on selection; the page is taken from onPageScrolled instead.
     */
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
        fragment.currentPage = position;
        fragment.scheduleBannerSlide(fragment.currentPage, pager,
                items.length());
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // NoOp
    }
}
