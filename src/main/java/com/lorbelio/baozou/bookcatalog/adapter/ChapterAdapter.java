/*
 * Shows a chapter list in a RecyclerView, with one footer row after the chapters whose appearance
 * is driven by footType. getItemCount and getItemViewType both read footType, so the footer row
 * exists only while it is not FooterGone and the list is non-empty; onCreateViewHolder and
 * onBindViewHolder then build and fill chapter or footer holders by that type. Clicks on chapter
 * rows and on the footer card both go to the one listener passed in, told apart by position.
 */
package com.lorbelio.baozou.bookcatalog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasaro.newcore.ChapterName;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.core.ui.FooterViewHolder;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * Chapter rows followed by one footer row. The footer is shown unless footType is FooterGone.
 */
public class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<ChapterName> chapterNameList;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener itemClickListener;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Starts at 0; set by the caller through setFootType and copied into the footer holder on each
     * bind.
     */
    private int footType;

    public ChapterAdapter(Context context, List<ChapterName> consultList,OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Keeps the caller's list rather than a copy, so changes to it show up once the adapter is
        // notified.
        chapterNameList = consultList;
        this.itemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.textview_item, parent, false);
            holder = new ListViewHolder(view, itemClickListener);
        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.footerview, parent, false);
            holder = new FooterViewHolder(view);
        }
        // Returns null for any viewType other than the two constants, which getItemViewType never
        // produces.
        return holder;

    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        TextView chapterName;
        View dashLine;
        public ListViewHolder(final View view,final OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            chapterName = view.findViewById(R.id.chapter_name);
            dashLine = view.findViewById(R.id.dash_line);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Reads the position at click time, so it reflects moves since binding, and it
                    // can be RecyclerView.NO_POSITION while a layout is pending.
                    itemClickListener.onItemClickListener(view, getAdapterPosition());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ListViewHolder) {
            ListViewHolder temp = (ListViewHolder) holder;
            // getItemViewType sends only positions below the list size here, so get stays in
            // range.
            ChapterName chapterName = chapterNameList.get(position);
            temp.chapterName.setText(chapterName.getcName());
            // 最后一章不显示分隔线
            if(position==chapterNameList.size()-1)
            {
                temp.dashLine.setVisibility(View.GONE);
            }
            else
            {
                temp.dashLine.setVisibility(View.VISIBLE);
            }
        }else if (holder instanceof FooterViewHolder) {
            FooterViewHolder temp = (FooterViewHolder) holder;
            // Applied on every bind, so a footer holder reused after setFootType shows the current
            // state.
            temp.setFootType(footType);
            temp.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Reports the card view and the footer's bound position, which is one past the
                    // last chapter index, for example 5 with 5 chapters.
                    itemClickListener.onItemClickListener(v,position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
public  int getFootType(){
    return this.footType;
}
    /**
     * Only FooterNomore returns false. Every other value, including 0, returns true.
     */
    public  boolean getNeedRefresh(){return  this.footType != FooterViewHolder.FooterNomore;}
    /**
     * Only stores the value; the row count and the footer's look change on screen only after the
     * caller notifies the adapter.
     */
    public void  setFootType(int footType){

        this.footType = footType;
    }


    /**
     * 获取RecyclerView  Item 数量
     * @return
     */
    @Override
    public int getItemCount() {
        int footItem  = 0;
        // footType 为 3 时不显示底部
        if (footType != FooterViewHolder.FooterGone) footItem++;
        // An empty list shows no footer either. For example, 5 chapters give 6 rows, or 5 when
        // footType is FooterGone.
        return  chapterNameList.size()==0? 0 : chapterNameList.size()+footItem;


    }


    /**
     * Returns true only when postion equals getItemCount() and footType is FooterFaild.
     */
    public     boolean isPositionAndFootFaild(int postion) {
        if (postion == getItemCount()) {
            if (getFootType() == FooterViewHolder.FooterFaild){
                return true;
            }
        } else {
            return false;
        }
        return false;
    }
    /**
     *  判断Recycleview  Item  类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // With the footer shown, the last position is the footer. For example, with 5 chapters,
        // position 5 is TYPE_FOOTER. With FooterGone, every row is an item.
        if (footType != FooterViewHolder.FooterGone && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


}
