/*
 * Renders a book store section as at most five rows from a list of NovelListItem. Rows 0 to 2 use
 * a header layout with a cover and name. Rows 3 and 4 use a full layout with cover, name,
 * description, author, a read button and tag chips. getItemViewType picks the layout by position
 * alone, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from the
 * item at that position. A row click goes to the OnRecyclerViewItemClickListener, while the read
 * button opens OnlineReadingActivity directly.
 */
package com.lorbelio.baozou.bookstore.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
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
import com.lorbelio.baozou.core.ui.OnlineReadingActivity;
import com.lorbelio.baozou.glide.GlideImgLoadController;
import com.lorbelio.baozou.util.DevicesUtil;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;

import java.util.List;

public class BookListItemTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<NovelListItem> consultantCountsList;
    private Context context;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. Only these
     * two exist.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private int textColor= Color.parseColor("#8B8C87");
    /**
     * Passed to TextView.setTextSize(float), which takes scaled pixels, so each chip's text is
     * 14sp.
     */
    private int textSize=14;
    /**
     * One LayoutParams object is reused for every tag chip added in onBindViewHolder, so the
     * margins set in the constructor apply to all chips alike.
     */
    LinearLayout.LayoutParams textViewPrams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Chip paddings in pixels, from DevicesUtil.dip2px of 3 and 5, computed once in the
     * constructor.
     */
    private int capsTop;
    private int capsLeft;
    private OnRecyclerViewItemClickListener itemClickListener;

    public BookListItemTypeAdapter(Context context, List<NovelListItem> consultList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.consultantCountsList = consultList;
        this.itemClickListener = onRecyclerViewItemClickListener;
        this.capsTop = DevicesUtil.dip2px(context, 3);
        this.capsLeft = DevicesUtil.dip2px(context, 5);
        // Each chip's right margin is twice its horizontal padding, and its bottom margin equals
        // its vertical padding. For example, if dip2px returns 15 for 5 and 9 for 3, each chip is
        // padded 15 by 9 and spaced 30 to the right and 9 below.
        textViewPrams.rightMargin=capsLeft*2;
        textViewPrams.bottomMargin=capsTop;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder would stay null only for a view type other than the two constants, and
        // getItemViewType never returns one.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_ITEM) {
            view = mInflater.inflate(R.layout.book_list_item, parent, false);
            holder = new ListViewHolder(view, itemClickListener);
        } else if (viewType == TYPE_HEADER) {
            view = mInflater.inflate(R.layout.book_self_item, parent, false);
            holder = new HeaderHolder(view, itemClickListener);
        }
        return holder;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListViewHolder) {
            ListViewHolder temp = (ListViewHolder) holder;
            NovelListItem novelListItem = consultantCountsList.get(position);
            GlideImgLoadController.loadFromUrlChangelessForFind(context, novelListItem.getPic(), temp.bookCover, R.mipmap.icon,false);
            temp.bookName.setText(novelListItem.getBookName());
            temp.bookSummary.setText(novelListItem.getDesc());
            temp.bookAuthor.setText(novelListItem.getWriter());
            temp.line.setVisibility(View.VISIBLE);
            // A new listener is set on every bind so it captures this row's item, and it replaces
            // the recycled view's previous listener rather than adding to it. The Intent carries
            // BookID from getNid, BookName from getBookName and BookPhoto from getPic.
            temp.tvRead.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                	/**
                     * 插入nbs代码
                     */
                	NBSEventTraceEngine.onClickEventEnter(v,this);
                    Intent  online = new Intent(context,OnlineReadingActivity.class);
                    online.putExtra("BookID",novelListItem.getNid());
                    online.putExtra("BookName",novelListItem.getBookName());
                    online.putExtra("BookPhoto",novelListItem.getPic() );
                    context.startActivity(online);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
             /*动态添加标签*/
            temp.caps.removeAllViews();
            // The FlowLayout is cleared just above because holders are recycled; without that, a
            // previous book's chips would stay and the new ones would be appended after them. One
            // TextView is built per tag, so three tags give three chips, and getTags must be
            // non-null.
            for(int i=0;i<novelListItem.getTags().length;i++)
            {
                TextView textView=new TextView(context);
                textView.setBackground(context.getDrawable(R.drawable.caps_bg));
                textView.setPadding(capsLeft,capsTop,capsLeft,capsTop);
                textView.setTextColor(textColor);
                textView.setTextSize(textSize);
                textView.setText(novelListItem.getTags()[i]);
                temp.caps.addView(textView,textViewPrams);
            }
        } else if (holder instanceof HeaderHolder) {
            HeaderHolder headerTemp = (HeaderHolder) holder;
            // Header rows read the same list as list rows. Position alone decides the layout, so
            // items 0 to 2 always appear as headers.
            NovelListItem headerItem = consultantCountsList.get(position);
            GlideImgLoadController.loadFromUrl(context, headerItem.getPic(), headerTemp.bookTypeCover, R.drawable.df_v,false);
            headerTemp.bookTypeName.setText(headerItem.getBookName());
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at five. A list of 8 shows 5 rows (3 headers, 2 list rows); a list of 2
        // shows only 2 header rows.
        return consultantCountsList.size() <= 5 ? consultantCountsList.size() : 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone chooses the layout, and with the cap of five in getItemCount, TYPE_ITEM
        // is used only for positions 3 and 4.
        return position < 3 ? TYPE_HEADER : TYPE_ITEM;
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView bookCover;
        TextView bookName;
        TextView bookSummary;
        TextView bookAuthor;
        FlowLayout caps;
        View line;
        TextView tvRead;
        public ListViewHolder(View view, OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            bookCover = view.findViewById(R.id.book_cover);
            bookName = view.findViewById(R.id.book_name);
            bookSummary = view.findViewById(R.id.book_summary);
            bookAuthor = view.findViewById(R.id.book_author);
            tvRead=view.findViewById(R.id.tv_read);
            caps = view.findViewById(R.id.caps_view);
            line = view.findViewById(R.id.line);
            // The whole row reports its adapter position, read at click time, to the shared
            // listener. This is separate from the read button's own listener set in
            // onBindViewHolder.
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
     * Unlike ListViewHolder, this class is not static, so each instance is tied to an adapter
     * instance. Its click handling is the same position callback.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView bookTypeCover;
        TextView bookTypeName;
        public HeaderHolder(View view, OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            bookTypeCover = view.findViewById(R.id.book_type_cover);
            bookTypeName = view.findViewById(R.id.book_type_name);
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
