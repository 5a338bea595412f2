/*
 * setAdapter wraps the given adapter in CycleAdapter, which adds the two wrap positions and maps
 * every position to a real page, and the idle listener makes the jump. getAdapter therefore
 * returns the wrapper, whose count is N + 2, and the listener works from that count.
 */
package com.drasaro.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pager of the home page's banner. It shows the N pages of the adapter it is given at
 * positions 1..N, with a wrap position before the first (showing the last page) and one after
 * the last (showing the first page); when a move settles on either, it jumps to the page shown,
 * so that a swipe past either end goes round. It starts on position 1. Its owner
 * (RecommendCycleView) moves it with setCurrentItem(1..N).
 */
public class CycleViewPager extends ViewPager {

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // count is the real page count N. With no pages the wrapper reports 0, so count is
                // -2 and no jump happens.
                int count = getAdapter() == null ? 0 : getAdapter().getCount() - 2;
                if (state == SCROLL_STATE_IDLE && count > 0) {
                    if (getCurrentItem() == 0) {
                        setCurrentItem(count, false);
                    } else if (getCurrentItem() == count + 1) {
                        setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A null adapter is passed through unwrapped.
        super.setAdapter(adapter == null ? null : new CycleAdapter(adapter));
        setCurrentItem(1, false);
    }

    private static class CycleAdapter extends PagerAdapter {
        private final PagerAdapter pages;

        CycleAdapter(PagerAdapter pages) {
            this.pages = pages;
        }

        private int page(int position) {
            int count = pages.getCount();
            // Example with N = 3: position 0 gives 2 (the last page), 1 gives 0, 3 gives 2 and 4
            // gives 0 (the first page).
            return (position - 1 + count) % count;
        }

        @Override
        public int getCount() {
            // An empty inner adapter reports 0 rather than 2, so the pager holds no positions at
            // all, not even the wrap ones.
            return pages.getCount() == 0 ? 0 : pages.getCount() + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return pages.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return pages.instantiateItem(container, page(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pages.destroyItem(container, page(position), object);
        }
    }
}
