package com.lorbelio.baozou.booktype;

import static com.lorbelio.baozou.hugeselection.HugeSelectionActivityTest.textAt;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookTypeActivityTest {

    @Test
    public void showsTheCategoriesAndACategorysBooks() {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookTypeActivity.class).putExtra("classify", 17);
        BookTypeActivity activity = Robolectric.buildActivity(BookTypeActivity.class, intent).setup().get();
        RecyclerView types = activity.findViewById(R.id.types);
        RecyclerView books = activity.findViewById(R.id.books);
        TestSupport.waitFor(() -> types.getAdapter().getItemCount() == 3);
        assertEquals("都市", textAt(types, 2, R.id.book_type_name).getText().toString());
        assertEquals("男生分类", ((TextView) types.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSupport.waitFor(() -> books.getAdapter().getItemCount() == 3);
        assertEquals("外卖小哥的逆袭", textAt(books, 0, R.id.book_name).getText().toString());
        assertEquals("作者：许知行", textAt(books, 1, R.id.book_author).getText().toString());
    }
}
