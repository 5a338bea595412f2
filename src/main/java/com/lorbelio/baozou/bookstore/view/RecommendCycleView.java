/*
 * Builds a banner that rotates on its own through pages of books, three per page, each page a
 * three-column grid. setListData installs a RecommendCycleAdapter with recyclerCount pages and
 * schedules a Handler task that moves the pager every 3 seconds. Any touch action other than
 * ACTION_UP cancels the pending move. ACTION_UP, or the pager reaching its idle state, schedules
 * the move again. The timer task and the page-change listener share mImageIndex, and every
 * selected page is reported to the RecommendCycleViewListener. Tapping a book on a page opens
 * BookDetailsActivity with that book's id.
 */
package com.lorbelio.baozou.bookstore.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasaro.newcore.NovelListItem;
import com.drasaro.widget.CycleViewPager;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.bookdetail.BookDetailsActivity;
import com.lorbelio.baozou.bookstore.adapter.BookStoreGridAdapter;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendCycleView extends LinearLayout {
    private Context mContext;
    private float mScale;
    private CycleViewPager mBannerPager = null;// 广告图片展示
    private RecommendCycleViewListener mListener = null;
    /**
     * The timer increments before it moves the pager, so with recyclerCount 3 the targets run 2,
     * 3, then 4 wraps to 1, and so on. onPageSelected also overwrites this value.
     */
    private int mImageIndex = 1; // 当前图片的索引号
    private RecommendCycleAdapter mAdvAdapter;
    private Handler mHandler = new Handler();
    private int recyclerCount;

    public RecommendCycleView(Context context) {
        this(context, null);
    }

    public RecommendCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mScale = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.banner, this);
        this.mBannerPager = findViewById(R.id.pager_banner);
        mBannerPager.setOnPageChangeListener(new GuidePageChangeListener());
        mBannerPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the pager still treat the touch as a swipe. This listener
                // only pauses and resumes the rotation.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // 开始图片滚动
                        startImageTimerTask();
                        break;
                    default:
                        // 停止图片滚动
                        stopImageTimerTask();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 描述：填充数据.
     */

    public void setListData(List<NovelListItem> infoList, int recyclerCount, RecommendCycleViewListener cycleViewListener) {
        // onPageSelected calls this listener without a null check, so pass a non-null listener.
        this.mListener = cycleViewListener;
        // recyclerCount is used twice: as the adapter's page count and as the point where the
        // timer task wraps.
        this.recyclerCount=recyclerCount;
        // 设置适配器
        this.mAdvAdapter = new RecommendCycleAdapter(mContext, recyclerCount, infoList);
        mBannerPager.setAdapter(this.mAdvAdapter);
        // 开始轮播
        startImageTimerTask();
    }

    public void startImageCycle() {
        startImageTimerTask();
    }

    public void pushImageCycle() {
        stopImageTimerTask();
    }

    /**
     * 描述：开始轮播线程.
     */

    private void startImageTimerTask() {
        // Removing first leaves at most one pending move. Repeated starts from setListData,
        // touches and idle states therefore never stack and speed up the rotation.
        stopImageTimerTask();
        // 图片每3秒滚动一次
        mHandler.postDelayed(mImageTimerTask, 3000L);
    }

    /**
     * 描述：停止轮播线程
     */
    private void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            // Wraps on reaching recyclerCount + 1. For recyclerCount 4, index 4 becomes 5, which
            // equals 5, so it resets to 1.
            if (++mImageIndex == recyclerCount + 1) {
                mImageIndex = 1;
            }
            // run does not post itself again. The rotation continues only when the idle
            // scroll-state callback calls startImageTimerTask.
            mBannerPager.setCurrentItem(mImageIndex);
        }
    };

    @NBSInstrumented
    private final class GuidePageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // The idle state is reached after a swipe or a timed move; restarting here
            // keeps the rotation going.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                startImageTimerTask();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            NBSEventTraceEngine.onPageSelectedEnter(index, this);
            // A manual swipe also updates the shared index, so the timer carries on from the page
            // the user left.
            mImageIndex = index;
            mListener.cyclerIndex(mImageIndex);
            NBSEventTraceEngine.onPageSelectedExit();
        }
    }

    private class RecommendCycleAdapter extends PagerAdapter {
        private Context mContext;
        private List<NovelListItem> mListItem = new ArrayList<>();
        private ArrayList<RecyclerView> mRecyclerCacheList;
        private int mRecyclerCount;

        public RecommendCycleAdapter(Context context, int recyclerCount, List<NovelListItem> listItemList) {
            this.mContext = context;
            this.mListItem = listItemList;
            mRecyclerCount = recyclerCount;
            mRecyclerCacheList = new ArrayList<>();
        }


        @Override
        public int getCount() {
            // The page count comes from the caller, not from the list size. A page whose start
            // index is past the end of the list gets an empty sublist from getSplitItem, not an
            // exception.
            return mRecyclerCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the RecyclerView itself, so an identity comparison matches a
            // view to its key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            RecyclerView view;
            // Views released by destroyItem are reused first. A new RecyclerView is built only
            // when the cache is empty.
            if (mRecyclerCacheList.isEmpty()) {
                view = new RecyclerView(mContext);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(linearParams);
            } else {
                view = mRecyclerCacheList.remove(0);
            }
            // A reused view also gets a fresh layout manager and grid adapter, so it never shows
            // the previous page's items.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            view.setLayoutManager(gridLayoutManager);
            final List<NovelListItem> spitItem = getSplitItem(position);
            BookStoreGridAdapter gridAdapter = new BookStoreGridAdapter(mContext, spitItem, new OnRecyclerViewItemClickListener() {

                @Override
                public void onItemClickListener(View view, int postion) {

                    // The grid position indexes into this page's own sublist, not the whole list.
                    // Position 1 on page 2 is overall item 7.
                    toBookDetail(spitItem.get(postion).getNid());

                }
            });
            view.setAdapter(gridAdapter);
            view.setNestedScrollingEnabled(false);
            view.setHasFixedSize(true);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            RecyclerView view = (RecyclerView) object;
            container.removeView(view);
            // The removed page goes back into the cache for the next instantiateItem call.
            mRecyclerCacheList.add(view);
        }

        private List<NovelListItem> getSplitItem(int position) {
            List<NovelListItem> items = new ArrayList<>();
            // Page p covers items from p*3 up to, but not including, min(p*3+3, size). For a list
            // of 7, page 2 gets start 6 and end 7, so it holds one item.
            int endIndex, startIndex = position * 3;
            if (startIndex + 3 < mListItem.size()) {
                endIndex = startIndex + 3;
            } else {
                endIndex = mListItem.size();
            }
            for (int i = startIndex; i < endIndex; i++) {
                items.add(mListItem.get(i));
            }
            return items;
        }



        private void toBookDetail(String bookID) {

            Intent toBookDetail=new Intent(mContext,BookDetailsActivity.class);
            // The book id is passed to BookDetailsActivity under the "BookID" extra key.
            toBookDetail.putExtra("BookID",bookID);
            mContext.startActivity(toBookDetail);

        }

    }



    public interface RecommendCycleViewListener {
        /**
         * Called with the index of each selected page, whether a swipe or the timer selected it.
         */
        void cyclerIndex(int index);
    }

}
