/*
 * Shows a list of categories, fetched once with a "classify" request, and the books of the tapped
 * category, fetched page by page with "booklist" requests. Both replies go to one callback, which
 * tells them apart by the what codes. Tapping a category stores its ntid, empties the shown books
 * and starts a load through pager, whose request() reads ntid and the page from books. Scrolling
 * the book list to its end asks pager for the next page while books reports more. Opening a book
 * passes its nid to the details screen.
 */
package com.lorbelio.baozou.booktype;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasaro.newcore.BookClassified;
import com.drasaro.newcore.HugeSelection;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.bookdetail.BookDetailsActivity;
import com.lorbelio.baozou.booktype.adapter.BookClassifiedAdapter;
import com.lorbelio.baozou.booktype.adapter.BookTypeListAdapter;
import com.lorbelio.baozou.core.ui.BaseActivity;
import com.lorbelio.baozou.util.LoadMoreListener;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;
import com.lorbelio.baozou.util.nohttp.CallServer;
import com.lorbelio.baozou.util.nohttp.HttpRequestCallback;
import com.lorbelio.baozou.util.nohttp.util;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of one classify (17 boys, 18 girls, 19 horror); a category shows its books below,
 * a page more each time they are scrolled to the end.
 */
public class BookTypeActivity extends BaseActivity {

    /**
     * These request codes go to CallServer and come back to callback, which uses them to tell the
     * category reply from a book page reply.
     */
    private static final int WHAT_CLASSIFY = 0;
    private static final int WHAT_BOOKS = 1;

    private List<BookClassified> types = new ArrayList<>();
    private HugeSelection books = new HugeSelection();
    /**
     * This is the category whose books are shown. It stays null until a category is tapped, and
     * request() sends whatever it holds.
     */
    private String ntid;
    private BookClassifiedAdapter typeAdapter;
    private BookTypeListAdapter bookAdapter;
    private LoadMoreListener pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_type);
        // A missing extra falls back to 17. The value is sent as a string in the classify request
        // and is also given to the category adapter.
        String classify = String.valueOf(getIntent().getIntExtra("classify", 17));
        typeAdapter = new BookClassifiedAdapter(this, classify, types, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // A tap is ignored while pager reports loading, so a page still on its way is not
                // mixed into the books of the newly chosen category.
                if (!pager.isLoading()) {
                    ntid = types.get(position - 1).getNtid();
                    books.clear();
                    bookAdapter.notifyDataSetChanged();
                    pager.load();
                }
            }
        });
        bookAdapter = new BookTypeListAdapter(this, books.getNovelListItemList(), new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(BookTypeActivity.this, BookDetailsActivity.class);
                // The nid is read from the list the adapter was built with, so position indexes it
                // directly.
                intent.putExtra("BookID", books.getNovelListItemList().get(position).getNid());
                startActivity(intent);
            }
        });
        list(R.id.types, typeAdapter);
        // typeAdapter's click listener refers to pager before this assignment. That works because
        // the listener reads the field only on a tap, after onCreate has finished.
        pager = new LoadMoreListener() {
            @Override
            protected boolean hasMore() {
                return books.isHaveMore();
            }

            @Override
            protected void request() {
                Request<String> request = CallServer.createRequest(BookTypeActivity.this, "booklist");
                request.add("ntid", ntid);
                request.add("page", books.getPage());
                CallServer.add(BookTypeActivity.this, WHAT_BOOKS, request, callback);
            }
        };
        // Only the book list gets the scroll listener. list() returns the RecyclerView so the
        // listener can be attached here.
        list(R.id.books, bookAdapter).addOnScrollListener(pager);

        Request<String> request = CallServer.createRequest(this, "classify");
        request.add("classify", classify);
        CallServer.add(this, WHAT_CLASSIFY, request, callback);
    }

    private RecyclerView list(int id, RecyclerView.Adapter adapter) {
        RecyclerView view = findViewById(id);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.setAdapter(adapter);
        return view;
    }

    /**
     * Field initializers run when the activity is constructed, so callback is already set when
     * onCreate passes it to CallServer.
     */
    private HttpRequestCallback callback = new HttpRequestCallback() {
        @Override
        public void onRequestSuccess(String response, int what) {
            try {
                if (what == WHAT_CLASSIFY) {
                    JSONArray array = new JSONObject(response).getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        BookClassified type = new BookClassified();
                        type.parse(array.getJSONObject(i));
                        types.add(type);
                    }
                    typeAdapter.notifyDataSetChanged();
                } else {
                    // loaded() comes before parsing, so a reply that fails to parse still ends the
                    // loading state and a later scroll or tap can load again.
                    pager.loaded();
                    books.parse(new JSONObject(response));
                    bookAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // A parse failure in either reply ends here with the connection error toast.
                // Categories parsed before the failure stay in types.
                util.showTextToast(BookTypeActivity.this, getString(R.string.connectError));
            }
        }

        @Override
        public void onRequestFail(String messge, int code, int what) {
            // Only a book page request belongs to pager. A failed classify request just shows the
            // message.
            if (what == WHAT_BOOKS) {
                pager.loaded();
            }
            util.showTextToast(BookTypeActivity.this, messge);
        }
    };
}
