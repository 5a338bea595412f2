/*
 * Shows book categories as a list with one header row at the top. Position 0 is the header, and
 * its text is picked from the classify code. Each later position p shows category p-1: its name, a
 * round picture sized from 50dp, and a formatted book count. getItemViewType, onCreateViewHolder,
 * onBindViewHolder and getItemCount all rely on this one-row offset. Taps on category rows go to
 * the supplied listener with the adapter position, which includes the header.
 */
package com.lorbelio.baozou.booktype.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasaro.newcore.BookClassified;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.glide.GlideImgLoadController;
import com.lorbelio.baozou.util.DevicesUtil;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;

import java.util.List;

public class BookClassifiedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private List<BookClassified> consultantCountsList;
    private OnRecyclerViewItemClickListener itemClickListener;
    private String classify;
    private int headSize;

    public BookClassifiedAdapter(Context ctx, String classify, List<BookClassified> consultList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = ctx;
        this.classify = classify;
        mInflater = LayoutInflater.from(context);
        consultantCountsList = consultList;
        itemClickListener = onRecyclerViewItemClickListener;
        // The round picture's size in pixels, converted once from 50dp and reused by every bind.
        headSize =DevicesUtil.dip2px(context,50);
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {

        ImageView userHead;
        TextView typeName;
        TextView counts;

        public ListViewHolder(View view, final OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            userHead = view.findViewById(R.id.user_head);
            typeName = view.findViewById(R.id.book_type_name);
            counts = view.findViewById(R.id.counts);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // getAdapterPosition counts the header row, so the listener must subtract one
                    // to index the category list. While the adapter is being updated it can also
                    // be RecyclerView.NO_POSITION.
                    itemClickListener.onItemClickListener(view, getAdapterPosition());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }

    }

    public static class HeadHolder extends RecyclerView.ViewHolder {

        TextView typeText;

        public HeadHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView;
        }
    }


    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than TYPE_ITEM or TYPE_HEADER, and getItemViewType
        // returns no other type.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.classified_item, parent, false);
            holder = new ListViewHolder(view, itemClickListener);
        } else if (viewType == TYPE_HEADER) {
            View view = mInflater.inflate(R.layout.classified_header_item, parent, false);
            holder = new HeadHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListViewHolder) {
            ListViewHolder temp = (ListViewHolder) holder;
            // Shifted by one because position 0 is the header. Position 1 shows the first
            // category.
            BookClassified classified = consultantCountsList.get(position - 1);
            temp.typeName.setText(classified.getNtName());
            GlideImgLoadController.loadCircleBoderFromUrl(context,classified.getPic(),temp.userHead,headSize);
            // The count is turned into a string and placed in the book_counts format string. The
            // result is parsed as HTML so markup in that resource is rendered.
            temp.counts.setText(Html.fromHtml(String.format(context.getString(R.string.book_counts), classified.getCount() + "")));
        } else if (holder instanceof HeadHolder) {
            HeadHolder temp = (HeadHolder) holder;
            // For any other classify value no text is set here. The header keeps whatever the
            // layout or a recycled holder already holds.
            if (classify.equals("17")){
                temp.typeText.setText("男生分类");
            }else if (classify.equals("18")){
                temp.typeText.setText("女生分类");
            }else if (classify.equals("19")){
                temp.typeText.setText("恐怖分类");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty category list still shows the header alone.
        return consultantCountsList.size() + 1;
    }


}
