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
    private LinearLayoutManager layoutManager;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_class);
        ntid = getIntent().getStringExtra("ntid");
        adapter = new BookListFooterAdapter(this, books.getNovelListItemList(), new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (adapter.isItemView(position)) {
                    Intent intent = new Intent(BookClassActivity.this, BookDetailsActivity.class);
                    intent.putExtra("BookID", books.getNovelListItemList().get(position).getNid());
                    startActivity(intent);
                } else if (adapter.getFootType() == FooterViewHolder.FooterFaild) {
                    setFoot(FooterViewHolder.FooterLoading);
                    load();
                }
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1
                        && adapter.getFootType() == FooterViewHolder.FooterLoading) {
                    load();
                }
            }
        });
        load();
    }

    private void load() {
        if (loading) {
            return;
        }
        loading = true;
        Request<String> request = CallServer.createRequest(this, "booklist");
        request.add("ntid", ntid);
        request.add("page", books.getPage());
        CallServer.add(this, 0, request, new HttpRequestCallback() {
            @Override
            public void onRequestSuccess(String response, int what) {
                loading = false;
                try {
                    books.parse(new JSONObject(response));
                    setFoot(books.isHaveMore() ? FooterViewHolder.FooterLoading : FooterViewHolder.FooterNomore);
                } catch (Exception e) {
                    onRequestFail(getString(R.string.connectError), 0, what);
                }
            }

            @Override
            public void onRequestFail(String messge, int code, int what) {
                loading = false;
                util.showTextToast(BookClassActivity.this, messge);
                setFoot(FooterViewHolder.FooterFaild);
            }
        });
    }

    private void setFoot(int footType) {
        adapter.setFootType(footType);
        adapter.notifyDataSetChanged();
    }
}
