/*
 * Feeds a RecyclerView with a list of book maps, adding an optional header row and a footer row
 * whenever the list is non-null. The header exists only when a header listener was passed.
 * getItemCount and getItemViewType both derive the row layout from that listener and the list
 * size, and onBindViewHolder subtracts the header offset to find the map. Item rows bind cover,
 * title, description and read count from map keys, and their read button opens
 * OnlineReadingActivity. The footer's state comes from footType, which setFootType changes;
 * setFootType and setConsultantCountsList both rebind every row.
 */
package com.lorbelio.baozou.hugeselection.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.core.ui.FooterViewHolder;
import com.lorbelio.baozou.core.ui.OnlineReadingActivity;
import com.lorbelio.baozou.glide.GlideImgLoadController;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;
import com.lorbelio.baozou.util.nohttp.util;

import java.util.List;
import java.util.Map;

public class HugeSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;

    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener;
    private OnClickHeaderListener headerListener;
    /**
     * Footer state passed to FooterViewHolder.setFootType on each bind and compared with
     * FooterViewHolder.FooterNomore to decide whether the footer is clickable and whether
     * getNeedRefresh reports true.
     */
    private int footType;
    /**
     * The adapter keeps the caller's list reference rather than a copy, so caller changes appear
     * at the next notify call; a null list makes the adapter empty.
     */
    private List<Map<String, Object>> consultantCountsList;
    private LayoutInflater mInflater;

    /**
     * Passes a null header listener, so the list has no header row and item positions equal data
     * indexes.
     */
    public HugeSelectionAdapter(Context context, List<Map<String, Object>> consultList,
                                OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this(context, consultList, onRecyclerViewItemClickListener, null);
    }

    public HugeSelectionAdapter(Context context, List<Map<String, Object>> consultList,
                                OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, OnClickHeaderListener hugeSelectionHeader) {
        this.headerListener = hugeSelectionHeader;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        consultantCountsList = consultList;
        itemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * Swaps the list reference and rebinds all rows with notifyDataSetChanged; passing null hides
     * every row, the footer included.
     */
    public void setConsultantCountsList(List<Map<String, Object>> consultantCountsList) {
        this.consultantCountsList = consultantCountsList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // viewType comes from getItemViewType; a value other than the three constants leaves
        // holder null.
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.novel_list_item, parent, false);
            holder = new ListViewHolder(view, itemClickListener);
        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.footerview, parent, false);
            holder = new FooterViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = mInflater.inflate(R.layout.header_hugu_selection, parent, false);
            holder = new HeaderHolder(view, headerListener);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ListViewHolder) {
            ListViewHolder temp = ((ListViewHolder) holder);

            // With a header at position 0, item rows start after it, so the data index is position
            // minus one. Position 3 reads list element 2.
            final Map<String, Object> novelListItem = consultantCountsList.get(headerListener == null ? position : position - 1);
            // Each field is read by map key through util.getString, and the values are kept as
            // finals for the click listener below.
            final String pic = util.getString(novelListItem.get("pic"));
            final String bookName = util.getString(novelListItem.get("bookname"));
            String desc = util.getString(novelListItem.get("desc"));
            final String bookId = util.getString(novelListItem.get("nid"));

            GlideImgLoadController.loadFromUrlChangelessForFind(context, pic, temp.bookCover, R.drawable.df_h, false);
            temp.bookTitle.setText(bookName);
            temp.bookDesc.setText(desc);
            String readNum = util.getString(novelListItem.get("readnum"));
            // A read count of 120 becomes 120 followed by the fixed suffix text.
            readNum += "人已阅读";
            temp.bookReadPerson.setText(readNum);
            // A new listener is set on every bind, so a recycled holder always opens the book of
            // the row it now shows.
            temp.bookRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent online = new Intent(context, OnlineReadingActivity.class);
                    online.putExtra("BookID", bookId);
                    online.putExtra("BookName", bookName);
                    online.putExtra("BookPhoto", pic);
                    context.startActivity(online);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder temp = ((FooterViewHolder) holder);
            // Pushed on every bind, so after setFootType triggers a full refresh the footer view
            // reflects the new state.
            temp.setFootType(footType);
            // FooterNomore gets no click listener, and getNeedRefresh reports false for that same
            // value. The listener receives the position from bind time, not a data index.
            if (footType != FooterViewHolder.FooterNomore) {
                temp.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        itemClickListener.onItemClickListener(v, position);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header takes one slot and the footer one more. A null list gives 0 rows even when a
        // header listener is set.
        int headSize = headerListener == null ? 0 : 1;
        return consultantCountsList != null ? (consultantCountsList.size() + headSize + 1) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The header row exists only when a header listener was given, and then it is always at
        // position 0.
        if (headerListener != null && position == 0) {
            return TYPE_HEADER;
        } else {
            // The footer has its own slot at the end. With a header and 5 maps the count is 7,
            // positions 1 to 5 are the maps and position 6 is typed as the footer.
            return (position + 1) == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
        }
    }

    /**
     * False for the header at position 0 and for the footer at the last position.
     */
    public boolean isItemView(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    public int getFootType() {
        return footType;
    }

    /**
     * Triggers a full rebind so onBindViewHolder passes the new value to the footer holder.
     */
    public void setFootType(int footType) {
        this.footType = footType;
        notifyDataSetChanged();
    }

    /**
     * True for every foot type except FooterViewHolder.FooterNomore.
     */
    public boolean getNeedRefresh() {
        return footType != FooterViewHolder.FooterNomore;
    }

    /**
     * Holds the views of one book row. A tap anywhere on the row reports getAdapterPosition, which
     * counts the header, so with a header the first map arrives as position 1.
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView bookCover;
        TextView bookTitle, bookType, bookDesc, bookReadPerson, bookRead;

        public ListViewHolder(final View view, final OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            bookCover = view.findViewById(R.id.book_cover);
            bookTitle = view.findViewById(R.id.book_name);
            bookDesc = view.findViewById(R.id.book_desc);
            bookType = view.findViewById(R.id.book_type);
            bookReadPerson = view.findViewById(R.id.tv_read_person);
            bookRead = view.findViewById(R.id.tv_reads);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    itemClickListener.onItemClickListener(view, getAdapterPosition());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Non-static so its click handlers can reach the adapter's headerListener field, which they
     * call with 0 for the daily draw view, 1 for the invite prizes view and 2 for the VIP view.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        TextView tvDailyDraw, tvInvitePrizes, tvOpeningVip;

        public HeaderHolder(final View view, final OnClickHeaderListener listener) {
            super(view);
            tvDailyDraw = view.findViewById(R.id.tv_daily_draw);
            tvInvitePrizes = view.findViewById(R.id.tv_invite_prizes);
            tvOpeningVip = view.findViewById(R.id.tv_opening_vip);

            tvDailyDraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    headerListener.onClick(0);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            tvInvitePrizes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    headerListener.onClick(1);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            tvOpeningVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    headerListener.onClick(2);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Receives 0, 1 or 2 from HeaderHolder to tell which header view was tapped.
     */
    public interface OnClickHeaderListener {
        void onClick(int position);
    }


}
