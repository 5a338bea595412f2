/*
 * Binds ChargeBean items to item_charge rows, showing the price and either a coin amount or a
 * monthly-plan line, and draws a red or gray border to mark one selected row. Selection state
 * lives in selectPosition and in map, which maps a list index to true or false. setSelectPostion
 * and clearSelect change that state and then rebind every row. A row click is only passed to the
 * OnRecyclerViewItemClickListener, so the caller must call setSelectPostion itself to move the
 * highlight.
 */
package com.lorbelio.baozou.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.charge.bean.ChargeBean;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * 充值界面列表适配器
 */
public class ChargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ChargeBean> list;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener itemClickListener;
    /**
     * -1 means no row is selected; getIsSelect tests for exactly this value.
     */
    private int selectPosition = -1;
    /**
     * Filled by initMap with false for each index in the list at construction; onBindViewHolder
     * reads it to pick the border.
     */
    private HashMap<Integer, Boolean> map;

    public ChargeAdapter(Context context, List<ChargeBean> list, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        this.itemClickListener = onRecyclerViewItemClickListener;
        map = new HashMap<>();
        initMap();
    }

    /**
     * 初始化map，将所有位置设置为未选中
     */
    private void initMap() {
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }
    }

    /**
     * Example: with row 2 selected, setSelectPostion(4) sets map[2] to false, sets selectPosition
     * to 4 and map[4] to true, then a full refresh redraws both borders.
     */
    public void setSelectPostion(int position) {
        if (getIsSelect()) {
            map.put(this.selectPosition, false);
        }
        this.selectPosition = position;
        map.put(selectPosition, true);
        notifyDataSetChanged();
    }

    /**
     * Does nothing, and skips the refresh, when no row is selected.
     */
    public void clearSelect() {
        if (getIsSelect()) {
            map.put(this.selectPosition, false);
            selectPosition = -1;
            notifyDataSetChanged();
        }
    }

    private boolean getIsSelect() {
        return selectPosition != -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_charge, viewGroup, false);
        ListViewHolder viewHolder = new ListViewHolder(view, this.itemClickListener);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ListViewHolder temp = (ListViewHolder) viewHolder;
        ChargeBean item = list.get(position);
        // The price string is shown as given with 元 appended, e.g. "30" becomes "30元".
        temp.tv_maney.setText(item.getManey() + "元");


        // Type 0 is a coin pack and any other value is a monthly plan. A null or empty
        // discountCoin picks the one-argument coin format; otherwise coin and discountCoin fill
        // the discount format in that order. Html.fromHtml lets the format strings carry markup.
        if (item.getType() == 0) {
            String discountCoin = item.getDiscountCoin();
            String coin = item.getCoin();
            if (TextUtils.isEmpty(discountCoin)) {
                temp.tv_sum.setText(Html.fromHtml(String.format(context.getString(R.string.the_number_of_coin), coin)));
            } else {
                temp.tv_sum.setText(Html.fromHtml(String.format(context.getString(R.string.the_number_of_coin_discount), coin, discountCoin)));
            }
        } else {//包月
            temp.tv_sum.setText(Html.fromHtml(String.format(context.getString(R.string.the_number_of_mouthly), item.getMothtyType(), item.getDescribe())));

        }

        // True in map gives the boder_red_width border; false gives boder_gray.
        temp.bg.setBackground(context.getResources().getDrawable(
                map.get(position) == true ? R.drawable.boder_red_width : R.drawable.boder_gray));


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout bg;
        TextView tv_maney;
        TextView tv_sum;


        public ListViewHolder(View view, final OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            bg = view.findViewById(R.id.rl_bg);
            tv_maney = view.findViewById(R.id.tv_maney);
            tv_sum = view.findViewById(R.id.tv_sum);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Passes the bg layout rather than the whole row, with the position read at
                    // click time so it matches the current layout.
                    itemClickListener.onItemClickListener(bg, getAdapterPosition());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }


}
