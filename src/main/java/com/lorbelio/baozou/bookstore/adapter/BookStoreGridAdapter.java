/*
 * Shows up to maxSize books from a list of NovelListItem as cover-and-name cells, using the
 * getVerticpic image as the cover. getItemCount applies the cap, so only the first maxSize items
 * are ever bound. The three-argument constructor uses a cap of 3. Cell clicks report the adapter
 * position to the OnRecyclerViewItemClickListener.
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
import com.drasaro.newcore.NovelListItem;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.glide.GlideImgLoadController;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;

import java.util.List;

public class BookStoreGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   
    private LayoutInflater mInflater;
    private List<NovelListItem> consultantCountsList ;
    private Context context;
    /**
     * Upper bound on how many cells are shown. It is read only in getItemCount.
     */
    private int maxSize=3;
    private OnRecyclerViewItemClickListener itemClickListener;

    public BookStoreGridAdapter(Context context, List<NovelListItem> consultList, int maxSize, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.consultantCountsList = consultList;
        this.maxSize=maxSize;
        this.itemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * Delegates to the four-argument constructor with a cap of 3.
     */
    public BookStoreGridAdapter(Context context, List<NovelListItem> consultList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this(context,consultList,3,onRecyclerViewItemClickListener);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses book_self_item, the same layout BookListItemTypeAdapter uses for its header rows,
        // so the layout must contain book_type_cover and book_type_name.
        View view = mInflater.inflate(R.layout.book_self_item, parent, false);
            ListViewHolder viewHolder = new ListViewHolder(view,itemClickListener);
            return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListViewHolder temp = (ListViewHolder) holder;
        NovelListItem novelListItem=consultantCountsList.get(position);
        // Loads the vertical picture, not getPic, with df_v as the drawable passed to the loader.
        GlideImgLoadController.loadFromUrl(context, novelListItem.getVerticpic(), temp.bookTypeCover, R.drawable.df_v,false);
        temp.bookTypeName.setText(novelListItem.getBookName());

    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and maxSize. With maxSize 3, 7 items give 3 cells
        // and 2 items give 2; a maxSize of 0 shows nothing.
        return consultantCountsList.size()>maxSize?maxSize:consultantCountsList.size();
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView bookTypeCover;
        TextView bookTypeName;
        public ListViewHolder(View view,OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            bookTypeCover=view.findViewById(R.id.book_type_cover);
            bookTypeName=view.findViewById(R.id.book_type_name);

            // Set once per holder. The callback gets the adapter position read at click time.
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

    /**
     * Only stores the cap. getItemCount picks it up the next time RecyclerView asks for the count,
     * such as after a notify call.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}
