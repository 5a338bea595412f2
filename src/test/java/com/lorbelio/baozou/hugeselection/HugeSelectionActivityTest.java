/*
 * Tests HugeSelectionActivity's list, whose rows are a header at position 0, then books loaded ten
 * per page from the server, then a footer. setUp starts the server, launches the activity and
 * waits for the first books. textAt scrolls a row into view and waits until it is bound, and
 * SearchActivityTest reuses it. The daily-draw test resets the server first so that user 1002
 * still has the day's draw.
 */
package com.lorbelio.baozou.hugeselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.TestSupport;
import com.lorbelio.baozou.hugeselection.adapter.HugeSelectionAdapter;
import com.lorbelio.baozou.util.SharedPreferencesUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HugeSelectionActivityTest {

    private HugeSelectionActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(HugeSelectionActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        // Header and footer stand from the start; the first books follow them.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 2);
    }

    /**
     * Waits for a bound holder at the position and then looks up the view by id within that row.
     * The result is null if the row has no view with that id.
     */
    public static TextView textAt(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    // 10 books a page behind a header: the last book of each load sits just above the footer.
    @Test
    public void footerPagesToTheEndShowingTheLastBookOfEachLoad() throws Exception {
        // The total count comes straight from the server. More than 20 books guarantees at least
        // three loads.
        int counts = TestSupport.call("hugeselection?page=1").getInt("counts");
        assertTrue(counts > 20);
        assertEquals("外卖小哥的逆袭", textAt(list, 1, R.id.book_name).getText().toString());
        // For counts 23, pages 1 to 3 give last = 10, 20 and 23. The adapter then holds last + 2
        // rows, counting the header and footer, and the footer sits at last + 1.
        for (int page = 1; (page - 1) * 10 < counts; page++) {
            JSONArray books = TestSupport.call("hugeselection?page=" + page).getJSONArray("novellist");
            final int last = (page - 1) * 10 + books.length();
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() == last + 2);
            assertEquals(books.getJSONObject(books.length() - 1).getString("bookname"), textAt(list, last, R.id.book_name).getText().toString());
            // Scrolling the footer into view is what requests the next page; the returned view
            // itself is not used.
            textAt(list, last + 1, R.id.tv_footer);
        }
        // Once every book is loaded, the footer at counts + 1 shows the no-more text.
        assertEquals("没有更多了", textAt(list, counts + 1, R.id.tv_footer).getText().toString());
    }

    // Without a header the first row is the first book; an emptied list keeps just header and footer.
    @Test
    public void rowsFollowTheListWithOrWithoutAHeader() {
        // The header argument is null here, so the single book is row 0 and the footer makes 2
        // rows.
        RecyclerView plain = new RecyclerView(activity);
        plain.setLayoutManager(new LinearLayoutManager(activity));
        plain.setAdapter(new HugeSelectionAdapter(activity, Collections.singletonList(Collections.singletonMap("bookname", (Object) "甲")), null));
        assertEquals(2, TestSupport.rowsShown(plain));
        assertEquals("甲", ((TextView) plain.getChildAt(0).findViewById(R.id.book_name)).getText().toString());
        assertTrue(TestSupport.rowsShown(list) > 2);
        ((HugeSelectionAdapter) list.getAdapter()).setConsultantCountsList(new ArrayList<Map<String, Object>>());
        assertEquals(2, TestSupport.rowsShown(list));
    }

    @Test
    public void dailyDrawAnswersOnceADay() throws Exception {
        TestSupport.call("reset");
        SharedPreferencesUtils.putInt(activity, "uid", 1002);
        Dialog dialog = draw();
        // The prize amount varies, so only its digits are matched.
        assertTrue(text(dialog, R.id.lottery_two).matches("恭喜您成功抽到\\d+书币"));
        // lottery_three closes the dialog.
        dialog.findViewById(R.id.lottery_three).performClick();
        assertFalse(dialog.isShowing());
        // A second draw on the same day brings up a dialog with the already-drawn message.
        assertEquals("你今天已经抽过奖了", text(draw(), R.id.lottery_one));
    }

    private Dialog draw() {
        // The previous latest dialog is captured so the wait can tell when a new one appears. The
        // draw button lives in the header row at position 0.
        final Dialog before = ShadowDialog.getLatestDialog();
        textAt(list, 0, R.id.tv_daily_draw).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
