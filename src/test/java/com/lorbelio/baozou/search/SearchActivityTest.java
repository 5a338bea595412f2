/*
 * Walks SearchActivity through its three states: hot keys, a result list, and recommendations when
 * nothing matches. It borrows textAt from HugeSelectionActivityTest to read bound rows. The server
 * is asked directly for page 2 of a keyword search so the test knows the total and the last book.
 */
package com.lorbelio.baozou.search;

import static com.lorbelio.baozou.hugeselection.HugeSelectionActivityTest.textAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void hotKeyShowsResultsAndNoMatchShowsRecommendations() throws Exception {
        TestSupport.startServer();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.hot_keys);
        RecyclerView results = activity.findViewById(R.id.results);
        RecyclerView recommend = activity.findViewById(R.id.no_results);
        // The server returns 8 hot keys, and the one at position 1 is searched.
        TestSupport.waitFor(() -> hot.getAdapter().getItemCount() == 8);
        assertEquals("江城", textAt(hot, 1, R.id.tv_name).getText().toString());

        // Clicking a hot key runs a search for it, which yields exactly one result.
        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.waitFor(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("江城夜归人", textAt(results, 0, R.id.book_name).getText().toString());

        // A keyword that matches more than a page: its last book is reached by scrolling.
        JSONObject page2 = TestSupport.call("search?page=2&keyword=" + URLEncoder.encode("玄幻", "UTF-8"));
        JSONArray second = page2.getJSONArray("novellist");
        // More than 10 results means the search spans a second page.
        assertTrue(page2.getInt("counts") > 10);
        ((EditText) activity.findViewById(R.id.keyword)).setText("玄幻");
        activity.findViewById(R.id.search).performClick();
        TestSupport.waitFor(() -> results.getAdapter().getItemCount() >= 10);
        // The results have no header, so the last book sits at counts - 1. This matches page 2's
        // last book only when counts is 20 or less.
        TestSupport.pageTo(results, page2.getInt("counts"));
        assertEquals(second.getJSONObject(second.length() - 1).getString("bookname"),
                textAt(results, page2.getInt("counts") - 1, R.id.book_name).getText().toString());

        ((EditText) activity.findViewById(R.id.keyword)).setText("没有这本书");
        activity.findViewById(R.id.search).performClick();
        // A search with no match hides the results list, shows the no-result layout and fills the
        // recommendations.
        TestSupport.waitFor(() -> activity.findViewById(R.id.no_result_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("外卖小哥的逆袭", textAt(recommend, 0, R.id.no_result_name).getText().toString());
    }
}
