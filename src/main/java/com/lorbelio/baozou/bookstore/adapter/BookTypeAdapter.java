/*
 * Displays book categories, one cell per NType with its picture and name. The constructor keeps
 * the caller's list by reference, onCreateViewHolder inflates book_type_item with a click handler,
 * and onBindViewHolder fills the cell at each position from that list. Clicks hand the adapter
 * position back to the OnRecyclerViewItemClickListener, which must resolve it against the same
 * list.
 */
package com.lorbelio.baozou.bookstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasaro.newcore.NType;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.glide.GlideImgLoadController;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;

import java.util.List;

public class BookTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<NType> consultantCountsList;
    private Context context;

    private OnRecyclerViewItemClickListener itemClickListener;

    public BookTypeAdapter(Context context, List<NType> consultList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.consultantCountsList = consultList;
        this.itemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.book_type_item, parent, false);
        ListViewHolder viewHolder = new ListViewHolder(view, itemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ListViewHolder temp = (ListViewHolder) holder;
        NType nType=consultantCountsList.get(position);
        // Same loader call and df_v drawable as the cells in BookStoreGridAdapter, but the image
        // comes from NType.getPic.
        GlideImgLoadController.loadFromUrl(context, nType.getPic(), temp.bookTypeCover, R.drawable.df_v,false);
        temp.bookTypeName.setText(nType.getName());
    }

    @Override
    public int getItemCount() {
        // Not capped, so every category in the list gets a cell. The list must be non-null, and an
        // empty one shows no cells.
        return consultantCountsList.size();
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView bookTypeCover;
        TextView bookTypeName;

        public ListViewHolder(View view, OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            bookTypeCover = view.findViewById(R.id.book_type_cover);
            bookTypeName = view.findViewById(R.id.book_type_name);

            // Set once per holder rather than on each bind. The position is read when the click
            // happens, so a recycled cell reports the category it shows now.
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
