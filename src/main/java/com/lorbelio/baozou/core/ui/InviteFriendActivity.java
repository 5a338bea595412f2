/*
 * Asks for the invite records of the uid stored in preferences and shows them once the reply
 * arrives; the adapter starts with no list and gets one through setList. The invite button opens
 * the reward share through ShowDialog. An intent delivered to this running screen is passed to
 * that dialog's wbShareHandler.
 */
package com.lorbelio.baozou.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.core.adapter.InviteAdapter;
import com.lorbelio.baozou.hugeselection.dialog.ShowDialog;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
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
 * The user's invite records, and an invite button that opens the share dialog.
 */
public class InviteFriendActivity extends BaseActivity implements HttpRequestCallback {

    private InviteAdapter adapter;
    private ShowDialog showDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        RecyclerView recyclerView = findViewById(R.id.invite_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list; the records arrive later through setList in
        // onRequestSuccess.
        adapter = new InviteAdapter(this, null);
        recyclerView.setAdapter(adapter);
        showDialog = new ShowDialog(this);
        findViewById(R.id.invite_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.inviteReward();
            }
        });
        Request<String> request = CallServer.createRequest(this, "invites");
        request.add("uid", SharedPreferencesUtils.getInt(this, "uid"));
        // 0 is the only request code here, so the callbacks never check what.
        CallServer.add(this, 0, request, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is handed on together with showDialog.su, and only when wbShareHandler has
        // been set.
        if (showDialog.wbShareHandler != null) {
            showDialog.wbShareHandler.doResultIntent(intent, showDialog.su);
        }
    }

    @Override
    public void onRequestSuccess(String response, int what) {
        try {
            // A reply without a list array throws JSONException, and the error toast shows
            // instead.
            JSONArray array = new JSONObject(response).getJSONArray("list");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Every key of a record is copied as JSONObject gives it: strings and numbers as
                // they are, nested objects and arrays as JSON types, and JSON null as
                // JSONObject.NULL rather than null.
                Map<String, Object> map = new HashMap<>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, object.get(key));
                }
                list.add(map);
            }
            // setList gets a new list built only from this reply.
            adapter.setList(list);
        } catch (JSONException e) {
            util.showTextToast(this, getString(R.string.connectError));
        }
    }

    @Override
    public void onRequestFail(String messge, int code, int what) {
        // Only the message is shown; the adapter is not touched.
        util.showTextToast(this, messge);
    }
}
