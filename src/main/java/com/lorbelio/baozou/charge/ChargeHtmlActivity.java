/*
 * Loads the charge options with a "chargelist" request and shows them in a two-column grid.
 * Tapping an option stores its position, and the pay button then opens ChargeDialog. The dialog's
 * choice comes back through onSelectPayMetho, which stores the pay method and calls userCharge
 * with the option's amount. This activity is the callback of both requests, and the what code
 * decides whether a reply is the option list or the charge result.
 */
package com.lorbelio.baozou.charge;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.charge.adapter.ChargeAdapter;
import com.lorbelio.baozou.charge.bean.ChargeBean;
import com.lorbelio.baozou.cominterf.CommonInterface;
import com.lorbelio.baozou.core.ui.BaseActivity;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
import com.lorbelio.baozou.util.nohttp.CallServer;
import com.lorbelio.baozou.util.nohttp.HttpRequestCallback;
import com.lorbelio.baozou.util.nohttp.util;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The charge options; one is picked, "pay" asks for WeChat or Alipay and sends the charge.
 */
public class ChargeHtmlActivity extends BaseActivity implements CommonInterface, ChargeDialog.SelectCallback,
        HttpRequestCallback {

    private static final int WHAT_LIST = 1;
    private static final int WHAT_CHARGE = 2;

    private RecyclerView recyclerView;
    private List<ChargeBean> list = new ArrayList<>();
    private ChargeAdapter adapter;
    /**
     * This is -1 while no option has been tapped; the pay button checks it before opening the
     * dialog.
     */
    private int selectPosition = -1;
    /**
     * onSelectPayMetho sets this just before calling userCharge, which reads it into the request.
     */
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        recyclerView = findViewById(R.id.charge_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.charge_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPosition == -1) {
                    util.showTextToast(ChargeHtmlActivity.this, "请选择充值金额");
                } else {
                    new ChargeDialog(ChargeHtmlActivity.this, ChargeHtmlActivity.this).show();
                }
            }
        });
        CallServer.add(this, WHAT_LIST, CallServer.createRequest(this, "chargelist"), this);
    }

    @Override
    public void onSelectPayMetho(int payMethod) {
        payType = payMethod;
        // getManey must be a decimal string, or parseDouble throws. selectPosition is at least 0
        // here, because the dialog only opens after an option was picked.
        userCharge(Double.parseDouble(list.get(selectPosition).getManey()));
    }

    @Override
    public void userCharge(double money) {
        Request<String> request = CallServer.createRequest(this, "charge");
        request.add("uid", SharedPreferencesUtils.getInt(this, "uid"));
        // String.valueOf writes the double in Java's form, so an option of "30" is sent as "30.0".
        request.add("money", String.valueOf(money));
        request.add("paytype", payType);
        CallServer.add(this, WHAT_CHARGE, request, this);
    }

    @Override
    public void onRequestSuccess(String response, int what) {
        // The charge reply's body is not read; any successful reply shows the success toast.
        if (what == WHAT_CHARGE) {
            util.showTextToast(this, "充值成功");
            return;
        }
        try {
            // type and maney are required: a missing one throws JSONException and the error toast
            // shows. The other fields fall back to an empty string through optString. Options are
            // appended, so a second list reply would add them again.
            JSONArray array = new JSONObject(response).getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ChargeBean bean = new ChargeBean();
                bean.setType(object.getInt("type"));
                bean.setManey(object.getString("maney"));
                bean.setCoin(object.optString("coin"));
                bean.setDiscountCoin(object.optString("discountcoin"));
                bean.setMothtyType(object.optString("mothtytype"));
                bean.setDescribe(object.optString("describe"));
                list.add(bean);
            }
            // The adapter is built only once the options are in, so the grid stays empty until
            // then. Its listener can read adapter because it runs only on a later tap.
            adapter = new ChargeAdapter(this, list, new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    selectPosition = position;
                    adapter.setSelectPostion(position);
                }
            });
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            util.showTextToast(this, getString(R.string.connectError));
        }
    }

    @Override
    public void onRequestFail(String messge, int code, int what) {
        // A failed list or charge request only shows the message; selectPosition and the list stay
        // as they were.
        util.showTextToast(this, messge);
    }
}
