/*
 * Lists ranked books from a list of NovelListItem. Each row shows a one-based rank number, the
 * book name and the writer, with a separator line under every row but the last. onBindViewHolder
 * derives the rank and its badge from the row position, so the order of the list passed to the
 * constructor is the ranking. Row clicks report the adapter position to the
 * OnRecyclerViewItemClickListener.
 */
package com.lorbelio.baozou.bookstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasaro.newcore.NovelListItem;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;

import java.util.List;

public class BookSoarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   
    private LayoutInflater mInflater;
    private List<NovelListItem> consultantCountsList ;
    private Context context;

    private OnRecyclerViewItemClickListener itemClickListener;

    public BookSoarAdapter(Context context, List<NovelListItem> consultList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.consultantCountsList = consultList;
        this.itemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.book_soar_item, parent, false);
            ListViewHolder viewHolder = new ListViewHolder(view,itemClickListener);
            return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListViewHolder temp = (ListViewHolder) holder;
        NovelListItem novelListItem=consultantCountsList.get(position);
        temp.bookName.setText(novelListItem.getBookName());
        // The rank is position plus one, turned into a String by joining it to "", so position 0
        // shows 1.
        temp.number.setText(""+(position+1));
        // Both branches set the background so a recycled holder never keeps the badge of its
        // earlier row. Positions 0 to 2 (ranks 1 to 3) get rank_gree and the rest get rank_gray.
        if(position<3){
            temp.number.setBackground(context.getResources().getDrawable(R.mipmap.rank_gree));
        }else {
            temp.number.setBackground(context.getResources().getDrawable(R.mipmap.rank_gray));
        }
        temp.bookAuthor.setText(novelListItem.getWriter());
        // INVISIBLE rather than GONE keeps the last row's layout the same as the others. For
        // example, with 10 items only position 9 hides its line.
        temp.line.setVisibility(position==consultantCountsList.size()-1? View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Not capped, so every item in the list gets a row. The list must be non-null.
        return consultantCountsList.size();
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        TextView number;
        TextView bookName;
        TextView bookAuthor;
        View line;
        public ListViewHolder(View view,OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            number = view.findViewById(R.id.id_number);
            bookName=view.findViewById(R.id.book_name);
            bookAuthor=view.findViewById(R.id.book_author);
            line=view.findViewById(R.id.line);

            // Set once per holder. The position is read at click time so recycling does not
            // matter.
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
