/*
 * Shows a book list followed by one footer row. getItemCount adds one slot to the list size, and
 * getItemViewType marks the last slot as TYPE_FOOTER. onCreateViewHolder inflates that slot from
 * footerview into a FooterViewHolder and turns every other slot into a ListViewHolder. Callers set
 * footType to drive the footer's state and can swap the whole list through
 * setConsultantCountsList, which rebinds every row. Book rows show a cover, title, summary, author
 * and tag chips; the read button opens OnlineReadingActivity, and row or footer clicks go to the
 * constructor's listener.
 */
package com.lorbelio.baozou.bookclass.adapter;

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

import com.drasaro.newcore.NovelListItem;
import com.drasaro.widget.FlowLayout;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.core.ui.FooterViewHolder;
import com.lorbelio.baozou.core.ui.OnlineReadingActivity;
import com.lorbelio.baozou.glide.GlideImgLoadController;
import com.lorbelio.baozou.util.DevicesUtil;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 分类列表的适配器
 */

public class BookListFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * item的标记
     */
    private static final int TYPE_ITEM = 0;
    /**
     * footerview的标记
     */
    private static final int TYPE_FOOTER = 1;

    private int textColor = Color.parseColor("#8B8C87");
    /**
     * Passed to TextView.setTextSize(float), which treats it as sp.
     */
    private int textSize = 14;
    /**
     * 动态添加小说标签所要到设置的上下左右的外边距
     */
    private int capsTop;
    /**
     * 动态添加小说标签所要到设置的上下左右的外边距
     */
    private int capsLeft;
    private Context context;
    /**
     * Footer state, pushed into FooterViewHolder on each bind and compared with
     * FooterViewHolder.FooterNomore in getNeedRefresh; it is 0 until setFootType is called.
     */
    private int footType;
    /**
     * One LayoutParams instance shared by every tag chip, so all chips get the margins set in the
     * constructor.
     */
    LinearLayout.LayoutParams textViewPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * May be null, in which case getItemCount reports zero rows, not even the footer.
     */
    private List<NovelListItem> consultantCountsList;
    private LayoutInflater mInflater;

    /**
     * 构造参数
     *
     * @param context
     * @param consultList                     列表数据源
     * @param onRecyclerViewItemClickListener 列表的点击事件
     */
    public BookListFooterAdapter(Context context, List<NovelListItem> consultList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        consultantCountsList = consultList;
        this.itemClickListener = onRecyclerViewItemClickListener;
        capsTop = DevicesUtil.dip2px(context, 3);
        capsLeft = DevicesUtil.dip2px(context, 5);
        // The right gap is twice the horizontal padding and the bottom gap equals the vertical
        // padding; for example, dip2px results of 15 and 9 give margins of 30 and 9.
        textViewPrams.rightMargin = capsLeft * 2;
        textViewPrams.bottomMargin = capsTop;
    }

    /**
     * 设置一个新的列表数据源
     *
     * @param consultantCountsList
     */
    public void setConsultantCountsList(List<NovelListItem> consultantCountsList) {
        this.consultantCountsList = consultantCountsList;
        // A full rebind is needed because the row count and the footer's position both move with
        // the new list size.
        notifyDataSetChanged();
    }

    /*设置点击事件的接口*/
    private OnRecyclerViewItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than the two handled below.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.book_list_item, parent, false);
            holder = new ListViewHolder(view, itemClickListener);
        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.footerview, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    /**
     * Context.getDrawable(int), used for the chip background, needs API 21, which this annotation
     * declares.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ListViewHolder) {
            ListViewHolder temp = (ListViewHolder) holder;
            // Item rows fill positions 0 to size-1 ahead of the footer, so position maps straight
            // to a list index.
            final NovelListItem novelListItem = consultantCountsList.get(position);
            GlideImgLoadController.loadFromUrlChangelessForFind(context, novelListItem.getPic(), temp.bookCover, R.mipmap.icon, false);
            temp.bookName.setText(novelListItem.getBookName());
            temp.bookSummary.setText(novelListItem.getDesc());
            temp.bookAuthor.setText(novelListItem.getWriter());
            // The listener is replaced on each bind so that the captured novelListItem belongs to
            // the book currently in this recycled row.
            temp.tvRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent online = new Intent(context, OnlineReadingActivity.class);
                    online.putExtra("BookID", novelListItem.getNid());
                    online.putExtra("BookName", novelListItem.getBookName());
                    online.putExtra("BookPhoto", novelListItem.getPic());
                    context.startActivity(online);
                }
            });
            // Clears the chips left from an earlier bind of this holder before the current tags
            // are added.
            temp.caps.removeAllViews();
            for (int i = 0; i < novelListItem.getTags().length; i++) {
                TextView textView = new TextView(context);
                textView.setBackground(context.getDrawable(R.drawable.caps_bg));
                textView.setPadding(capsLeft, capsTop, capsLeft, capsTop);
                textView.setTextColor(textColor);
                textView.setTextSize(textSize);
                textView.setText(novelListItem.getTags()[i]);
                temp.caps.addView(textView, textViewPrams);
            }
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setFootType(footType);
            ((FooterViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bind-time position, which is the footer's slot, size of the list.
                    itemClickListener.onItemClickListener(v, position);
                }
            });
        }
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView bookCover;
        TextView bookName;
        TextView bookSummary;
        TextView bookAuthor;
        TextView tvRead;
        FlowLayout caps;

        public ListViewHolder(final View view, final OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            bookCover = view.findViewById(R.id.book_cover);
            bookName = view.findViewById(R.id.book_name);
            bookSummary = view.findViewById(R.id.book_summary);
            bookAuthor = view.findViewById(R.id.book_author);
            tvRead = view.findViewById(R.id.tv_read);
            caps = view.findViewById(R.id.caps_view);
            // getAdapterPosition is read on click, so the reported index follows any later inserts
            // or moves.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClickListener(view, getAdapterPosition());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A list of 3 gives 4 rows, and an empty list gives 1 row holding only the footer.
        return consultantCountsList == null ? 0 : consultantCountsList.size() + 1;
    }


    /**
     * With 3 books the count is 4, so position 3 gives 3+1 == 4 and becomes the footer, while
     * positions 0 to 2 are items.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    public boolean isItemView(int position) {
        // False only for the last slot, the footer.
        return getItemViewType(position) == TYPE_ITEM;
    }

    /**
     * 获取尾部的状态
     *
     * @return
     */
    public int getFootType() {
        return footType;
    }

    /**
     * 底部是否在刷新状态
     *
     * @return 正在刷新false 可以刷新 true
     */
    public boolean getNeedRefresh() {
        // Returns false only when footType is FooterNomore.
        return footType != FooterViewHolder.FooterNomore;
    }

    /**
     * 设置尾部的状态
     *
     * @param footType
     */
    public void setFootType(int footType) {
        // Only stores the value; the footer shows it the next time that row is bound.
        this.footType = footType;
    }


}
