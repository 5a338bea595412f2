/*
 * The ntid extra picks the type. load asks the "booklist" endpoint for books.getPage() and parses
 * the answer into books, whose list the adapter shows. The footer type is the paging state: pager
 * only asks for more while the footer is Loading, a failure sets Faild and stops paging, and
 * tapping that footer sets Loading and loads again.
 */
package com.lorbelio.baozou.bookclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasaro.newcore.HugeSelection;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.bookclass.adapter.BookListFooterAdapter;
import com.lorbelio.baozou.bookdetail.BookDetailsActivity;
import com.lorbelio.baozou.core.ui.BaseActivity;
import com.lorbelio.baozou.core.ui.FooterViewHolder;
import com.lorbelio.baozou.util.LoadMoreListener;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;
import com.lorbelio.baozou.util.nohttp.CallServer;
import com.lorbelio.baozou.util.nohttp.HttpRequestCallback;
import com.lorbelio.baozou.util.nohttp.util;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONObject;

/**
 * The books of one type, a page at a time: reaching the footer loads the next page, a failed
 * footer retries when tapped.
 */
public class BookClassActivity extends BaseActivity {

    private String ntid;
    private HugeSelection books = new HugeSelection();
    private BookListFooterAdapter adapter;
    private LoadMoreListener pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_class);
        ntid = getIntent().getStringExtra("ntid");
        adapter = new BookListFooterAdapter(this, books.getNovelListItemList(), new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Positions that are not item views are the footer, and only a failed footer
                // reacts to taps.
                if (adapter.isItemView(position)) {
                    Intent intent = new Intent(BookClassActivity.this, BookDetailsActivity.class);
                    intent.putExtra("BookID", books.getNovelListItemList().get(position).getNid());
                    startActivity(intent);
                } else if (adapter.getFootType() == FooterViewHolder.FooterFaild) {
                    setFoot(FooterViewHolder.FooterLoading);
                    pager.load();
                }
            }
        });
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        pager = new LoadMoreListener() {
            @Override
            protected boolean hasMore() {
                // Paging follows the footer, so after Nomore or Faild, scrolling to the end
                // requests nothing.
                return adapter.getFootType() == FooterViewHolder.FooterLoading;
            }

            @Override
            protected void request() {
                BookClassActivity.this.load();
            }
        };
        list.addOnScrollListener(pager);
        pager.load();
    }

    private void load() {
        Request<String> request = CallServer.createRequest(this, "booklist");
        request.add("ntid", ntid);
        request.add("page", books.getPage());
        CallServer.add(this, 0, request, new HttpRequestCallback() {
            @Override
            public void onRequestSuccess(String response, int what) {
                // pager.loaded is called before parsing, so it runs for every answer, including
                // one that fails to parse.
                pager.loaded();
                try {
                    books.parse(new JSONObject(response));
                    // Whether the footer keeps loading is taken from books.isHaveMore after each
                    // page.
                    setFoot(books.isHaveMore() ? FooterViewHolder.FooterLoading : FooterViewHolder.FooterNomore);
                } catch (Exception e) {
                    // An answer that cannot be parsed is handled as a failed request: a
                    // connectError toast and a Faild footer.
                    onRequestFail(getString(R.string.connectError), 0, what);
                }
            }

            @Override
            public void onRequestFail(String messge, int code, int what) {
                pager.loaded();
                util.showTextToast(BookClassActivity.this, messge);
                setFoot(FooterViewHolder.FooterFaild);
            }
        });
    }

    private void setFoot(int footType) {
        adapter.setFootType(footType);
        // The whole list is refreshed, which is also how the newly parsed items reach the screen.
        adapter.notifyDataSetChanged();
    }
}
