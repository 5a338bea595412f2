/*
 * onCreate builds the three pages over the views of activity_main, wires the tabs, starts the
 * store load and the version check, and may reopen the last book. showPage is the one place that
 * switches pages, colours the tabs and reloads the shelf or user page. pageId remembers the page
 * shown so that onResume can show it again, which also reloads it. A WxLoginEvent arrives through
 * EventBus and is turned into a login call on userPage.
 */
package com.lorbelio.baozou;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorbelio.baozou.bookshelf.BookShelfPage;
import com.lorbelio.baozou.bookstore.BookStorePage;
import com.lorbelio.baozou.core.entity.PageID;
import com.lorbelio.baozou.core.ui.BaseActivity;
import com.lorbelio.baozou.core.ui.OnlineReadingActivity;
import com.lorbelio.baozou.reader.ReaderApplication;
import com.lorbelio.baozou.usercenter.UserPage;
import com.lorbelio.baozou.usercenter.entity.UserThridLoginBean;
import com.lorbelio.baozou.usercenter.event.WxLoginEvent;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
import com.lorbelio.baozou.util.UpdateVersion;
import com.lorbelio.baozou.util.nohttp.CallServer;
import com.lorbelio.baozou.util.nohttp.HttpRequestCallback;
import com.lorbelio.baozou.util.nohttp.util;
import com.yolanda.nohttp.rest.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start: the book store, the bookshelf and the user page, switched by the tabs at the bottom.
 */
public class MainActivity extends BaseActivity {

    BookStorePage storePage;
    BookShelfPage shelfPage;
    UserPage userPage;
    private int pageId = PageID.Bookstore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The shelf and store pages look up their views in this layout, so they must be made after
        // setContentView.
        storePage = new BookStorePage(this);
        shelfPage = new BookShelfPage(this);
        userPage = new UserPage(this);
        tab(R.id.tab_bookstore, PageID.Bookstore);
        tab(R.id.tab_bookshelf, PageID.Bookshelf);
        tab(R.id.tab_user, PageID.User);
        // Registered here and unregistered in onDestroy, so onWxLogin is only called while the
        // activity exists.
        EventBus.getDefault().register(this);
        // The store loads once per creation, while the shelf and user pages load each time
        // showPage shows them.
        storePage.load();
        checkVersion();
        String bookId = SharedPreferencesUtils.getString(this, "last_book_id", "");
        // Runs only on a fresh start, not when the activity is recreated with saved state, and
        // only when the setting allows it and a last book id was saved. A missing name or photo is
        // sent as an empty string.
        if (savedInstanceState == null && ReaderApplication.getUserSettings().isIsOpenLast() && !TextUtils.isEmpty(bookId)) {
            Intent intent = new Intent(this, OnlineReadingActivity.class);
            intent.putExtra("BookID", bookId);
            intent.putExtra("BookName", SharedPreferencesUtils.getString(this, "last_book_name", ""));
            intent.putExtra("BookPhoto", SharedPreferencesUtils.getString(this, "last_book_photo", ""));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the remembered page again, which also reloads the shelf or user page when one of
        // them is the page shown.
        showPage(pageId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void tab(int id, final int page) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(page);
            }
        });
    }

    private void showPage(int page) {
        pageId = page;
        findViewById(R.id.page_bookstore).setVisibility(page == PageID.Bookstore ? View.VISIBLE : View.GONE);
        findViewById(R.id.page_bookshelf).setVisibility(page == PageID.Bookshelf ? View.VISIBLE : View.GONE);
        findViewById(R.id.page_user).setVisibility(page == PageID.User ? View.VISIBLE : View.GONE);
        int[] tabs = {R.id.tab_bookstore, R.id.tab_bookshelf, R.id.tab_user};
        int[] pages = {PageID.Bookstore, PageID.Bookshelf, PageID.User};
        // tabs and pages are parallel arrays: the tab at index i is coloured as selected when
        // pages[i] is the page being shown.
        for (int i = 0; i < tabs.length; i++) {
            ((TextView) findViewById(tabs[i])).setTextColor(getResources().getColor(
                    pages[i] == page ? R.color.colorff6669 : R.color.text_gray));
        }
        if (page == PageID.Bookshelf) {
            shelfPage.load();
        } else if (page == PageID.User) {
            userPage.load();
        }
    }

    private void checkVersion() {
        // Stays 0 when the package lookup fails, so any server versioncode above 0 then offers an
        // update.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final int appVersion = versionCode;
        Request<String> request = CallServer.createRequest(this, "version");
        request.add("versioncode", appVersion);
        CallServer.add(this, 0, request, new HttpRequestCallback() {
            @Override
            public void onRequestSuccess(String response, int what) {
                try {
                    JSONObject data = new JSONObject(response);
                    // A missing or wrong-typed field throws JSONException, which is only printed,
                    // so no dialog appears.
                    if (data.getInt("versioncode") > appVersion) {
                        new UpdateVersion(MainActivity.this, data.getString("url"), data.getString("version"),
                                data.getString("updatetype"), data.getString("desc"), data.getString("filesize")).showUpdateDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFail(String message, int code, int what) {
                util.showTextToast(MainActivity.this, message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLogin(WxLoginEvent event) {
        try {
            JSONObject profile = new JSONObject(event.getWxJson());
            UserThridLoginBean bean = new UserThridLoginBean();
            // Every field is read with a throwing getter, so one missing field, such as unionid,
            // drops the whole login with only a printed trace.
            bean.setUnickname(profile.getString("nickname"));
            bean.setSex(profile.getInt("sex"));
            bean.setHeadimgurl(profile.getString("headimgurl"));
            bean.setUregion(profile.getString("province"));
            bean.setUregfrom(1);
            bean.setOpenid(profile.getString("openid"));
            bean.setUnionid(profile.getString("unionid"));
            // The request time is set before toJson so that it is part of the JSON passed to
            // login.
            bean.setRequestTime();
            userPage.login(bean.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
