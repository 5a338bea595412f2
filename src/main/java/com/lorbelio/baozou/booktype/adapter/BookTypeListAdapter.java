/*
 * Shows books as detailed list rows: cover, name, author, category, word count, status, summary,
 * reader count, and a wrapping row of tag chips. The constructor converts the spacing values from
 * dp once. Every tag view then shares a single LayoutParams object. onBindViewHolder fills the
 * texts from string resources and loads the cover through GlideImgLoadController with a
 * placeholder drawable. It also rebuilds the tag chips from scratch on every bind. Row taps go to
 * the supplied listener with the adapter position.
 */
package com.lorbelio.baozou.booktype.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasaro.newcore.NovelListItem;
import com.drasaro.widget.FlowLayout;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.glide.GlideImgLoadController;
import com.lorbelio.baozou.util.DevicesUtil;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;

import java.util.List;

public class BookTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<NovelListItem> consultantCountsList;
    private OnRecyclerViewItemClickListener itemClickListener;
    private int capsTop;
    private int capsLeft;
    private int textColor = Color.parseColor("#8B8C87");
    private int textSize = 14;
    /**
     * This one LayoutParams instance is passed to every tag TextView added in any row. Its margins
     * are set once in the constructor.
     */
    LinearLayout.LayoutParams textViewPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public BookTypeListAdapter(Context ctx, List<NovelListItem> consultList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        context = ctx;
        mInflater = LayoutInflater.from(context);
        consultantCountsList = consultList;
        itemClickListener = onRecyclerViewItemClickListener;
        capsTop = DevicesUtil.dip2px(context, 3);
        capsLeft = DevicesUtil.dip2px(context, 5);
        // Tag spacing is 10dp to the right (twice the 5dp horizontal padding) and 3dp below. This
        // keeps chips apart within a line and between wrapped lines.
        textViewPrams.rightMargin = capsLeft * 2;
        textViewPrams.bottomMargin = capsTop;
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {

        ImageView bookCover;
        TextView bookName;
        TextView bookAuthor;
        TextView bookType;
        TextView bookWordCounts;
        TextView bookStatus;
        TextView bookSummary;
        TextView bookReaders;
        FlowLayout caps;

        public ListViewHolder(View view, final OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            bookCover = view.findViewById(R.id.book_cover);
            bookName = view.findViewById(R.id.book_name);
            bookAuthor = view.findViewById(R.id.book_author);
            bookType = view.findViewById(R.id.book_type);
            bookWordCounts = view.findViewById(R.id.book_txt_sums);
            bookStatus = view.findViewById(R.id.book_status);
            bookSummary = view.findViewById(R.id.book_summary);
            bookReaders = view.findViewById(R.id.reader_counts);
            caps = view.findViewById(R.id.caps_view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Reports the adapter position. This can be RecyclerView.NO_POSITION if the
                    // row is tapped while the adapter is changing.
                    itemClickListener.onItemClickListener(view, getAdapterPosition());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.booktype_list_item, parent, false);
        ListViewHolder viewHolder = new ListViewHolder(view, itemClickListener);
        return viewHolder;
    }

    /**
     * Context.getDrawable below needs API level 21. The annotation marks the method as targeting
     * that level for lint and adds no check at runtime.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListViewHolder temp = (ListViewHolder) holder;
        NovelListItem novelListItem = consultantCountsList.get(position);
        temp.bookName.setText(novelListItem.getBookName());
        temp.bookAuthor.setText(String.format(context.getString(R.string.book_author), novelListItem.getWriter()));
        temp.bookType.setText(String.format(context.getString(R.string.book_type), novelListItem.getNtName()));
        // The word count is turned into a string, formatted into book_txt_sum, and parsed as HTML
        // so styling in the resource shows.
        temp.bookWordCounts.setText(Html.fromHtml(String.format(context.getString(R.string.book_txt_sum), novelListItem.getWordnum() + "")));
        // The status shown is the same fixed string for every book; it is not read from the item.
        temp.bookStatus.setText(Html.fromHtml(String.format(context.getString(R.string.book_status), "连载中")));
        temp.bookSummary.setText(novelListItem.getDesc());
        temp.bookReaders.setText(novelListItem.getReadnum() + "");
        GlideImgLoadController.loadFromUrl(context, novelListItem.getPic(), temp.bookCover, R.drawable.df_v, false);
        // A recycled row still holds the previous book's chips, so they are cleared before new
        // ones are added.
        temp.caps.removeAllViews();
        for (int i = 0; i < novelListItem.getTags().length; i++) {

            // Null or empty tags are skipped, so they never produce blank chips.
            if (!TextUtils.isEmpty(novelListItem.getTags()[i])) {
                TextView textView = new TextView(context);
                textView.setBackground(context.getDrawable(R.drawable.caps_bg));
                textView.setPadding(capsLeft, capsTop, capsLeft, capsTop);
                textView.setTextColor(textColor);
                // The one-argument setTextSize takes scaled pixels, so 14 here means 14sp.
                textView.setTextSize(textSize);
                textView.setText(novelListItem.getTags()[i]);
                temp.caps.addView(textView, textViewPrams);
            }
        }
        // If the tag array is empty or every tag was skipped, GONE hides the flow layout so it
        // takes no space in the row.
        if (temp.caps.getChildCount() > 0) {
            temp.caps.setVisibility(View.VISIBLE);
        } else {
            temp.caps.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return consultantCountsList.size();
    }


}
