/*
 * Drives OnlineReadingActivity end to end under Robolectric against the test server, which setUp
 * starts before each test. The helpers build on one another: open launches the activity with book
 * extras and keeps its page widget in page, showsChapter polls until a chapter title heads the
 * page, and tap sends a down/up pair at a fraction of the page width and then drains the main
 * looper. menu taps the centre to raise the popup menu, and catalog opens the chapter dialog from
 * that menu. Tests that seed uid or last_book_id preferences do so before open, and tests that
 * spend coins call the server's reset at the end.
 */
package com.lorbelio.baozou.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drasaro.newcore.ChapterName;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.TestSupport;
import com.lorbelio.baozou.core.ReadConfig;
import com.lorbelio.baozou.core.book.PageWidget;
import com.lorbelio.baozou.core.db.DBContentHelper;
import com.lorbelio.baozou.reader.ReaderApplication;
import com.lorbelio.baozou.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineReadingActivityTest {

    /**
     * Application context used both for the launch intent and for every preference read or write.
     */
    private Context context = RuntimeEnvironment.getApplication();
    /**
     * Replaced on every open, so helpers act on the most recently opened activity and must not run
     * before the first open.
     */
    private PageWidget page;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * A null firstLine skips the wait, because the tests that pass null expect a purchase dialog
     * or a mid-chapter page rather than a chapter title.
     */
    private ActivityController<OnlineReadingActivity> open(String nid, String firstLine) {
        Intent intent = new Intent(context, OnlineReadingActivity.class)
                .putExtra("BookID", nid).putExtra("BookName", "书").putExtra("BookPhoto", "p.png");
        // setup() takes the activity through create, start and resume, so the page widget exists
        // and its first load has begun.
        ActivityController<OnlineReadingActivity> controller = Robolectric.buildActivity(OnlineReadingActivity.class, intent).setup();
        page = controller.get().findViewById(R.id.page_widget);
        if (firstLine != null) {
            showsChapter(firstLine);
        }
        return controller;
    }

    private void showsChapter(String name) {
        // More than one line is required because a locked chapter leaves a page with a single
        // line, which must not count as the chapter being shown.
        TestSupport.waitFor(() -> page.getLines().size() > 1 && page.getLines().get(0).equals(name));
    }

    private void tap(float where) {
        // The fraction selects the action, as the tests use it: 0.9 turns forward, 0.1 turns back
        // and 0.5 opens the menu, all at a fixed y of 100.
        float x = page.getWidth() * where;
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 100, 0));
        // Idling runs the work posted by the touch, so the page turn or popup has happened before
        // the caller reads anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View menu() {
        tap(0.5f);
        // The menu is the latest popup window shown anywhere in the application, so menu() must be
        // called before any other popup opens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private RecyclerView catalog() {
        menu().findViewById(R.id.tv_catalog).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.catalog_list);
        // Measuring and laying out the dialog's list at 480x800 gives it a size, so its rows get
        // bound and can be found by adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private void clickChapter(RecyclerView list, int position) {
        TestSupport.waitFor(() -> {
            // Clamping to the last loaded row scrolls to the end of what is loaded so far, which
            // lets the list load more. For example, with 20 chapters loaded and position 24
            // wanted, it scrolls to 19 and retries until row 24 exists.
            list.scrollToPosition(Math.min(position, list.getAdapter().getItemCount() - 1));
            // Layout must run again after each scroll, or the newly scrolled rows are never bound.
            list.layout(0, 0, 480, 800);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void opensOnFirstPageAndTurnsAcrossChapters() {
        open("2", "第1章 初见魔窟");
        // Body lines begin with two ideographic spaces (U+3000) as a paragraph indent, unlike the
        // title line.
        assertTrue(page.getLines().get(1).startsWith("\u3000\u3000"));
        assertTrue(page.getWidth() > 0 && page.getLines().size() > 5);
        List<String> last;
        // Each turn yields a new list object, and the loop ends when a tap leaves the same
        // reference in place. At that point last holds the final page of chapter 1 while the next
        // chapter loads.
        do {
            last = page.getLines();
            tap(0.9f);
        } while (page.getLines() != last);
        showsChapter("第2章 重返天池");
        tap(0.1f);
        // One backward tap from the start of chapter 2 must land back on that final page, which
        // equals() then compares by content.
        TestSupport.waitFor(() -> !page.getLines().get(0).startsWith("第2章"));
        assertEquals(last, page.getLines());
    }

    @Test
    public void fontChangeKeepsThePlace() {
        open("2", "第1章 初见魔窟");
        // Two forward turns move away from the first page, so keeping the place is not trivially
        // page zero.
        tap(0.9f);
        tap(0.9f);
        List<String> before = page.getLines();
        View menu = menu();
        menu.findViewById(R.id.tv_setting).performClick();
        menu.findViewById(R.id.tv_font_up).performClick();
        List<String> after = page.getLines();
        // A larger font fits fewer lines on a page.
        assertTrue(after.size() < before.size());
        // The lines are joined because the bigger font rewraps the text, so the old first line may
        // now span two lines.
        assertTrue(String.join("", after).contains(before.get(0)));
    }

    @Test
    public void catalogLoadsMorePagesAndOpensAChapter() {
        open("2", "第1章 初见魔窟");
        RecyclerView list = catalog();
        // Position 24 is the 25th chapter, past the first loaded batch, so the catalog has to load
        // more before the row can be clicked.
        clickChapter(list, 24);
        showsChapter("第25章 重返秘境");
    }

    @Test
    public void chapterToBeBoughtIsReadAfterBuying() throws Exception {
        // User 1003 resumes book 1 at chapter id 106, which is unpaid. The server prices it at 20
        // with a balance of 300, as the dialog text then shows.
        SharedPreferencesUtils.putInt(context, "uid", 1003);
        SharedPreferencesUtils.putString(context, "last_book_id", "1");
        SharedPreferencesUtils.putInt(context, "last_chapter_id", 106);
        open("1", null);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("价格：20书币", ((TextView) dialog.findViewById(R.id.recharge_price)).getText().toString());
        assertEquals("余额：300书币", ((TextView) dialog.findViewById(R.id.recharge_still)).getText().toString());
        // While the purchase dialog is up, the page holds only one line.
        assertEquals(1, page.getLines().size());
        dialog.findViewById(R.id.recharge_commit).performClick();
        showsChapter("第6章 重返秘境");
        // The next-chapter button opens a fresh purchase dialog, and its balance of 280 is 300
        // minus the 20 just spent.
        menu().findViewById(R.id.read_chapter_down_btn).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("余额：280书币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.recharge_still)).getText().toString());
        // Restores server balances, so other tests again see 300 coins for user 1003.
        TestSupport.call("reset");
    }

    @Test
    public void autoBuyReadsAChapterTheBalanceCoversAndOtherwiseAsks() throws Exception {
        // With auto_key set to "2", user 1003 gets chapter 106 without any dialog and is charged
        // 20 on the server. User 1002, whose balance of 5 is below the price, is still asked.
        SharedPreferencesUtils.putString(context, "auto_key", "2");
        SharedPreferencesUtils.putInt(context, "uid", 1003);
        SharedPreferencesUtils.putString(context, "last_book_id", "1");
        SharedPreferencesUtils.putInt(context, "last_chapter_id", 106);
        open("1", "第6章 重返秘境");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(280, TestSupport.call("userinfo?uid=1003").getInt("ficoin"));
        SharedPreferencesUtils.putInt(context, "uid", 1002);
        open("1", null);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("余额：5书币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.recharge_still)).getText().toString());
        TestSupport.call("reset");
    }

    @Test
    public void cachedChapterReadsWithTheServerDown() {
        // Caches book 3 through the catalog's cache button, waits until the local database lists
        // all 32 chapters as LOADED, then stops the server.
        ActivityController<OnlineReadingActivity> controller = open("3", "第1章 告别剑冢");
        RecyclerView list = catalog();
        ShadowDialog.getLatestDialog().findViewById(R.id.catalog_cache).performClick();
        DBContentHelper db = new DBContentHelper(context, "book_3.db");
        TestSupport.waitFor(() -> {
            List<ChapterName> chapters = db.getChapterList();
            for (ChapterName c : chapters) {
                if (c.getStatus() != ChapterName.Status.LOADED) {
                    return false;
                }
            }
            return chapters.size() == 32;
        });
        TestSupport.stopServer();
        try {
            // Position 30 is chapter 31, so it is read from the cache while the server is down.
            clickChapter(list, 30);
            showsChapter("第31章 初见藏经阁");
            controller.pause().stop().destroy();
            // Clearing last_book_id makes the reopened book start at chapter 1 instead of resuming
            // at chapter 31, still with no server.
            SharedPreferencesUtils.putString(context, "last_book_id", "");
            open("3", "第1章 告别剑冢");
        } finally {
            // The server is restarted even when an assertion fails, so later tests do not start
            // against a stopped server.
            TestSupport.startServer();
        }
    }

    @Test
    public void remindsToRestAfterTheTiredInterval() {
        // MIN30 is set on the shared application config before open, so the activity's reminder
        // timer uses it.
        ReaderApplication.getConfig().getReadConfig().setTiredMode(ReadConfig.TiredMode.MIN30);
        open("2", "第1章 初见魔窟");
        // The main looper's clock is advanced 29 minutes and then 1 more, so the reminder must
        // fire at 30 minutes and not earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertNotEquals("您已经读了很久了，休息一下吧", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("您已经读了很久了，休息一下吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingKeepsThePlaceAndTheReadingRecord() throws Exception {
        // Pause alone records the position: book id, photo from the intent extra, chapter id 501
        // and page 1. After a single forward turn that page is the second one, counting from zero.
        SharedPreferencesUtils.putInt(context, "uid", 1002);
        ActivityController<OnlineReadingActivity> controller = open("5", "第1章 发布会惊变");
        tap(0.9f);
        controller.pause();
        assertEquals("5", SharedPreferencesUtils.getString(context, "last_book_id", ""));
        assertEquals("p.png", SharedPreferencesUtils.getString(context, "last_book_photo", ""));
        assertEquals(501, SharedPreferencesUtils.getInt(context, "last_chapter_id"));
        assertEquals(1, SharedPreferencesUtils.getInt(context, "last_page"));
        // The shelf entry for user 1002 is written on the server side, so it is polled until the
        // book title appears.
        TestSupport.waitFor(() -> TestSupport.call("shelf?uid=1002").toString().contains("外卖小哥的逆袭"));
        TestSupport.call("reset");
        open("5", null);
        // After the reset, reopening resumes mid-chapter, so the first line is body text rather
        // than a title starting with "第".
        TestSupport.waitFor(() -> page.getLines().size() > 1 && !page.getLines().get(0).startsWith("第"));
    }
}
