/*
 * Shows invite records in a RecyclerView, one row per map, reading the nickname, time, coin and
 * VIP-day values by key. onCreateViewHolder inflates the row layout and caches its views in a
 * holder. onBindViewHolder fills them from the map at that position. setList swaps the whole list,
 * and every visible row is bound again.
 */
package com.lorbelio.baozou.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbelio.baozou.R;

import java.util.List;
import java.util.Map;

public class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never asked to read
     * it.
     */
    private List<Map<String, Object>> list;

    public InviteAdapter(Context mContext, List<Map<String, Object>> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
        // Full refresh with no per-item diff, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_invite, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Missing keys are not skipped: String.valueOf turns a null value into the text "null".
        Map<String, Object> map = list.get(position);

        ((MyHolder) holder).inviteName.setText(String.valueOf(map.get("unickname")));
        ((MyHolder) holder).inviteTime.setText(String.valueOf(map.get("datetime")));
        // Concatenation also writes "null" for a missing value; with ficoin 5 the text is "+5"
        // followed by the coin suffix.
        String coinValue = "+" + map.get("ficoin") + "书币";
        String vipValue = "+" + map.get("vipdays") + "天VIP";
        ((MyHolder) holder).inviteCoin.setText(coinValue);
        ((MyHolder) holder).inviteVIP.setText(vipValue);

        // the divider is hidden only under the last row
        if (position == list.size() - 1) {
            ((MyHolder) holder).line.setVisibility(View.GONE);
        } else {
            ((MyHolder) holder).line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list keeps the adapter usable before setList is first called.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up its views once per inflated row, so rebinding a recycled row does no view search.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        TextView inviteName, inviteTime, inviteCoin, inviteVIP;
        View line;

        public MyHolder(View itemView) {
            super(itemView);
            inviteName = itemView.findViewById(R.id.invite_name);
            inviteTime = itemView.findViewById(R.id.invite_time);
            inviteCoin = itemView.findViewById(R.id.invite_coin);
            inviteVIP = itemView.findViewById(R.id.invite_vip);
            line = itemView.findViewById(R.id.invite_line);
        }
    }

}
