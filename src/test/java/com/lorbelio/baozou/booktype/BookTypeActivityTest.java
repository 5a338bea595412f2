/*
 * Opens the category screen with classify 17 and checks its two lists. In types, row 0 is a plain
 * heading; books follows whichever type row is clicked. A click on a type row replaces the books
 * with that type's first page. A type with more than one page is then paged to its end with
 * TestSupport.pageTo.
 */
package com.lorbelio.baozou.booktype;

import static com.lorbelio.baozou.hugeselection.HugeSelectionActivityTest.textAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookTypeActivityTest {

    @Test
    public void showsTheCategoriesAndACategorysBooks() throws Exception {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookTypeActivity.class).putExtra("classify", 17);
        BookTypeActivity activity = Robolectric.buildActivity(BookTypeActivity.class, intent).setup().get();
        RecyclerView types = activity.findViewById(R.id.types);
        RecyclerView books = activity.findViewById(R.id.books);
        TestSupport.waitFor(() -> types.getAdapter().getItemCount() == 3);
        assertEquals("都市", textAt(types, 2, R.id.book_type_name).getText().toString());
        // Row 0's itemView is itself the TextView, a heading rather than a type row.
        assertEquals("男生分类", ((TextView) types.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        // Clicking row 2 loads that type's books, three here.
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSupport.waitFor(() -> books.getAdapter().getItemCount() == 3);
        assertEquals("外卖小哥的逆袭", textAt(books, 0, R.id.book_name).getText().toString());
        assertEquals("作者：许知行", textAt(books, 1, R.id.book_author).getText().toString());

        // A category of more than a page: its last book is reached by scrolling.
        JSONObject page2 = TestSupport.call("booklist?ntid=1&page=2");
        JSONArray second = page2.getJSONArray("novellist");
        // More than 10 books means a second page exists; the wait that follows expects a first
        // page of at least 10.
        assertTrue(page2.getInt("counts") > 10);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.waitFor(() -> books.getAdapter().getItemCount() >= 10);
        // Type row 1 is taken to be ntid 1. With counts of 14, pageTo grows the list from 10 rows
        // to 14 and lays out row 13.
        TestSupport.pageTo(books, page2.getInt("counts"));
        // Row counts-1 must match the last entry of page 2's novellist, which holds only while the
        // total ends on page 2.
        assertEquals(second.getJSONObject(second.length() - 1).getString("bookname"),
                textAt(books, page2.getInt("counts") - 1, R.id.book_name).getText().toString());
    }
}
