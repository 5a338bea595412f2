/*
 * Drives MainActivity under Robolectric against the server that TestSupport starts before each
 * test. The cases cover the book store sections and their banner, the paged bookshelf and the
 * reader it opens, the user page, the version check and its dialog, the network error toast, and
 * opening the last book. Expected values are fetched from the same server with TestSupport.call,
 * so the tests follow its data rather than fixed lists. The uid stored by start() decides which
 * user, if any, the screens see.
 */
package com.lorbelio.baozou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasaro.newcore.NovelListItem;
import com.lorbelio.baozou.bookdetail.BookDetailsActivity;
import com.lorbelio.baozou.bookshelf.adapter.BookShelfAdapter;
import com.lorbelio.baozou.bookstore.view.RecommendCycleView;
import com.lorbelio.baozou.core.book.PageWidget;
import com.lorbelio.baozou.core.ui.OnlineReadingActivity;
import com.lorbelio.baozou.reader.ReaderApplication;
import com.lorbelio.baozou.util.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The running application; its preferences file is the one the activity reads.
     */
    private Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Destroys the activity after each test so that it does not outlive its test.
        if (controller != null) {
            controller.destroy();
        }
    }

    private MainActivity start(int uid) {
        // Written before the activity is built, so the uid is already stored when the activity and
        // its pages start.
        SharedPreferencesUtils.putInt(app, "uid", uid);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Collects, depth first in child order, the texts of the book name and type name views, which
     * gives a section's books in display order.
     */
    private static List<String> names(View view, List<String> names) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names(((ViewGroup) view).getChildAt(i), names);
            }
        } else if (view.getId() == R.id.book_name || view.getId() == R.id.book_type_name) {
            names.add(((TextView) view).getText().toString());
        }
        return names;
    }

    @Test
    public void bookstoreShowsEachHomeSectionAndBannerOpensDetail() throws Exception {
        final MainActivity activity = start(0);
        final View decor = activity.getWindow().getDecorView();
        // At 1080x1920 the last section starts on the screen, and its list still shows every row.
        TestSupport.waitFor(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            return ((RecyclerView) activity.findViewById(R.id.store_up)).getChildCount() > 0;
        });
        JSONObject home = TestSupport.call("home");
        // Parallel arrays: each home key, the view that shows it, and how many of its first
        // entries must appear in order. A cap of 3 is one banner page, and 99 covers all of a
        // section's entries.
        String[] keys = {"chiefeditortj", "ntype", "week", "new", "free", "guessyoulike", "uplist"};
        int[] ids = {R.id.store_banner, R.id.store_types, R.id.store_week, R.id.store_new, R.id.store_free, R.id.store_guess, R.id.store_up};
        int[] caps = {3, 99, 5, 3, 3, 3, 99};
        ViewPager banner = activity.findViewById(R.id.pager_banner);
        for (int s = 0; s < keys.length; s++) {
            JSONArray books = home.getJSONArray(keys[s]);
            // The banner's pager keeps neighbouring pages as children too, so only the page on
            // screen is read.
            List<String> shown = names(s == 0 ? shownPage(banner) : activity.findViewById(ids[s]), new ArrayList<String>());
            assertTrue(keys[s], books.length() > 0 && shown.size() >= Math.min(caps[s], books.length()));
            for (int i = 0; i < Math.min(caps[s], books.length()); i++) {
                // Type entries have no bookname, so the expected text falls back to ntname.
                assertEquals(books.getJSONObject(i).optString("bookname", books.getJSONObject(i).optString("ntname")), shown.get(i));
            }
        }
        // A week row bound again shows its own book's tags once, not those of every bind before.
        RecyclerView week = activity.findViewById(R.id.store_week);
        week.getAdapter().notifyDataSetChanged();
        TestSupport.rowsShown(week);
        assertEquals(home.getJSONArray("week").getJSONObject(3).getJSONArray("tag").length(),
                ((ViewGroup) week.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.caps_view)).getChildCount());
        ((ViewGroup) shownPage(banner)).getChildAt(0).performClick();
        // The click on the first book of the shown banner page must open its detail screen, with
        // that book's nid as BookID.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(home.getJSONArray("chiefeditortj").getJSONObject(0).getString("nid"), detail.getStringExtra("BookID"));
    }

    @Test
    public void bannerShowsEachPageInTurnAndComesBackToTheFirst() throws Exception {
        final MainActivity activity = start(0);
        TestSupport.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.store_up)).getChildCount() > 0);
        JSONArray chief = TestSupport.call("home").getJSONArray("chiefeditortj");
        // Rounds up to whole pages of three: 8 books give (8 + 2) / 3 = 3 pages.
        int pages = (chief.length() + 2) / 3;
        assertTrue(pages > 2);
        ViewPager banner = activity.findViewById(R.id.pager_banner);
        // Running up to pages inclusive makes the last step check that the banner wrapped back to
        // the first page, since step % pages is 0 again.
        for (int step = 0; step <= pages; step++) {
            List<String> expected = new ArrayList<>();
            for (int i = step % pages * 3; i < Math.min(chief.length(), step % pages * 3 + 3); i++) {
                expected.add(chief.getJSONObject(i).getString("bookname"));
            }
            assertEquals("step " + step, expected, names(shownPage(banner), new ArrayList<String>()));
            // The next move comes 3 s after the last one has settled (600 ms at most).
            frames(banner, 3600);
        }
        // A move past either end settles on the page that the wrap position shows.
        banner.setCurrentItem(0);
        frames(banner, 1000);
        // These asserts pin down the wrap rule: position 0 ends on pages, and pages + 1 ends on 1.
        // So with 3 pages, the real pages sit at positions 1 to 3.
        assertEquals(pages, banner.getCurrentItem());
        banner.setCurrentItem(pages + 1);
        frames(banner, 1000);
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void bannerMadeInCodeShowsItsBooks() {
        // Built from a context alone, as code rather than a layout would build it, and given an
        // empty list.
        RecommendCycleView banner = new RecommendCycleView(app);
        banner.setListData(new ArrayList<NovelListItem>(), 2, index -> { });
        assertNotNull(((ViewPager) banner.findViewById(R.id.pager_banner)).getAdapter());
    }

    // The banner page that is on screen; the pager's children stand in the order they were made.
    private static View shownPage(ViewPager banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            // A page lines up with the viewport when its left edge equals the pager's scroll
            // offset.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                return banner.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page on screen");
    }

    // Nothing draws here, so each frame moves the pager's scroll on as drawing would.
    private static void frames(ViewPager pager, int millis) {
        // Steps of 16 ms approximate 60 frames a second, so 3600 ms is about 225 steps.
        for (int ms = 0; ms < millis; ms += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    @Test
    public void bookshelfPagesToItsEnd() throws Exception {
        final MainActivity activity = start(1003);
        activity.findViewById(R.id.tab_bookshelf).performClick();
        final RecyclerView shelf = activity.findViewById(R.id.page_bookshelf);
        // The first page of the shelf holds 10 records.
        TestSupport.waitFor(() -> shelf.getAdapter().getItemCount() == 10);
        int counts = TestSupport.call("shelf?uid=1003&page=1").getInt("counts");
        // More than 15 records ensures that at least a second page is needed.
        assertTrue(counts > 15);
        TestSupport.pageTo(shelf, counts);
        // Waiting a further 300 ms gives any extra request time to show up as rows beyond counts.
        long until = System.currentTimeMillis() + 300;
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(counts, shelf.getAdapter().getItemCount());
        // The last row must open the reader with the nid of the last record on page 2.
        shelf.getChildAt(shelf.getChildCount() - 1).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineReadingActivity.class.getName(), read.getComponent().getClassName());
        JSONArray page2 = TestSupport.call("shelf?uid=1003&page=2").getJSONArray("readlist");
        assertEquals(page2.getJSONObject(page2.length() - 1).getString("nid"), read.getStringExtra("BookID"));
        // Switching tabs away and back must leave the shelf's rows clickable.
        activity.findViewById(R.id.tab_bookstore).performClick();
        activity.findViewById(R.id.tab_bookshelf).performClick();
        shelf.getChildAt(0).performClick();
        assertEquals(OnlineReadingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An empty shelf shows no rows.
        TestSupport.rowsShown(shelf);
        ((BookShelfAdapter) shelf.getAdapter()).setConsultantCountsList(new ArrayList<Map<String, Object>>());
        assertEquals(0, TestSupport.rowsShown(shelf));
    }

    @Test
    public void shelfRecordOpensTheReaderAtItsChapterWhichLeavingKeeps() throws Exception {
        final MainActivity activity = start(1003);
        activity.findViewById(R.id.tab_bookshelf).performClick();
        final RecyclerView shelf = activity.findViewById(R.id.page_bookshelf);
        TestSupport.waitFor(() -> shelf.getChildCount() > 1);
        final JSONObject record = TestSupport.call("shelf?uid=1003&page=1").getJSONArray("readlist").getJSONObject(1);
        // A record past its first chapter is picked, so that the chapter check below distinguishes
        // the stored chapter from the start.
        assertTrue(record.getInt("chapnum") > 1);
        shelf.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The reader is built from the recorded intent, since under Robolectric startActivity only
        // records the intent.
        ActivityController<OnlineReadingActivity> reader = Robolectric.buildActivity(OnlineReadingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        final PageWidget page = reader.get().findViewById(R.id.page_widget);
        // The first line drawn must be the record's chapter name, and more lines must follow it.
        TestSupport.waitFor(() -> page.getLines().size() > 1 && page.getLines().get(0).equals(record.getString("cname")));
        // Leaving the reader must move this book to the top of the shelf with its chapter id
        // unchanged.
        reader.pause().stop().destroy();
        TestSupport.waitFor(() -> TestSupport.call("shelf?uid=1003&page=1").getJSONArray("readlist").getJSONObject(0)
                .getString("nid").equals(record.getString("nid")));
        assertEquals(record.getInt("cid"), TestSupport.call("shelf?uid=1003&page=1").getJSONArray("readlist").getJSONObject(0).getInt("cid"));
    }

    @Test
    public void userPageShowsTheLoggedInUser() {
        MainActivity activity = start(1001);
        activity.findViewById(R.id.tab_user).performClick();
        final TextView name = activity.findViewById(R.id.user_name);
        // The name comes from the userinfo answer for uid 1001, so waiting for it waits for that
        // request.
        TestSupport.waitFor(() -> "书海漫游".equals(name.getText().toString()));
        assertEquals("5000 书币", ((TextView) activity.findViewById(R.id.user_coin)).getText().toString());
        assertEquals("VIP 至 2099-12-31", ((TextView) activity.findViewById(R.id.user_vip)).getText().toString());
        // A logged-in user gets no login row.
        assertEquals(View.GONE, activity.findViewById(R.id.user_login).getVisibility());
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseUpdateEndsInInstall() {
        final MainActivity activity = start(0);
        // With the package's version code left as built, the server's version counts as newer and
        // the dialog must appear unprompted.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Pressing del must end in a view intent carrying the package archive MIME type.
        dialog.findViewById(R.id.del).performClick();
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                    && "application/vnd.android.package-archive".equals(next.getType());
        });
        // The new file is installed over the app, which is not uninstalled first.
        assertNull(shadowOf(activity).getNextStartedActivity());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // At least one notification must have been posted along the way.
        assertTrue(shadowOf(notifications).size() > 0);
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        // Making the installed version code equal the server's is what must keep the dialog away.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = TestSupport.call("version").getInt("versioncode");
        final MainActivity activity = start(0);
        TestSupport.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.store_up)).getAdapter() != null);
        // Half a second after the store has loaded gives the version answer time to arrive.
        long until = System.currentTimeMillis() + 500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void requestWhileServerIsDownShowsTheNetworkError() {
        // Stops only the port that the app is configured to call.
        StubServer.stop(Uri.parse(app.getString(R.string.server_url)).getPort());
        try {
            start(0);
            TestSupport.waitFor(() -> app.getString(R.string.error_please_check_network).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarted in finally so that a failed assert does not leave later tests without a
            // server.
            TestSupport.startServer();
        }
    }

    @Test
    public void opensTheLastBookWhenSet() {
        // The stored book id and the switch are set before start, so the activity sees both when
        // it is created; setIsOpenLast stores its value at once.
        SharedPreferencesUtils.putString(app, "last_book_id", "4");
        ReaderApplication.getUserSettings().setIsOpenLast(true);
        Intent read = shadowOf(start(0)).getNextStartedActivity();
        assertEquals(OnlineReadingActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("4", read.getStringExtra("BookID"));
    }
}
