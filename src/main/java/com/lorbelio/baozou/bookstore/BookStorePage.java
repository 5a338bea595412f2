/*
 * The constructor only wires the entry buttons. load sends a "home" request with the saved uid,
 * and each answer is parsed into a new BookStore from which every section is bound afresh with a
 * new adapter and layout manager. A null list in the answer becomes an empty one through items,
 * and each book tile opens BookDetailsActivity with that book's nid.
 */
package com.lorbelio.baozou.bookstore;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasaro.newcore.BookStore;
import com.drasaro.newcore.NType;
import com.drasaro.newcore.NovelListItem;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.bookclass.BookClassActivity;
import com.lorbelio.baozou.bookdetail.BookDetailsActivity;
import com.lorbelio.baozou.bookstore.adapter.BookListItemTypeAdapter;
import com.lorbelio.baozou.bookstore.adapter.BookSoarAdapter;
import com.lorbelio.baozou.bookstore.adapter.BookStoreGridAdapter;
import com.lorbelio.baozou.bookstore.adapter.BookTypeAdapter;
import com.lorbelio.baozou.bookstore.view.RecommendCycleView;
import com.lorbelio.baozou.booktype.BookTypeActivity;
import com.lorbelio.baozou.hugeselection.HugeSelectionActivity;
import com.lorbelio.baozou.search.SearchActivity;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
import com.lorbelio.baozou.util.nohttp.CallServer;
import com.lorbelio.baozou.util.nohttp.HttpRequestCallback;
import com.lorbelio.baozou.util.nohttp.util;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The book store page of MainActivity: the server's home sections and the entries to search,
 * categories and the huge selection.
 */
public class BookStorePage implements HttpRequestCallback {

    private Activity activity;

    public BookStorePage(Activity activity) {
        this.activity = activity;
        entry(R.id.store_search, SearchActivity.class, 0);
        // The numbers are passed unchanged as the "classify" extra; 0 means no extra is sent, as
        // for search and the huge selection.
        entry(R.id.store_boy, BookTypeActivity.class, 17);
        entry(R.id.store_girl, BookTypeActivity.class, 18);
        entry(R.id.store_horror, BookTypeActivity.class, 19);
        entry(R.id.store_huge, HugeSelectionActivity.class, 0);
    }

    public void load() {
        Request<String> request = CallServer.createRequest(activity, "home");
        request.add("uid", SharedPreferencesUtils.getInt(activity, "uid"));
        // The answer comes back to this object, through onRequestSuccess or onRequestFail.
        CallServer.add(activity, 0, request, this);
    }

    @Override
    public void onRequestSuccess(String response, int what) {
        // A new BookStore is made for each answer, so nothing from an earlier answer is kept.
        BookStore store = new BookStore();
        try {
            store.parse(new JSONObject(response));
        } catch (JSONException e) {
            util.showTextToast(activity, activity.getString(R.string.connectError));
            return;
        }
        // The second value rounds chief.size() / 3 up: 7 items give 3, 6 give 2 and none give 0.
        // Changes of the banner index are ignored.
        List<NovelListItem> chief = items(store.getChiefeditortjList());
        ((RecommendCycleView) activity.findViewById(R.id.store_banner)).setListData(chief, (chief.size() + 2) / 3,
                new RecommendCycleView.RecommendCycleViewListener() {
                    @Override
                    public void cyclerIndex(int index) {
                    }
                });
        // types is final so the click handler can read the id of the tapped type from the same
        // list the adapter shows.
        final List<NType> types = items(store.getnTypeList());
        list(R.id.store_types, new GridLayoutManager(activity, 4), new BookTypeAdapter(activity, types,
                new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        Intent intent = new Intent(activity, BookClassActivity.class);
                        intent.putExtra("ntid", types.get(position).getNtid());
                        activity.startActivity(intent);
                    }
                }));
        GridLayoutManager weekManager = new GridLayoutManager(activity, 3);
        weekManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In the three-column grid the first three books share one row and the rest take a
                // full row each; with 5 books that is one row of three, then two single rows.
                return position < 3 ? 1 : 3;
            }
        });
        List<NovelListItem> week = items(store.getWeekList());
        list(R.id.store_week, weekManager, new BookListItemTypeAdapter(activity, week, toDetail(week)));
        grid(R.id.store_new, items(store.getNewList()));
        grid(R.id.store_free, items(store.getFreeList()));
        grid(R.id.store_guess, items(store.getGuessList()));
        List<NovelListItem> up = items(store.getUpList());
        // The up list is a single column.
        list(R.id.store_up, new LinearLayoutManager(activity), new BookSoarAdapter(activity, up, toDetail(up)));
    }

    @Override
    public void onRequestFail(String message, int code, int what) {
        util.showTextToast(activity, message);
    }

    private static <T> List<T> items(List<T> list) {
        // Adapters are never given null; a missing section shows nothing.
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * A classify of 0 means no extra, so 0 itself can never be sent.
     */
    private void entry(int id, final Class<?> screen, final int classify) {
        activity.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, screen);
                if (classify != 0) {
                    intent.putExtra("classify", classify);
                }
                activity.startActivity(intent);
            }
        });
    }

    private void grid(int id, List<NovelListItem> books) {
        // The new, free and guess sections share this three-column grid.
        list(id, new GridLayoutManager(activity, 3), new BookStoreGridAdapter(activity, books, toDetail(books)));
    }

    private void list(int id, RecyclerView.LayoutManager manager, RecyclerView.Adapter adapter) {
        RecyclerView view = activity.findViewById(id);
        view.setLayoutManager(manager);
        view.setNestedScrollingEnabled(false);
        view.setAdapter(adapter);
    }

    /**
     * The listener indexes the list it was given, so that list must be the same one the section's
     * adapter shows, or a tap opens a different book.
     */
    private OnRecyclerViewItemClickListener toDetail(final List<NovelListItem> books) {
        return new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(activity, BookDetailsActivity.class);
                intent.putExtra("BookID", books.get(position).getNid());
                activity.startActivity(intent);
            }
        };
    }
}
