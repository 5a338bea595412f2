/*
 * Lists books from the hugeselection request in a RecyclerView. Its adapter adds a header with
 * three actions and a footer that shows the load state. A LoadMoreListener on the list asks for
 * more while the footer is in loading state, each request sending the page held by the parsed
 * result. Every reply rebuilds the row maps from the whole parsed list. One callback serves both
 * page requests and the lottery draw, told apart by request code, and a failed page sets the
 * footer to failed so tapping it retries.
 */
package com.lorbelio.baozou.hugeselection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasaro.newcore.HugeSelection;
import com.drasaro.newcore.NovelListItem;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.bookdetail.BookDetailsActivity;
import com.lorbelio.baozou.charge.ChargeHtmlActivity;
import com.lorbelio.baozou.core.ui.BaseActivity;
import com.lorbelio.baozou.core.ui.FooterViewHolder;
import com.lorbelio.baozou.hugeselection.adapter.HugeSelectionAdapter;
import com.lorbelio.baozou.hugeselection.dialog.ShowDialog;
import com.lorbelio.baozou.util.LoadMoreListener;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
import com.lorbelio.baozou.util.nohttp.CallServer;
import com.lorbelio.baozou.util.nohttp.HttpRequestCallback;
import com.lorbelio.baozou.util.nohttp.util;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The most read books, a page at a time, under a header with the daily draw, invite prizes and VIP.
 */
public class HugeSelectionActivity extends BaseActivity {

    /**
     * Request codes that tell page replies from draw replies in the shared callback.
     */
    private static final int WHAT_PAGE = 0;
    private static final int WHAT_LOTTERY = 1;

    /**
     * Holds the parsed result; its page value is what the next request sends.
     */
    private HugeSelection books = new HugeSelection();
    /**
     * Row data as maps keyed pic, bookname, desc, nid and readnum, the keys the adapter reads.
     */
    private List<Map<String, Object>> maps = new ArrayList<>();
    private HugeSelectionAdapter adapter;
    private ShowDialog showDialog;
    private LoadMoreListener pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huge_selection);
        showDialog = new ShowDialog(this);
        adapter = new HugeSelectionAdapter(this, maps, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Item positions are shifted by one for the header, so position 3 is maps entry 2.
                if (adapter.isItemView(position)) {
                    Intent intent = new Intent(HugeSelectionActivity.this, BookDetailsActivity.class);
                    intent.putExtra("BookID", util.getString(maps.get(position - 1).get("nid")));
                    startActivity(intent);
                } else if (adapter.getFootType() == FooterViewHolder.FooterFaild) {
                    adapter.setFootType(FooterViewHolder.FooterLoading);
                    pager.load();
                }
            }
        }, new HugeSelectionAdapter.OnClickHeaderListener() {
            @Override
            public void onClick(int position) {
                // Header slot 0 asks the server for a draw with the stored user id, and slot 1
                // opens the invite dialog. Any other slot opens the VIP dialog, whose first button
                // leads to invite and second to the charge page.
                if (position == 0) {
                    Request<String> request = CallServer.createRequest(HugeSelectionActivity.this, "lottery");
                    request.add("uid", SharedPreferencesUtils.getInt(HugeSelectionActivity.this, "uid"));
                    CallServer.add(HugeSelectionActivity.this, WHAT_LOTTERY, request, callback);
                } else if (position == 1) {
                    showDialog.inviteReward();
                } else {
                    showDialog.dredgeVIP(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog.dismiss();
                            showDialog.inviteReward();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog.dismiss();
                            startActivity(new Intent(HugeSelectionActivity.this, ChargeHtmlActivity.class));
                        }
                    });
                }
            }
        });
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        pager = new LoadMoreListener() {
            @Override
            protected boolean hasMore() {
                // More is loaded only while the footer is in loading state, so the no-more and
                // failed states both stop the scroll trigger.
                return adapter.getFootType() == FooterViewHolder.FooterLoading;
            }

            @Override
            protected void request() {
                HugeSelectionActivity.this.load();
            }
        };
        list.addOnScrollListener(pager);
        // Loads the first page at once instead of waiting for a scroll.
        pager.load();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A share result that comes back as a new intent goes to the dialog's share handler, when
        // one has been set up.
        if (showDialog.wbShareHandler != null) {
            showDialog.wbShareHandler.doResultIntent(intent, showDialog.su);
        }
    }

    private void load() {
        Request<String> request = CallServer.createRequest(this, "hugeselection");
        // The page number is read from the parsed result, so it changes only as replies are
        // parsed.
        request.add("page", books.getPage());
        CallServer.add(this, WHAT_PAGE, request, callback);
    }

    private HttpRequestCallback callback = new HttpRequestCallback() {
        @Override
        public void onRequestSuccess(String response, int what) {
            try {
                if (what == WHAT_LOTTERY) {
                    // A draw reply shows its integral value in the draw dialog and leaves the list
                    // alone.
                    showDialog.lotteryDraw(new JSONObject(response).getString("integral"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog.dismiss();
                        }
                    });
                    return;
                }
                // Ends the pager's in-flight state before parsing, whether or not the reply then
                // parses.
                pager.loaded();
                books.parse(new JSONObject(response));
                // The maps are rebuilt from the parsed result's whole item list on every reply,
                // not appended to.
                maps.clear();
                for (NovelListItem item : books.getNovelListItemList()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("pic", item.getPic());
                    map.put("bookname", item.getBookName());
                    map.put("desc", item.getDesc());
                    map.put("nid", item.getNid());
                    map.put("readnum", item.getReadnum());
                    maps.add(map);
                }
                adapter.setConsultantCountsList(maps);
                // The footer stays in loading state while the server reports more, which keeps the
                // scroll trigger on.
                adapter.setFootType(books.isHaveMore() ? FooterViewHolder.FooterLoading : FooterViewHolder.FooterNomore);
            } catch (Exception e) {
                // Any exception while parsing or building rows is handled as a failed request with
                // the connection error text.
                onRequestFail(getString(R.string.connectError), 0, what);
            }
        }

        @Override
        public void onRequestFail(String messge, int code, int what) {
            util.showTextToast(HugeSelectionActivity.this, messge);
            // Only a failed page load changes the list: the footer shows failed, which stops
            // automatic loading until it is tapped.
            if (what == WHAT_PAGE) {
                pager.loaded();
                adapter.setFootType(FooterViewHolder.FooterFaild);
            }
        }
    };
}
