/*
 * Checks the screen that lists one book type's books, fed by the stub server, and also checks the
 * book list adapter on its own. The first test opens type 5 and waits until the list holds three
 * books plus a footer row saying no more pages follow. It then drives that footer holder directly.
 * The second test binds BookListAdapter to a bare RecyclerView to see that replacing its data
 * empties the laid-out list.
 */
package com.lorbelio.baozou.bookclass;

import static com.lorbelio.baozou.hugeselection.HugeSelectionActivityTest.textAt;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.TestSupport;
import com.lorbelio.baozou.common.adapter.BookListAdapter;
import com.lorbelio.baozou.core.ui.FooterViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BookClassActivityTest {

    @Test
    public void showsTheTypesBooksUpToNoMore() {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookClassActivity.class).putExtra("ntid", "5");
        BookClassActivity activity = Robolectric.buildActivity(BookClassActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The four rows are three books and the footer. Waiting on the count rather than a fixed
        // delay keeps the test independent of server timing.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("槐树下的第七夜", textAt(list, 0, R.id.book_name).getText().toString());
        assertEquals("山村守夜录", textAt(list, 2, R.id.book_name).getText().toString());
        // Row 3 is the footer holder, whose text says no more books follow.
        assertEquals("没有更多了", textAt(list, 3, R.id.tv_footer).getText().toString());
        // A footer reset to loading shows the next failure.
        FooterViewHolder footer = (FooterViewHolder) list.findViewHolderForAdapterPosition(3);
        // The first failed state is set only so that reset has something to undo; the assertion
        // checks the text after the second one.
        footer.setFootType(FooterViewHolder.FooterFaild);
        footer.reset();
        footer.setFootType(FooterViewHolder.FooterFaild);
        assertEquals("加载失败，请重试！", footer.tvFooter.getText().toString());
    }

    @Test
    public void emptiedBookListShowsNoRows() {
        // A plain Activity is enough to supply a context, since this test goes through neither
        // BookClassActivity nor the server.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView plain = new RecyclerView(activity);
        plain.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets one row holding only a bookname; its third argument is null here.
        BookListAdapter books = new BookListAdapter(activity, Collections.singletonList(Collections.singletonMap("bookname", (Object) "甲")), null);
        plain.setAdapter(books);
        assertEquals(1, TestSupport.rowsShown(plain));
        // After the data is replaced with an empty list, the adapter must report no rows at the
        // next layout, footer included.
        books.setConsultantCountsList(new ArrayList<Map<String, Object>>());
        assertEquals(0, TestSupport.rowsShown(plain));
    }
}
