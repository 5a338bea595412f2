/*
 * Shows the user's bookshelf, where each entry is a Map read by the keys pic, bookname, cname and
 * newchapname. Each entry becomes a row with a cover, a title, a last-read line and a
 * latest-chapter line. The list can be swapped through setConsultantCountsList, which rebinds all
 * rows, and a null list shows as empty. Row clicks pass the adapter position to the
 * OnRecyclerViewItemClickListener, so the caller maps the position back into the same list.
 */
package com.lorbelio.baozou.bookshelf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;
import com.lorbelio.baozou.util.nohttp.util;

import java.util.List;
import java.util.Map;

public class BookShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   
    private LayoutInflater mInflater;
    private List<Map<String,Object>> consultantCountsList ;
    private Context context;

    private OnRecyclerViewItemClickListener itemClickListener;

    public BookShelfAdapter(Context context, List<Map<String,Object>> consultList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.consultantCountsList = consultList;
        this.itemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * Replaces the list reference without copying and calls notifyDataSetChanged, so every visible
     * row is rebound from the new data. Passing null empties the view because getItemCount checks
     * for it.
     */
    public void setConsultantCountsList (List<Map<String, Object>> consultantCountsList) {
        this.consultantCountsList = consultantCountsList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.book_shelf_book_item, parent, false);
            ListViewHolder viewHolder = new ListViewHolder(view,itemClickListener);
            return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListViewHolder) {
            ListViewHolder temp = (ListViewHolder) holder;
            // The row's map is looked up by position, and each value goes through util.getString
            // before use.
            Map<String,Object> bookItem=consultantCountsList.get(position);
            // The df_v placeholder shows while the cover loads, and fitCenter scales the image
            // into the ImageView.
            Glide.with(context).load(util.getString(bookItem.get("pic"))).fitCenter().placeholder(R.drawable.df_v).into(temp.bookCover);
            temp.bookTitle.setText(util.getString(bookItem.get("bookname")));
            // Each label is a fixed prefix plus a value: this prefix means "last read to" and the
            // one below means "latest chapter". For example, cname "Chapter 12" gives "上次看到 :
            // Chapter 12".
            String lastReadStr="上次看到 : "+util.getString(bookItem.get("cname"));
            temp.lastReading.setText(lastReadStr);
            String lastUpdateStr="最新章节 : "+util.getString(bookItem.get("newchapname"));
            temp.lastUpdate.setText(lastUpdateStr);

        }
    }

    @Override
    public int getItemCount() {
        // Null-checked, unlike onBindViewHolder, so a null list shows zero rows instead of
        // throwing.
        return consultantCountsList!=null? consultantCountsList.size():0;
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView bookCover;
        TextView bookTitle;
        TextView lastReading;
        TextView lastUpdate;

        public ListViewHolder(View view,OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            bookCover=view.findViewById(R.id.book_cover);
            bookTitle=view.findViewById(R.id.book_name);
            lastReading=view.findViewById(R.id.last_reading);
            lastUpdate=view.findViewById(R.id.last_update);

            // Set once per holder. getAdapterPosition is read at click time, so the callback gets
            // the row the holder shows now, not the row it was created for.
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
