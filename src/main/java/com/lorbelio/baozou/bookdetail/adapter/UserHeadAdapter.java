/*
 * Shows one circular avatar for each ReadingUser in the list given to the constructor.
 * onCreateViewHolder inflates user_item and wires the row click to the
 * OnRecyclerViewItemClickListener. onBindViewHolder loads that user's head image URL into the row
 * through GlideImgLoadController, at a size fixed once in the constructor. The list is kept by
 * reference and has no setter, so the caller keeps it non-null and notifies the adapter after
 * changing it.
 */
package com.lorbelio.baozou.bookdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasaro.newcore.ReadingUser;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.glide.GlideImgLoadController;
import com.lorbelio.baozou.util.DevicesUtil;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;

import java.util.List;

public class UserHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   
    private LayoutInflater mInflater;
    private List<ReadingUser> consultantCountsList ;
    private Context context;

    private OnRecyclerViewItemClickListener itemClickListener;
    private int headSize;

    public UserHeadAdapter(Context context, List<ReadingUser> consultList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.consultantCountsList = consultList;
        this.itemClickListener = onRecyclerViewItemClickListener;
        // Computed once here rather than on each bind, so every avatar is requested at the same
        // size: the value DevicesUtil.dip2px returns for 50.
        headSize= DevicesUtil.dip2px(context,50);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.user_item, parent, false);
            ListViewHolder viewHolder = new ListViewHolder(view,itemClickListener);
            return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast has no instanceof guard. It holds because onCreateViewHolder only ever
            // builds ListViewHolder.
            ListViewHolder temp = (ListViewHolder) holder;
        ReadingUser user=consultantCountsList.get(position);
            GlideImgLoadController.loadCircleBoderFromUrl(context, user.getHeadImgUrl(), temp.userHead,headSize);
    }
    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so an empty list shows no rows and a null list throws
        // here.
        return consultantCountsList.size();
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView userHead;
        public ListViewHolder(View view,OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            userHead=view.findViewById(R.id.user_head);
            // The listener is set once per holder, not on each bind. getAdapterPosition is read at
            // click time, so a recycled holder reports the row it shows now; the value can be
            // RecyclerView.NO_POSITION while an update is pending.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	/**
                     * 插入nbs代码
                     */
                	NBSEventTraceEngine.onClickEventEnter(view, this);
                    itemClickListener.onItemClickListener(view, getAdapterPosition());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
  }
}
