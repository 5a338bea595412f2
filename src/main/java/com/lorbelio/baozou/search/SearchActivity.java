/*
 * On creation the screen asks the server for hot keywords, and the search button starts a search
 * for the box's text. Both kinds of answer come to one callback, which tells them apart by their
 * what code. A search answer fills the result list, or the recommendation grid when the gathered
 * list is empty. Further pages come from a LoadMoreListener on the result list, which sends the
 * last searched keyword and the page held by results. The pager's loading flag is the shared
 * state: searches and scroll loads wait while it is set, and every search answer or failure clears
 * it.
 */
package com.lorbelio.baozou.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.drasaro.newcore.PageEntity;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.core.ui.BaseActivity;
import com.lorbelio.baozou.search.adapter.HaveResultAdapter;
import com.lorbelio.baozou.search.adapter.HotKeyAdapter;
import com.lorbelio.baozou.search.adapter.NoResultAdapter;
import com.lorbelio.baozou.util.LoadMoreListener;
import com.lorbelio.baozou.util.nohttp.CallServer;
import com.lorbelio.baozou.util.nohttp.HttpRequestCallback;
import com.lorbelio.baozou.util.nohttp.util;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Hot keywords (a tap searches one), a typed keyword's results, a page more each time they are
 * scrolled to the end, and recommendations when nothing matches.
 */
public class SearchActivity extends BaseActivity {

    /**
     * Request codes handed to CallServer and given back as what, so the shared callback knows
     * which answer it holds.
     */
    private static final int WHAT_HOTKEYS = 0;
    private static final int WHAT_SEARCH = 1;

    private EditText keyword;
    private View hotView, resultView, noResultView;
    private HotKeyAdapter hotKeyAdapter;
    private HaveResultAdapter resultAdapter;
    private NoResultAdapter noResultAdapter;
    /**
     * The keyword is copied when a search starts, so later pages keep using it even if the box is
     * edited in the meantime.
     */
    private String searched;
    private LoadMoreListener pager;
    /**
     * Gathers the pages of one search: parse reads the total from counts and appends the novellist
     * entries as maps. A missing novellist throws, and the callback turns that into an error
     * toast.
     */
    private PageEntity<Map<String, Object>> results = new PageEntity<Map<String, Object>>() {
        @Override
        public void parse(JSONObject root) throws JSONException {
            setCounts(root.optInt("counts"));
            addNovelListItemList(maps(root.getJSONArray("novellist")));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        keyword = findViewById(R.id.keyword);
        hotKeyAdapter = new HotKeyAdapter(this, null, null, new HotKeyAdapter.HotMyClickListener() {
            @Override
            public void hotClick(String str) {
                keyword.setText(str);
                search();
            }
        });
        resultAdapter = new HaveResultAdapter(this);
        noResultAdapter = new NoResultAdapter(this);
        hotView = list(R.id.hot_keys, hotKeyAdapter, new GridLayoutManager(this, 2));
        resultView = list(R.id.results, resultAdapter, new LinearLayoutManager(this));
        // hasMore is consulted only when the list is scrolled to its last row; search() calls load
        // directly, so a search's first page is always requested.
        pager = new LoadMoreListener() {
            @Override
            protected boolean hasMore() {
                return results.isHaveMore();
            }

            @Override
            protected void request() {
                Request<String> request = CallServer.createRequest(SearchActivity.this, "search");
                request.add("keyword", searched);
                request.add("page", results.getPage());
                CallServer.add(SearchActivity.this, WHAT_SEARCH, request, callback);
            }
        };
        ((RecyclerView) resultView).addOnScrollListener(pager);
        list(R.id.no_results, noResultAdapter, new GridLayoutManager(this, 2));
        noResultView = findViewById(R.id.no_result_layout);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        CallServer.add(this, WHAT_HOTKEYS, CallServer.createRequest(this, "hotkeys"), callback);
    }

    private RecyclerView list(int id, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView view = findViewById(id);
        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
        return view;
    }

    private void search() {
        // A search started while a page is still loading is ignored, so an answer for the old
        // keyword cannot land in the list of a new one.
        if (!pager.isLoading()) {
            searched = keyword.getText().toString();
            // Clears the gathered results and redraws the adapter before the request, so the old
            // rows vanish at once and request() reads its page from the cleared results.
            results.clear();
            resultAdapter.notifyDataSetChanged();
            pager.load();
        }
    }

    /**
     * Copies each JSON object into a HashMap key by key; the values are kept as org.json returns
     * them, so nested arrays and objects stay JSON types. A null array yields an empty list, so a
     * missing recommend key gives an empty grid instead of an exception.
     */
    private static List<Map<String, Object>> maps(JSONArray array) throws JSONException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            list.add(map);
        }
        return list;
    }

    private HttpRequestCallback callback = new HttpRequestCallback() {
        @Override
        public void onRequestSuccess(String response, int what) {
            try {
                JSONObject root = new JSONObject(response);
                if (what == WHAT_HOTKEYS) {
                    hotKeyAdapter.setList(maps(root.getJSONArray("list")));
                    return;
                }
                // Cleared before parsing, so a malformed answer that jumps to the catch cannot
                // leave the pager loading and every later search ignored.
                pager.loaded();
                results.parse(root);
                List<Map<String, Object>> books = results.getNovelListItemList();
                hotView.setVisibility(View.GONE);
                // Exactly one of the two lists is visible. Because books holds every page gathered
                // so far, an empty later page still leaves the results showing.
                resultView.setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
                noResultView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
                if (books.isEmpty()) {
                    noResultAdapter.setList(maps(root.optJSONArray("recommend")));
                } else {
                    resultAdapter.setList(books);
                }
            } catch (Exception e) {
                util.showTextToast(SearchActivity.this, getString(R.string.connectError));
            }
        }

        @Override
        public void onRequestFail(String messge, int code, int what) {
            // Only search failures clear the pager; hot keyword requests never set it.
            if (what == WHAT_SEARCH) {
                pager.loaded();
            }
            util.showTextToast(SearchActivity.this, messge);
        }
    };
}
