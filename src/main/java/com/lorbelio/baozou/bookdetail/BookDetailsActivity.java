/*
 * onCreate reads the BookID extra, sets up the horizontal list of reader heads and the read
 * button, then asks the "bookdetail" endpoint once. The answer fills detail and appends one
 * ReadingUser per entry of "readers". show then copies detail into the views and rebuilds the tag
 * chips in the FlowLayout.
 */
package com.lorbelio.baozou.bookdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasaro.newcore.BookDetail;
import com.drasaro.newcore.ReadingUser;
import com.drasaro.widget.FlowLayout;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.bookdetail.adapter.UserHeadAdapter;
import com.lorbelio.baozou.core.ui.BaseActivity;
import com.lorbelio.baozou.core.ui.OnlineReadingActivity;
import com.lorbelio.baozou.glide.GlideImgLoadController;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
import com.lorbelio.baozou.util.nohttp.CallServer;
import com.lorbelio.baozou.util.nohttp.HttpRequestCallback;
import com.lorbelio.baozou.util.nohttp.util;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's details from the server, the heads of its readers and a button that opens the reader.
 */
public class BookDetailsActivity extends BaseActivity {

    private String bookId;
    private BookDetail detail = new BookDetail();
    private List<ReadingUser> readers = new ArrayList<>();
    private UserHeadAdapter headAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        bookId = getIntent().getStringExtra("BookID");
        RecyclerView readersView = findViewById(R.id.readers);
        readersView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Taps on a head do nothing.
        headAdapter = new UserHeadAdapter(this, readers, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
            }
        });
        readersView.setAdapter(headAdapter);
        findViewById(R.id.read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent online = new Intent(BookDetailsActivity.this, OnlineReadingActivity.class);
                online.putExtra("BookID", bookId);
                // Name and cover are read from detail when the button is tapped, so before the
                // answer arrives they are whatever a new BookDetail holds.
                online.putExtra("BookName", detail.getBookName());
                online.putExtra("BookPhoto", detail.getCoverUrl());
                startActivity(online);
            }
        });

        Request<String> request = CallServer.createRequest(this, "bookdetail");
        request.add("nid", bookId);
        request.add("uid", SharedPreferencesUtils.getInt(this, "uid"));
        CallServer.add(this, 0, request, new HttpRequestCallback() {
            @Override
            public void onRequestSuccess(String response, int what) {
                try {
                    JSONObject root = new JSONObject(response);
                    detail.parse(root);
                    // optJSONArray gives null when "readers" is missing or is not an array, and
                    // the loop then adds nobody.
                    JSONArray array = root.optJSONArray("readers");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        ReadingUser user = new ReadingUser();
                        user.parse(array.getJSONObject(i));
                        readers.add(user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a parse exception, so whatever detail fields and readers were
                // set before it are still shown.
                headAdapter.notifyDataSetChanged();
                show();
            }

            @Override
            public void onRequestFail(String messge, int code, int what) {
                // On failure only a toast appears, and the views keep their layout contents.
                util.showTextToast(BookDetailsActivity.this, messge);
            }
        });
    }

    private void show() {
        GlideImgLoadController.loadFromUrl(this, detail.getCoverUrl(), (ImageView) findViewById(R.id.book_cover), R.drawable.df_v, false);
        text(R.id.book_name, detail.getBookName());
        text(R.id.book_author, String.format(getString(R.string.book_author), detail.getAuthor()));
        text(R.id.book_type, String.format(getString(R.string.book_type), detail.getNtName()));
        // The word count is made a string to fill the format, and the result is parsed as HTML, as
        // is the status below.
        text(R.id.book_txt_sums, Html.fromHtml(String.format(getString(R.string.book_txt_sum), detail.getWordCount() + "")));
        // Status 1 shows 已完结; any other value shows 连载中.
        text(R.id.book_status, Html.fromHtml(String.format(getString(R.string.book_status), detail.getUpdateStatus() == 1 ? "已完结" : "连载中")));
        text(R.id.book_summary, detail.getDesc());
        text(R.id.last_chapter, "最新章节：" + detail.getLastChapterName());
        text(R.id.reader_counts, detail.getReaderNum() + "人在读");
        FlowLayout caps = findViewById(R.id.caps_view);
        // Old chips are removed first, so calling show again does not repeat the tags.
        caps.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same params object, with a 20 pixel right margin and a 10 pixel bottom margin, is
        // given to every chip; FlowLayout accepts it because it is a MarginLayoutParams.
        params.setMargins(0, 0, 20, 10);
        // A null tags array adds no chips.
        for (int i = 0; detail.getTags() != null && i < detail.getTags().length; i++) {
            TextView tag = new TextView(this);
            tag.setBackgroundResource(R.drawable.caps_bg);
            // Padding is in pixels, like the margins.
            tag.setPadding(10, 4, 10, 4);
            tag.setText(detail.getTags()[i]);
            caps.addView(tag, params);
        }
    }

    private void text(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
