/*
 * Opens the book details screen for book 1, checks what it shows from the stub server's answer,
 * then follows the read button. Only the name check waits for the answer to be applied. The later
 * checks take it that the same answer filled the rest of the screen at once.
 */
package com.lorbelio.baozou.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.TestSupport;
import com.lorbelio.baozou.core.ui.OnlineReadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookDetailsActivityTest {

    @Test
    public void showsTheServersBookAndOpensTheReader() {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("BookID", "1");
        BookDetailsActivity activity = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(activity, R.id.book_name).equals("青岚剑歌"));
        assertEquals("作者：云中客", text(activity, R.id.book_author));
        assertEquals("类型：玄幻", text(activity, R.id.book_type));
        ViewGroup tags = activity.findViewById(R.id.caps_view);
        assertEquals("修仙", ((TextView) tags.getChildAt(0)).getText().toString());
        // caps_view holds one TextView per tag, and the answer here gives three.
        assertEquals(3, tags.getChildCount());
        assertEquals("128600人在读", text(activity, R.id.reader_counts));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.readers)).getAdapter().getItemCount());

        activity.findViewById(R.id.read).performClick();
        // The click starts no real activity under Robolectric, so the intent it would have started
        // is read back from the shadow.
        Intent online = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineReadingActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("1", online.getStringExtra("BookID"));
        assertEquals("青岚剑歌", online.getStringExtra("BookName"));
        // The expected photo is server_url with img/book1.png appended, so the extra carries a
        // full address built on server_url.
        assertEquals(activity.getString(R.string.server_url) + "img/book1.png", online.getStringExtra("BookPhoto"));
    }

    /**
     * Reads a TextView's text by id; a view of another type would throw ClassCastException.
     */
    private static String text(BookDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
