/*
 * Runnable that moves a ViewPager one page past a given position and wraps to the first page after
 * the last, for posting or scheduling later.
 */
package com.example.phramacomm.ctu;

import android.support.v4.view.ViewPager;

class AutoScrollTask implements Runnable {
    final ArticleDetailFragment fragment;
    final int position;
    final int count;
    final ViewPager pager;

    AutoScrollTask(ArticleDetailFragment fragment, int position, int count, ViewPager pager) {
        this.fragment = fragment;
        this.position = position;
        this.count = count;
        this.pager = pager;
    }

    @Override
    public void run() {
        // The position is fixed when the task is built. With count 4, position 1 goes to 2 and
        // position 3 wraps to 0.
        int tempPos = position + 1;

        if (position == count - 1) {
            tempPos = 0;
        }

        pager.setCurrentItem(tempPos);
    }
}
