package com.drasaro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the home page's banner. Cycling is driven by its owner (RecommendCycleView),
 * which moves it with setCurrentItem.
 */
public class CycleViewPager extends ViewPager {

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
