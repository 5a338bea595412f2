/*
 * MainActivity creates it once and calls load each time the shelf tab is shown. load clears
 * records and starts pager, whose request calls loadPage. The answer comes back to this object,
 * which is its own HTTP callback; it is parsed into records, and the adapter's list of maps is
 * rebuilt from records.getReadlist().
 */
package com.lorbelio.baozou.bookshelf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasaro.newcore.BookItem;
import com.drasaro.newcore.ReadRcordPage;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.bookshelf.adapter.BookShelfAdapter;
import com.lorbelio.baozou.core.ui.OnlineReadingActivity;
import com.lorbelio.baozou.util.LoadMoreListener;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
import com.lorbelio.baozou.util.nohttp.CallServer;
import com.lorbelio.baozou.util.nohttp.HttpRequestCallback;
import com.lorbelio.baozou.util.nohttp.util;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bookshelf page of MainActivity: the user's reading records, a page more each time the list
 * is scrolled to its end.
 */
public class BookShelfPage implements HttpRequestCallback {

    private Activity activity;
    private ReadRcordPage records = new ReadRcordPage();
    private List<Map<String, Object>> books = new ArrayList<>();
    private BookShelfAdapter adapter;
    private LoadMoreListener pager;

    public BookShelfPage(final Activity activity) {
        this.activity = activity;
        // The page's list is the same view that MainActivity shows and hides by the id
        // page_bookshelf.
        RecyclerView list = activity.findViewById(R.id.page_bookshelf);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BookShelfAdapter(activity, books, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The click reads the BookItem kept under "book", not the display fields beside
                // it.
                BookItem book = (BookItem) books.get(position).get("book");
                Intent intent = new Intent(activity, OnlineReadingActivity.class);
                intent.putExtra("BookID", book.getNid());
                intent.putExtra("BookName", book.getBookName());
                intent.putExtra("BookPhoto", book.getPic());
                intent.putExtra("ChapterID", book.getCid());
                activity.startActivity(intent);
            }
        });
        list.setAdapter(adapter);
        pager = new LoadMoreListener() {
            @Override
            protected boolean hasMore() {
                // Scrolling to the end asks for more only while records says more remain.
                return records.isHaveMore();
            }

            @Override
            protected void request() {
                loadPage();
            }
        };
        list.addOnScrollListener(pager);
    }

    public void load() {
        // A load already running is left alone, so showing the tab again during it does not clear
        // records under it.
        if (!pager.isLoading()) {
            records.clear();
            pager.load();
        }
    }

    private void loadPage() {
        Request<String> request = CallServer.createRequest(activity, "shelf");
        request.add("uid", SharedPreferencesUtils.getInt(activity, "uid"));
        request.add("page", records.getPage());
        CallServer.add(activity, 0, request, this);
    }

    @Override
    public void onRequestSuccess(String response, int what) {
        // pager.loaded runs before parsing, so a bad answer still ends the load.
        pager.loaded();
        try {
            records.parse(new JSONObject(response));
        } catch (JSONException e) {
            // A bad answer leaves the rows shown as they were.
            util.showTextToast(activity, activity.getString(R.string.connectError));
            return;
        }
        // The rows are rebuilt from the whole of records.getReadlist() on each answer, so they
        // show exactly that list; every row also keeps its BookItem under "book" for the click
        // handler.
        books.clear();
        for (BookItem book : records.getReadlist()) {
            Map<String, Object> map = new HashMap<>();
            map.put("book", book);
            map.put("pic", book.getPic());
            map.put("bookname", book.getBookName());
            map.put("cname", book.getCname());
            map.put("newchapname", book.getNewchapname());
            books.add(map);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFail(String message, int code, int what) {
        // Failure also calls pager.loaded, just as success does.
        pager.loaded();
        util.showTextToast(activity, message);
    }
}
