/*
 * Builds and shows the app's pop-up dialogs: a lottery result, a VIP offer, an invite-and-share
 * panel and a chapter purchase or recharge prompt. Each show method inflates its own layout,
 * creates an AlertDialog with the main_dialog style, shows it, sizes the window to wrap content
 * and then sets the inflated view as content. Every show method stores its dialog in one shared
 * field, and dismiss cancels only the one shown last. Buttons either run listeners supplied by the
 * caller or dismiss the dialog and start an activity. Share taps go through shareClick, which
 * stores handler objects returned by ShareUtils in public fields.
 */
package com.lorbelio.baozou.hugeselection.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.charge.ChargeHtmlActivity;
import com.lorbelio.baozou.core.ui.InviteFriendActivity;
import com.lorbelio.baozou.hugeselection.ShareUtils;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
import com.tencent.tauth.IUiListener;

public class ShowDialog {
    /**
     * Holds only the most recently shown dialog; every show method overwrites it and dismiss acts
     * on it.
     */
    private Dialog dialog;
    /**
     * Must be an Activity: dismiss casts it, and the dialogs and started activities use it
     * directly.
     */
    private Context mContext;
    /**
     * Set by the QQ and QQ zone share taps and by nothing else here; it keeps the last result from
     * ShareUtils for the owner to read.
     */
    public IUiListener iUiListener;
    /**
     * Set only by the Weibo share tap, with the value from ShareUtils.shareToWeibo.
     */
    public WbShareHandler wbShareHandler;

    public ShowDialog(Context context) {
        this.mContext = context;
    }

    /**
     * 幸运抽奖
     */
    public void lotteryDraw(String integral, View.OnClickListener lottery) {

        // The confirm view gets the caller's listener and nothing here dismisses this dialog, so
        // that listener has to call dismiss to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.main_dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_lottery_draw, null);
        TextView lottery_one = view.findViewById(R.id.lottery_one);
        TextView lottery_two = view.findViewById(R.id.lottery_two);
        TextView lottery_three = view.findViewById(R.id.lottery_three);

        // A null or empty integral means today's draw was already used; otherwise the amount goes
        // into the prize line, so an integral of 20 shows 20 there.
        if (TextUtils.isEmpty(integral)) {
            lottery_one.setText("你今天已经抽过奖了");
            lottery_two.setText("请明天再来!");
            lottery_three.setText("好的，明天再来");
        } else {
            lottery_one.setText("恭喜抽中");
            String mText = "恭喜您成功抽到" + integral + "书币";
            lottery_two.setText(mText);
            lottery_three.setText("好的，我知道了");
        }

        dialog = builder.create();
        // show comes before setContentView because AlertDialog installs its own content when first
        // shown; setting the inflated view afterwards replaces that content.
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        dialog.setContentView(view);

        lottery_three.setOnClickListener(lottery);
    }

    /**
     * 开通VIP弹框
     */
    public void dredgeVIP(View.OnClickListener inviteFriend, View.OnClickListener dredgeNow) {
        // Fills the benefit and invite lines with Html.fromHtml so the numbers and key words
        // appear in the red font color; the invite and open buttons run the caller's listeners,
        // and only the close icon dismisses here.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.main_dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_dredge_vip, null);
        TextView dredge_content_one = view.findViewById(R.id.dredge_content_one);
        TextView dredge_content_two = view.findViewById(R.id.dredge_content_two);
        TextView dredge_content_three = view.findViewById(R.id.dredge_content_three);
        TextView dredge_invite = view.findViewById(R.id.dredge_invite);
        TextView dredge_realise = view.findViewById(R.id.dredge_realise);
        TextView dialog_dredge_now_invite_friend = view.findViewById(R.id.invite_friend);
        TextView dredge_now = view.findViewById(R.id.dredge_now);
        ImageView dredge_close = view.findViewById(R.id.dredge_close);

        Spanned dredge_one = Html.fromHtml("1.<font color=#FE615A>加V</font>标识 , 独享尊贵身份 ！");
        dredge_content_one.setText(dredge_one);
        String dredge_two = "2.畅读所有包月类VIP小说 ！";
        dredge_content_two.setText(dredge_two);
        Spanned dredge_three = Html.fromHtml("3.<font color=#FE615A>无广告</font> , 享受纯净无广告版 ！");
        dredge_content_three.setText(dredge_three);
        Spanned dredge_invite_str = Html.fromHtml("每邀请<font color=#FE615A>1</font>个好友奖励<font color=#FE615A>50</font>书币+<font color=#FE615A>1</font>天VIP");
        dredge_invite.setText(dredge_invite_str);
        String dredge_realise_str = "您也可以直接开通会员（49元/月）";
        dredge_realise.setText(dredge_realise_str);

        dialog = builder.create();
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setContentView(view);

        dialog_dredge_now_invite_friend.setOnClickListener(inviteFriend);
        dredge_now.setOnClickListener(dredgeNow);

        dredge_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 邀请奖励
     */
    public void inviteReward() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.main_dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_invite_reward, null);
        TextView invite_content = view.findViewById(R.id.invite_content);
        ImageView invite_close = view.findViewById(R.id.invite_close);
        Spanned invite_content_str = Html.fromHtml("每邀请<font color=#FE615A>1</font>个好友 , 奖励<font color=#FE615A>50</font>书币+<font color=#FE615A>1</font>天VIP");
        invite_content.setText(invite_content_str);

        TextView look_invite_record = view.findViewById(R.id.look_invite_record);

