package com.lorbelio.baozou.search;

import static com.lorbelio.baozou.hugeselection.HugeSelectionActivityTest.textAt;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void hotKeyShowsResultsAndNoMatchShowsRecommendations() {
        TestSupport.startServer();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.hot_keys);
        RecyclerView results = activity.findViewById(R.id.results);
        RecyclerView recommend = activity.findViewById(R.id.no_results);
        TestSupport.waitFor(() -> hot.getAdapter().getItemCount() == 8);
        assertEquals("江城", textAt(hot, 1, R.id.tv_name).getText().toString());

        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.waitFor(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("江城夜归人", textAt(results, 0, R.id.book_name).getText().toString());

        ((EditText) activity.findViewById(R.id.keyword)).setText("没有这本书");
        activity.findViewById(R.id.search).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.no_result_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("外卖小哥的逆袭", textAt(recommend, 0, R.id.no_result_name).getText().toString());
    }
}
