/*
 * Binds a list of NovelListItem books into RecyclerView rows, each showing a cover, title,
 * summary, author and a row of tag chips built at bind time. Every position is reported as an item
 * type, and each row is inflated from book_list_item into a ListViewHolder, so the list size alone
 * sets the row count. Row clicks go to the listener given to the constructor, with the adapter
 * position read at click time. The read button starts OnlineReadingActivity with the book's id,
 * name and cover. footType is kept for callers and is handed to a footer holder when one is bound.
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
 * 分类的适配器
 */

public class BookClassfyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * item的标记
     */
    private static final int TYPE_ITEM = 0;
    /**
     * footerview的标记
     */
    private static final int TYPE_FOOTER = 1;
    /**
     * footerview的状态
     */
    private int footType;
    /**
     * Grey used for the text of every tag chip; it is parsed once per adapter, not once per chip.
     */
    private int textColor = Color.parseColor("#8B8C87");
    /**
     * TextView.setTextSize(float) reads this value as sp.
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
     * This single LayoutParams instance is passed to every tag chip, so the margins set in the
     * constructor apply to all chips.
     */
    LinearLayout.LayoutParams textViewPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Held by reference, so the rows follow the caller's list, and getItemCount reads its size on
     * each call.
     */
    private List<NovelListItem> consultantCountsList;
    private LayoutInflater mInflater;
    /**
     * 构造参数
     * @param context
     * @param consultList
     * @param onRecyclerViewItemClickListener
     */
    public BookClassfyAdapter(Context context, List<NovelListItem> consultList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        consultantCountsList = consultList;
        this.itemClickListener = onRecyclerViewItemClickListener;
        // Both values feed the chip padding and the shared margins set below.
        capsTop = DevicesUtil.dip2px(context, 3);
        capsLeft = DevicesUtil.dip2px(context, 5);
        // The right gap is twice the horizontal padding and the bottom gap equals the vertical
        // padding; for example, if dip2px returns 15 and 9, the margins become 30 right and 9
        // bottom.
        textViewPrams.rightMargin = capsLeft * 2;
        textViewPrams.bottomMargin = capsTop;
    }

    /*设置点击事件的接口*/
    private OnRecyclerViewItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read here, so every row is inflated from book_list_item. attachToRoot
        // false leaves attaching the view to the RecyclerView.
        View view = mInflater.inflate(R.layout.book_list_item, parent, false);
        ListViewHolder viewHolder = new ListViewHolder(view, itemClickListener);
        return viewHolder;
    }

    /**
     * Context.getDrawable(int), used for the chip background, exists only from API 21, which this
     * annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ListViewHolder) {
            ListViewHolder temp= (ListViewHolder) holder;
            final NovelListItem novelListItem = consultantCountsList.get(position);
            GlideImgLoadController.loadFromUrlChangelessForFind(context, novelListItem.getPic(), temp.bookCover, R.mipmap.icon, false);
            temp.bookName.setText(novelListItem.getBookName());
            temp.bookSummary.setText(novelListItem.getDesc());
            temp.bookAuthor.setText(novelListItem.getWriter());
            // A new listener is set on each bind so that the captured novelListItem matches the
            // book now shown in the recycled row.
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
            // A recycled holder still carries the previous book's chips, so it is cleared first to
            // keep tags from piling up across binds.
            temp.caps.removeAllViews();
            // Adds one TextView chip per tag string, in array order; an empty array leaves the
            // FlowLayout empty.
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
            FooterViewHolder temp = (FooterViewHolder) holder;
            temp.setFootType(footType);
            temp.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, whereas item rows read
                    // getAdapterPosition when clicked.
                    itemClickListener.onItemClickListener(v, position);
                }
            });
        }
    }

    /**
     * Looks up the row's child views once per inflated row, so later binds don't repeat
     * findViewById.
     */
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
            tvRead= view.findViewById(R.id.tv_read);
            caps = view.findViewById(R.id.caps_view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)  {
                    itemClickListener.onItemClickListener(view,getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is exactly the list size; no footer slot is added.
        return consultantCountsList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Every index is an item row, so isItemView returns true for any position.
        return TYPE_ITEM;
    }

    public boolean isItemView(int position) {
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
        // Only stores the value; a footer reads it on its next bind, and nothing here calls
        // notify.
        this.footType = footType;
    }

}
