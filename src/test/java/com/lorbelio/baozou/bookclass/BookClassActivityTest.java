package com.lorbelio.baozou.bookclass;

import static com.lorbelio.baozou.hugeselection.HugeSelectionActivityTest.textAt;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookClassActivityTest {

    @Test
    public void showsTheTypesBooksUpToNoMore() {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookClassActivity.class).putExtra("ntid", "5");
        BookClassActivity activity = Robolectric.buildActivity(BookClassActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("槐树下的第七夜", textAt(list, 0, R.id.book_name).getText().toString());
        assertEquals("山村守夜录", textAt(list, 2, R.id.book_name).getText().toString());
        assertEquals("没有更多了", textAt(list, 3, R.id.tv_footer).getText().toString());
    }
}
