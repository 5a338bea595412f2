/*
 * Shows a book one page at a time, taking each chapter from its encrypted file when the per-book
 * database marks it cached, and otherwise from the server. The text cache splits each chapter into
 * pages and the page widget draws them. Every server call goes through CallServer with a request
 * code, and onRequestSuccess and onRequestFail dispatch on that code. The catalog is fetched a
 * page at a time, and each new page is stored in the database as unloaded so a cache run can pick
 * it up. Reading starts only after the first layout, and the place is saved on pause.
 */
package com.lorbelio.baozou.core.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drasaro.newcore.Catalog;
import com.drasaro.newcore.ChapterName;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.bookcatalog.adapter.ChapterAdapter;
import com.lorbelio.baozou.core.AES;
import com.lorbelio.baozou.core.ReadConfig;
import com.lorbelio.baozou.core.book.BookView;
import com.lorbelio.baozou.core.book.PageWidget;
import com.lorbelio.baozou.core.book.TextBookCache;
import com.lorbelio.baozou.core.db.DBContentHelper;
import com.lorbelio.baozou.core.entity.ReadResponse;
import com.lorbelio.baozou.core.entity.ReadResponseEntity;
import com.lorbelio.baozou.core.task.OutputFileTask;
import com.lorbelio.baozou.core.task.Task;
import com.lorbelio.baozou.hugeselection.dialog.ShowDialog;
import com.lorbelio.baozou.reader.ReaderApplication;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
import com.lorbelio.baozou.util.nohttp.CallServer;
import com.lorbelio.baozou.util.nohttp.HttpRequestCallback;
import com.lorbelio.baozou.util.nohttp.util;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * The reader: a book's chapters from the server (or from the cache), page by page. Extras
 * BookID, BookName, BookPhoto, and ChapterID to open at a chapter (a bookshelf record's).
 */
public class OnlineReadingActivity extends BaseActivity implements HttpRequestCallback,
        ReaderPopupwidow.PopupCallBackLisener, OnRecyclerViewItemClickListener {

    /**
     * Request codes passed to CallServer.add and handed back as what, so the callbacks can tell
     * replies apart; a RECORD reply is never acted on.
     */
    private static final int CATALOG = 1, READ = 2, BUY = 3, RECORD = 4, CACHE = 5;
    /**
     * Page colors for background types 0 to 2; type 3 takes its color from a resource instead.
     */
    private static final int[] BACKGROUNDS = {Color.WHITE, 0xFF1E1E1E, 0xFFF3E6C4};

    /**
     * nid is the book id from the intent, and it also names the per-book database and the chapter
     * files.
     */
    private String nid, bookName, bookPhoto;
    /**
     * When uid is 0, onPause sends no reading record.
     */
    private int uid;
    private ReadConfig config;
    private DBContentHelper db;
    /**
     * Collects the catalog pages fetched so far; catalogPage counts them, so the next request asks
     * for catalogPage + 1.
     */
    private Catalog catalog = new Catalog();
    private int catalogPage;
    /**
     * catalogLoading keeps only one catalog request in flight, caching is true during a cache run,
     * and opened makes the first-layout start happen once.
     */
    private boolean catalogLoading, caching, opened;
    /**
     * Cache replies still outstanding; the run ends when this count reaches zero.
     */
    private int cachePending;
    /**
     * The chapter on screen; it stays null until the first one is shown, and page turns and
     * onPause do nothing while it is null.
     */
    private ReadResponse chapter;
    /**
     * The chapter and page last passed to read, so showChapter can pick the page and a purchase
     * reply can reload the same place; readPage -1 means the last page.
     */
    private int readCid, readPage;
    private PageWidget pageWidget;
    private TextBookCache bookCache;
    private ReaderPopupwidow popup;
    private ShowDialog showDialog;
    private Dialog catalogDialog;
    private ChapterAdapter chapterAdapter;
    private Handler handler = new Handler();
    /**
     * Rest reminder, posted once per resume after the configured tired-mode delay.
     */
    private Runnable tired = new Runnable() {
        @Override
        public void run() {
            util.showTextToast(OnlineReadingActivity.this, "您已经读了很久了，休息一下吧");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_reading);
        nid = getIntent().getStringExtra("BookID");
        bookName = getIntent().getStringExtra("BookName");
        bookPhoto = getIntent().getStringExtra("BookPhoto");
        uid = SharedPreferencesUtils.getInt(this, "uid");
        config = ReaderApplication.getConfig().getReadConfig();
        // One database per book holds its chapter list and each chapter's cache status.
        db = new DBContentHelper(this, "book_" + nid + ".db");
        showDialog = new ShowDialog(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Brightness is stored on a 0 to 255 scale and the window takes 0 to 1, so 128 gives about
        // 0.5.
        params.screenBrightness = config.getReadBrightness() / 255f;
        getWindow().setAttributes(params);
        pageWidget = findViewById(R.id.page_widget);
        pageWidget.setMode(config.getScrollMode());
        // The text cache measures with the widget's own paint, so the text size that reset sets on
        // that paint also governs the page split.
        bookCache = new TextBookCache(pageWidget.getPaint());
        // Applies the saved background, which also writes it back to the config.
        changeBackgroud(config.getBackground());
        pageWidget.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Lays the text out again only when the size really changed; the first layout,
                // from no size to a real one, also counts.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    reset();
                }
                // Runs once and after reset, so the first chapter is split for the real view size.
                if (!opened) {
                    opened = true;
                    requestCatalog();
                    int cid = getIntent().getIntExtra("ChapterID", 0);
                    int lastCid = SharedPreferencesUtils.getInt(OnlineReadingActivity.this, "last_chapter_id");
                    // Resumes the saved place when this is the last book read and no other chapter
                    // was asked for; with ChapterID 0, last chapter 12 and last page 3, chapter 12
                    // opens at page 3.
                    if (nid.equals(SharedPreferencesUtils.getString(OnlineReadingActivity.this, "last_book_id", ""))
                            && (cid == 0 || cid == lastCid)) {
                        read(lastCid, SharedPreferencesUtils.getInt(OnlineReadingActivity.this, "last_page"));
                    } else if (cid != 0) {
                        read(cid, 0);
                    }
                }
            }
        });
        pageWidget.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release counts; on a 900-pixel-wide view, x 250 pages back, x 700 pages
                // on and x 450 opens the menu.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() < v.getWidth() / 3f) {
                        pageUp();
                    } else if (event.getX() > v.getWidth() * 2 / 3f) {
                        pageDown();
                    } else {
                        showMenu();
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A delay of zero or less turns the reminder off.
        long millis = config.getTiredMode().getMillis();
        if (millis > 0) {
            handler.postDelayed(tired, millis);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending reminder so it cannot fire while the screen is paused.
        handler.removeCallbacks(tired);
        if (chapter == null) {
            return;
        }
        SharedPreferencesUtils.putString(this, "last_book_id", nid);
        SharedPreferencesUtils.putString(this, "last_book_name", bookName);
        SharedPreferencesUtils.putString(this, "last_book_photo", bookPhoto);
        SharedPreferencesUtils.putInt(this, "last_chapter_id", chapter.getcId());
        // The saved page is the cache's zero-based index, which read and setPage take back
        // unchanged.
        SharedPreferencesUtils.putInt(this, "last_page", bookCache.getCurPage());
        // Only a user with an id gets a reading record on the server.
        if (uid != 0) {
            Request<String> request = CallServer.createRequest(this, "addrecord");
            request.add("uid", uid);
            request.add("nid", nid);
            request.add("cid", chapter.getcId());
            CallServer.add(this, RECORD, request, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popup != null) {
            popup.dismiss();
        }
        db.close();
    }

    private void pageUp() {
        if (chapter == null) {
            return;
        }
        // Moves back within the chapter; at the first page the previous chapter opens at its last
        // page (-1).
        if (bookCache.pageUp()) {
            pageWidget.setLines(bookCache.getLines(), BookView.PageIndex.previous);
        } else {
            turnChapter(chapter.getPrevCid(), -1, "已经是第一章了");
        }
    }

    private void pageDown() {
        if (chapter == null) {
            return;
        }
        // Moves on within the chapter; past the last page the next chapter opens at page 0.
        if (bookCache.pageDown()) {
            pageWidget.setLines(bookCache.getLines(), BookView.PageIndex.next);
        } else {
            turnChapter(chapter.getNextCid(), 0, "已经是最后一章了");
        }
    }

    private void turnChapter(Integer cid, int page, String last) {
        // A null or zero id means there is no such chapter, so only the message is shown.
        if (cid == null || cid == 0) {
            util.showTextToast(this, last);
        } else {
            read(cid, page);
        }
    }

    private void showMenu() {
        if (popup == null) {
            popup = new ReaderPopupwidow(this, this);
        }
        // The progress bar is one-based, so page index 0 shows as page 1 of the page count.
        popup.setmReadProgess(bookCache.getPageCount(), bookCache.getCurPage() + 1);
        popup.showAtLocation(pageWidget, Gravity.NO_GRAVITY, 0, 0);
    }

    private File chapterFile(int cid) {
        // One file per chapter in app storage; book 5, chapter 12 gives book_5_12.
        return new File(getFilesDir(), "book_" + nid + "_" + cid);
    }

    /**
     * Shows the chapter at page (-1 its last page): from its file when cached, else from the
     * server.
     */
    private void read(int cid, int page) {
        // Stored before anything else, so showChapter and a later buy reply know which place to
        // open even when the text comes from the server.
        readCid = cid;
        readPage = page;
        // Only a chapter marked LOADED is read from its file; any exception while reading,
        // decrypting or showing it falls through to the server request.
        for (ChapterName c : db.getChapterList()) {
            if (c.getId() == cid && c.getStatus() == ChapterName.Status.LOADED) {
                try {
                    RandomAccessFile file = new RandomAccessFile(chapterFile(cid), "r");
                    byte[] bytes = new byte[(int) file.length()];
                    file.readFully(bytes);
                    file.close();
                    // The file text is decrypted and then parsed just like a READ reply.
                    showChapter(AES.decrypt(new String(bytes, "utf-8"), "utf-8"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the chapter is not cached or its file could not be used; the reply comes
        // back as READ.
        requestChapter(READ, cid);
    }

    /**
     * Serves both reading and caching; the what code decides which handler gets the reply.
     */
    private void requestChapter(int what, int cid) {
        Request<String> request = CallServer.createRequest(this, "read");
        request.add("nid", nid);
        request.add("cid", cid);
        request.add("uid", uid);
        CallServer.add(this, what, request, this);
    }

    private ReadResponse parseChapter(String data) throws JSONException {
        ReadResponseEntity entity = new ReadResponseEntity();
        entity.parse(new JSONObject(data));
        return entity.getData();
    }

    private void showChapter(String data) throws JSONException {
        final ReadResponse response = parseChapter(data);
        // A paid chapter with no content has not been bought; it is either bought at once or
        // offered through the recharge dialog, and the current chapter stays on screen.
        if (response.isPayed() && TextUtils.isEmpty(response.getContent())) {
            // With 自动购买下一章 on ("2"), a chapter that the balance covers is bought at once.
            if ("2".equals(SharedPreferencesUtils.getString(this, "auto_key", "0"))
                    && response.getFicoin() >= response.getNeedFicoin()) {
                // The BUY reply calls read again with readCid and readPage, which opens the
                // chapter just bought.
                buy(response.getcId());
                return;
            }
            // The dialog shows the coins needed and the coins held; confirming buys the chapter.
            showDialog.loadRecharge(response.getNeedFicoin(), response.getFicoin(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog.dismiss();
                    buy(response.getcId());
                }
            });
            return;
        }
        // Only a chapter with readable content becomes the current one.
        chapter = response;
        bookCache.parse(response.getcName(), response.getContent());
        // -1 (from paging back past the first page) jumps to the last page; any other value is
        // used as the page index.
        if (readPage < 0) {
            bookCache.pageEnd();
        } else {
            bookCache.setPage(readPage);
        }
        pageWidget.setLines(bookCache.getLines(), BookView.PageIndex.current);
    }

    private void buy(int cid) {
        Request<String> request = CallServer.createRequest(this, "buy");
        request.add("uid", uid);
        request.add("nid", nid);
        request.add("cid", cid);
        CallServer.add(this, BUY, request, this);
    }

    private void requestCatalog() {
        // Drops the call while a catalog page is in flight, so scrolling cannot ask for the same
        // page twice; success or failure clears the flag.
        if (catalogLoading) {
            return;
        }
        catalogLoading = true;
        Request<String> request = CallServer.createRequest(this, "catalog");
        request.add("nid", nid);
        request.add("uid", uid);
        // Server pages start at 1, so the first request asks for page 1.
        request.add("page", catalogPage + 1);
        CallServer.add(this, CATALOG, request, this);
    }

    private void onCatalog(String data) throws JSONException {
        catalogLoading = false;
        List<ChapterName> chapters = catalog.getChapterNameList();
        // Remembers where the list ended, so only chapters added by this parse are marked and
        // stored; with 20 chapters and 20 more parsed, entries 20 to 39.
        int from = chapters.size();
        catalog.parse(new JSONObject(data));
        catalogPage++;
        for (ChapterName c : chapters.subList(from, chapters.size())) {
            // The database works by id, so id is copied from cId, and new rows start as UNLOAD for
            // the cache run to find.
            c.setId(c.getcId());
            c.setStatus(ChapterName.Status.UNLOAD);
        }
        db.insertChapterList(chapters.subList(from, chapters.size()));
        // With nothing on screen and no chapter asked for, the catalog's first chapter opens.
        if (chapter == null && readCid == 0 && !chapters.isEmpty()) {
            read(chapters.get(0).getcId(), 0);
        }
        if (chapterAdapter != null) {
            // The footer shows no-more once the catalog is complete; otherwise it shows loading,
            // so scrolling to it asks for the next page.
            chapterAdapter.setFootType(catalog.isMaxSize() ? FooterViewHolder.FooterNomore : FooterViewHolder.FooterLoading);
            chapterAdapter.notifyDataSetChanged();
        }
        // A cache run waits for the whole catalog, so it fetches pages until isMaxSize and then
        // starts caching.
        if (caching) {
            if (catalog.isMaxSize()) {
                cacheChapters();
            } else {
                requestCatalog();
            }
        }
    }

    /**
     * Fetches every chapter not cached yet; each file is written, then its status set LOADED (or
     * UNLOAD when no file could be written), by tasks of the app's client, in that order.
     */
    private void cacheChapters() {
        // Every chapter not LOADED, including ones left LOADING, is marked LOADING and requested,
        // and cachePending counts these requests.
        for (ChapterName c : db.getChapterList()) {
            if (c.getStatus() != ChapterName.Status.LOADED) {
                cachePending++;
                db.updateStatus(c.getId(), ChapterName.Status.LOADING);
                requestChapter(CACHE, c.getId());
            }
        }
        // With nothing to fetch, the run ends at once with the done message.
        if (cachePending == 0) {
            caching = false;
            util.showTextToast(this, "缓存完成");
        }
    }

    private void onCached(String data) throws JSONException {
        final ReadResponse response = parseChapter(data);
        // A reply with no content, such as an unbought chapter, is not written and goes back to
        // UNLOAD.
        if (TextUtils.isEmpty(response.getContent())) {
            db.updateStatus(response.getcId(), ChapterName.Status.UNLOAD);
        } else {
            // The whole reply text is written, which is what read later decrypts and parses; the
            // chapter id comes from the reply.
            ReaderApplication.getClient().addTask(new OutputFileTask("cache", data, chapterFile(response.getcId()).getPath()));
            ReaderApplication.getClient().addTask(new Task("cached") {
                @Override
                protected void doTask() {
                    db.updateStatus(response.getcId(), chapterFile(response.getcId()).exists() ? ChapterName.Status.LOADED : ChapterName.Status.UNLOAD);
                }
            });
        }
        // Counts down on every reply, whether written or not; the last reply ends the run.
        if (--cachePending == 0) {
            caching = false;
            util.showTextToast(this, "缓存完成");
        }
    }

    @Override
    public void onRequestSuccess(String response, int what) {
        // A reply that does not parse is handled as a failure with the connection error text.
        try {
            if (what == CATALOG) {
                onCatalog(response);
            } else if (what == READ) {
                showChapter(response);
            } else if (what == CACHE) {
                onCached(response);
            } else if (what == BUY) {
                read(readCid, readPage);
            }
        } catch (JSONException e) {
            onRequestFail(getString(R.string.connectError), 0, what);
        }
    }

    @Override
    public void onRequestFail(String message, int code, int what) {
        // A failed reading record shows no message.
        if (what == RECORD) {
            return;
        }
        if (what == CATALOG) {
            catalogLoading = false;
            // A catalog failure also ends a cache run, because caching needs the full catalog.
            caching = false;
            if (chapterAdapter != null) {
                chapterAdapter.setFootType(FooterViewHolder.FooterFaild);
                chapterAdapter.notifyDataSetChanged();
            }
            // With nothing to show and no chapter asked for, falls back to the first chapter
            // stored on an earlier visit.
            if (chapter == null && readCid == 0) {
                List<ChapterName> kept = db.getChapterList();
                if (!kept.isEmpty()) {
                    read(kept.get(0).getcId(), 0);
                }
            }
        } else if (what == CACHE) {
            // The failed chapter still counts down, and caching stays on only while other replies
            // are outstanding.
            caching = --cachePending > 0;
        }
        util.showTextToast(this, message);
    }

    @Override
    public void seekbarReadLisener(SeekBar seekBar) {
        // The seek bar is one-based and the cache zero-based, so progress 5 shows page index 4.
        bookCache.setPage(seekBar.getProgress() - 1);
        pageWidget.setLines(bookCache.getLines(), BookView.PageIndex.current);
    }

    /**
     * Lays the chapter out again for the view's size, text size and line spacing, keeping the
     * place.
     */
    @Override
    public void reset() {
        // Text size is kept in sp and converted to pixels for this screen; line height is that
        // size times the spacing factor, so 20 px and 1.5 give 30 px.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.getTextSize(),
                getResources().getDisplayMetrics());
        float lineHeight = textSize * config.getLineSpacing();
        pageWidget.getPaint().setTextSize(textSize);
        pageWidget.setLineHeight(lineHeight);
        // The page area is the view's size minus its padding.
        bookCache.setSize(pageWidget.getWidth() - pageWidget.getPaddingLeft() - pageWidget.getPaddingRight(),
                pageWidget.getHeight() - pageWidget.getPaddingTop() - pageWidget.getPaddingBottom(), lineHeight);
        bookCache.reset(true);
        pageWidget.setLines(bookCache.getLines(), BookView.PageIndex.current);
    }

    @Override
    public void updateFontSize() {
        reset();
    }

    @Override
    public void readChapterUp() {
        if (chapter != null) {
            // Chapter buttons open the neighbor chapter at its first page, whereas paging back
            // past the start opens the previous chapter at its last page.
            turnChapter(chapter.getPrevCid(), 0, "已经是第一章了");
        }
    }

    @Override
    public void readChapterDown() {
        if (chapter != null) {
            turnChapter(chapter.getNextCid(), 0, "已经是最后一章了");
        }
    }

    @Override
    public void showCatalog() {
        if (popup != null) {
            popup.dismiss();
        }
        // The dialog is built once and reused; the adapter shares the catalog's list, so later
        // pages appear when onCatalog notifies it.
        if (catalogDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_catalog, null);
            ((TextView) view.findViewById(R.id.catalog_title)).setText(bookName);
            view.findViewById(R.id.catalog_cache).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cache();
                }
            });
            final LinearLayoutManager manager = new LinearLayoutManager(this);
            RecyclerView list = view.findViewById(R.id.catalog_list);
            list.setLayoutManager(manager);
            chapterAdapter = new ChapterAdapter(this, catalog.getChapterNameList(), this);
            chapterAdapter.setFootType(catalog.isMaxSize() ? FooterViewHolder.FooterNomore : FooterViewHolder.FooterLoading);
            list.setAdapter(chapterAdapter);
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Asks for the next page when the last item, the footer, is visible and in
                    // loading state; requestCatalog drops repeats while a page is in flight.
                    if (manager.findLastVisibleItemPosition() == chapterAdapter.getItemCount() - 1
                            && chapterAdapter.getFootType() == FooterViewHolder.FooterLoading) {
                        requestCatalog();
                    }
                }
            });
            catalogDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
            catalogDialog.setContentView(view);
        }
        catalogDialog.show();
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Positions below the chapter count are chapters; the one after them is the footer, and
        // tapping it retries while the catalog is incomplete.
        if (position < catalog.getChapterNameList().size()) {
            catalogDialog.dismiss();
            read(catalog.getChapterNameList().get(position).getcId(), 0);
        } else if (!catalog.isMaxSize()) {
            chapterAdapter.setFootType(FooterViewHolder.FooterLoading);
            chapterAdapter.notifyDataSetChanged();
            requestCatalog();
        }
    }

    @Override
    public void changeBackgroud(int type) {
        // Type 3 uses a color resource and types 0 to 2 use BACKGROUNDS; type 1 also gets its own
        // text color, while the others share one.
        int background = type == 3 ? getResources().getColor(R.color.bg_eyes) : BACKGROUNDS[type];
        pageWidget.setColors(background, type == 1 ? 0xFF8C8C8C : 0xFF333333);
        pageWidget.invalidate();
        config.setBackground(type);
    }

    @Override
    public void changeSlipe(int type) {
        // The mode is saved to the config first, then applied from it.
        config.setScrollMode(PageWidget.Mode.getMode(type));
        pageWidget.setMode(config.getScrollMode());
    }

    /**
     * Caches every chapter of the book not cached yet, once the whole catalog is loaded.
     */
    @Override
    public void cache() {
        // Further taps are ignored while a cache run is going.
        if (caching) {
            return;
        }
        caching = true;
        util.showTextToast(this, "开始缓存");
        // If the full catalog is already loaded, caching starts now; otherwise onCatalog keeps
        // fetching pages and starts caching once the catalog is complete.
        if (catalogPage > 0 && catalog.isMaxSize()) {
            cacheChapters();
        } else {
            requestCatalog();
        }
    }
}