        LinearLayout share_wechat = view.findViewById(R.id.share_wechat);
        // Each share view gets an Integer tag from 0 to 5 that shareClick switches on, so these
        // tags and the switch cases must be changed together.
        share_wechat.setTag(0);
        LinearLayout share_friends = view.findViewById(R.id.share_friends);
        share_friends.setTag(1);
        LinearLayout share_weibo = view.findViewById(R.id.share_weibo);
        share_weibo.setTag(2);
        LinearLayout share_qq = view.findViewById(R.id.share_qq);
        share_qq.setTag(3);
        LinearLayout share_qq_zone = view.findViewById(R.id.share_qq_zone);
        share_qq_zone.setTag(4);
        LinearLayout share_copy_address = view.findViewById(R.id.copy_address);
        share_copy_address.setTag(5);

        share_wechat.setOnClickListener(shareClick);
        share_friends.setOnClickListener(shareClick);
        share_weibo.setOnClickListener(shareClick);
        share_qq.setOnClickListener(shareClick);
        share_qq_zone.setOnClickListener(shareClick);
        share_copy_address.setOnClickListener(shareClick);

        dialog = builder.create();
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        dialog.setContentView(view);

        invite_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Closes this dialog, then opens InviteFriendActivity with the stored context.
        look_invite_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                Intent intent = new Intent(mContext, InviteFriendActivity.class);
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Created on the first share tap and reused by later taps on this instance.
     */
    public ShareUtils su;
    /**
     * 分享事件 按钮 event
     */
    private View.OnClickListener shareClick = new View.OnClickListener() {

        // Shared by all six share views of inviteReward. It closes the dialog before acting, then
        // picks the share target from the view's tag.
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if (su == null) {
                su = new ShareUtils(mContext);
            }
            // Unboxes the Integer tag set in inviteReward; a view with no tag would make this cast
            // throw a NullPointerException.
            int tag = (int) view.getTag();
            dismiss();
            switch (tag) {
                case 0:       //微信好友
                    su.shareToWx();
                    break;
                case 1:       //朋友圈
                    su.shareToFriends();
                    break;
                case 2:       //微博
                    // Only the Weibo and QQ targets return objects, which are kept in the public
                    // fields; the other cases leave those fields unchanged.
                    wbShareHandler = su.shareToWeibo();
                    break;
                case 3:       // QQ好友
                    iUiListener = su.shareToQQ();
                    break;
                case 4:       // QQ 空间
                    iUiListener = su.shareToQQZone();
                    break;
                case 5:        //复制地址
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The uid stored in preferences is appended as the uid query parameter
                    // followed by from=usershare, so uid 42 copies a link ending in
                    // uid=42&from=usershare.
                    int uid = SharedPreferencesUtils.getInt(mContext, "uid");
                    String url = "http://api.reader.example/?uid=" + uid + "&from=usershare";
                    cm.setText(url);
                    Toast.makeText(mContext, "成功复制到剪切板", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 充值弹框
     */
    public void loadRecharge(int price, int wait, View.OnClickListener recharge) {

        // The price and wait arguments are plain ints placed into the text: price on the price
        // line, and wait in red on the balance line.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.main_dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.recharge_dialog, null);
        ImageView recharge_close = view.findViewById(R.id.recharge_close);
        TextView recharge_price = view.findViewById(R.id.recharge_price);
        TextView recharge_still = view.findViewById(R.id.recharge_still);
        final TextView recharge_auto_buy = view.findViewById(R.id.recharge_auto_buy);
        TextView recharge_commit = view.findViewById(R.id.recharge_commit);

        String price_str = "价格：" + price + "书币";

        recharge_price.setText(price_str);
        Spanned recharge_still_str = Html.fromHtml("余额：<font color=#ff6666>" + wait + "</font>书币");

        recharge_still.setText(recharge_still_str);

        // With wait 30 and price 30 the button shows the buy text and runs the caller's listener;
        // with 20 against 30 it shows the recharge text and opens ChargeHtmlActivity, the same
        // test being made again below.
        if (wait >= price) {
            recharge_commit.setText("购买本章");
        } else {
            recharge_commit.setText("立即充值");
        }

        dialog = builder.create();
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        dialog.setContentView(view);

        recharge_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Cycles the auto_key preference, read with a default of 0: 0 goes to 1 with no icon
        // change, 1 goes to 2 and shows the choose icon, 2 goes back to 1 and shows the normal
        // icon, and any other value is left alone. The icon is set only inside this handler.
        recharge_auto_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String auto_key = SharedPreferencesUtils.getString(mContext, "auto_key", "0");
                Drawable drawable;
                if (auto_key.equals("0")) {
                    SharedPreferencesUtils.putString(mContext, "auto_key", "1");
                } else if (auto_key.equals("1")) {
                    SharedPreferencesUtils.putString(mContext, "auto_key", "2");
                    drawable = mContext.getResources().getDrawable(R.mipmap.choose);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; without bounds it would not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    recharge_auto_buy.setCompoundDrawables(drawable, null, null, null);
                } else if (auto_key.equals("2")) {
                    SharedPreferencesUtils.putString(mContext, "auto_key", "1");
                    drawable = mContext.getResources().getDrawable(R.mipmap.normal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    recharge_auto_buy.setCompoundDrawables(drawable, null, null, null);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The caller's listener runs only when the balance covers the price and is not wrapped
        // with dismiss, so it must close the dialog itself if needed.
        if (wait >= price) {
            recharge_commit.setOnClickListener(recharge);
        } else {
            recharge_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dismiss();
                    Intent intent = new Intent(mContext, ChargeHtmlActivity.class);
                    mContext.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }


    /**
     * 关闭dialog
     */
    public void dismiss() {
        // Does nothing once the activity is finishing, so a late tap does not cancel a dialog on a
        // closing activity; the cast requires mContext to be an Activity. A null dialog, meaning
        // no show method has run yet, is skipped.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }
}
