/*
 * Shows a full-width dialog pinned to the bottom of the screen, with two payment rows and a close
 * button. Tapping a row restyles both rows, reports a pay-method code to the SelectCallback (0 for
 * ll_weixin, 1 for ll_alipay) and dismisses the dialog. The constructor stores the callback and
 * context. onCreate inflates the layout, sizes the window and wires the clicks, then calls
 * initDrawable to load the icons that the two select methods draw.
 */
package com.lorbelio.baozou.charge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lorbelio.baozou.R;

/**
 * 充值方式选择dialog
 */
@NBSInstrumented
public class ChargeDialog extends Dialog implements View.OnClickListener {

    /**
     * Row containers: they are the click targets and get their backgrounds swapped when a choice
     * is made.
     */
    private View llWeixin;
    private View llAlipay;
    private TextView tvWeixin;
    private TextView tvAlipay;
    /**
     * Loaded once in initDrawable with bounds already set, so the select methods can hand them
     * straight to setCompoundDrawables.
     */
    private Drawable weixinSelectIcon;
    private Drawable weixinUnSelectIcon;
    private Drawable alipaySelectIcon;
    private Drawable alipayUnSelectIcon;
    /**
     * Told of the chosen pay method in onClick, before the dialog is dismissed.
     */
    private SelectCallback lisener;
    /**
     * Kept so resources, drawables and colors can be fetched after construction.
     */
    private Context context;

    public ChargeDialog(@NonNull Context context, SelectCallback lisener) {
        super(context, R.style.dialog);
        this.lisener = lisener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent, so the layout params that fix width and height are passed
        // here explicitly.
        setContentView(View.inflate(getContext(), R.layout.dialog_charge_bottom, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window win = this.getWindow();
        // Bottom gravity plus zero decor padding and a MATCH_PARENT width let the content reach
        // both side edges of the window.
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // These lookups only work after setContentView, which is why they come after it inside
        // onCreate.
        llWeixin = findViewById(R.id.ll_weixin);
        llAlipay = findViewById(R.id.ll_alipay);
        tvWeixin = findViewById(R.id.tv_weixin);
        tvAlipay = findViewById(R.id.tv_alipay);
        llWeixin.setOnClickListener(this);
        llAlipay.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // Must finish before any click is handled, because setSelectWeixin and setSelectAlipay
        // draw these drawables.
        initDrawable();

    }

    private void initDrawable() {
        weixinSelectIcon = context.getResources().getDrawable(R.mipmap.weichat_icon);
        // setCompoundDrawables draws a drawable within its own bounds, so each icon is sized here
        // to its minimum width and height.
        weixinSelectIcon.setBounds(0, 0, weixinSelectIcon.getMinimumWidth(), weixinSelectIcon.getMinimumHeight());

        weixinUnSelectIcon = context.getResources().getDrawable(R.mipmap.weichat_icon);
        weixinUnSelectIcon.setBounds(0, 0, weixinUnSelectIcon.getMinimumWidth(), weixinUnSelectIcon.getMinimumHeight());

        alipaySelectIcon = context.getResources().getDrawable(R.drawable.ic_alipay);
        alipaySelectIcon.setBounds(0, 0, alipaySelectIcon.getMinimumWidth(), alipaySelectIcon.getMinimumHeight());

        alipayUnSelectIcon = context.getResources().getDrawable(R.drawable.ic_alipay);
        alipayUnSelectIcon.setBounds(0, 0, alipayUnSelectIcon.getMinimumWidth(), alipayUnSelectIcon.getMinimumHeight());
    }

    @Override
    public void onClick(View view) {
        // The NBSEventTraceEngine enter and exit calls wrap the whole handler, including dismiss.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // iv_close matches no case, so a close tap skips the callback and goes straight to
        // dismiss.
        switch (view.getId()) {
            case R.id.ll_weixin:
                setSelectWeixin();
                lisener.onSelectPayMetho(0);
                break;
            case R.id.ll_alipay:
                setSelectAlipay();
                lisener.onSelectPayMetho(1);
                break;
        }
        // Runs on every path, so the dialog closes after any click it listens for.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 选择微信
     */
    private void setSelectWeixin() {
        // Selected row gets the weixin_select background and white text; the other row gets its
        // unselect background and light_blue text.
        llWeixin.setBackground(context.getResources().getDrawable(R.drawable.weixin_select));
        llAlipay.setBackground(context.getResources().getDrawable(R.drawable.alipay_unselect));

        tvWeixin.setCompoundDrawables(weixinSelectIcon, null, null, null);
        tvAlipay.setCompoundDrawables(alipayUnSelectIcon, null, null, null);
        tvWeixin.setTextColor(context.getResources().getColor(R.color.white));
        tvAlipay.setTextColor(context.getResources().getColor(R.color.light_blue));

    }

    /**
     * 选择支付宝
     */
    private void setSelectAlipay() {
        // Mirror of setSelectWeixin; here the unselected weixin text uses bg_eyes rather than
        // light_blue.
        llWeixin.setBackground(context.getResources().getDrawable(R.drawable.weixin_unselect));
        llAlipay.setBackground(context.getResources().getDrawable(R.drawable.alipay_select));

        tvWeixin.setCompoundDrawables(weixinUnSelectIcon, null, null, null);
        tvAlipay.setCompoundDrawables(alipaySelectIcon, null, null, null);
        tvWeixin.setTextColor(context.getResources().getColor(R.color.bg_eyes));
        tvAlipay.setTextColor(context.getResources().getColor(R.color.white));
    }


    /**
     * Receives 0 or 1, the only codes onClick passes.
     */
    public interface SelectCallback {
        void onSelectPayMetho(int payMethod);
    }
}
