/*
 * Shows hot search keywords as cells. onBindViewHolder styles each cell by its position and sets
 * its text from the map's "keyword" value. When a cell is tapped, that text goes to the
 * HotMyClickListener given to the constructor. The list can come from the constructor or later
 * from setList, and getItemCount treats null as empty. The fire icon is loaded and sized once in
 * the constructor and shared by all cells.
 */
package com.lorbelio.baozou.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;
import com.lorbelio.baozou.util.nohttp.util;

import java.util.List;
import java.util.Map;

public class HotKeyAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener itemClickListener;
    private Context mContext;
    private Drawable rightIcon;
    private List<Map<String, Object>> list;
    private HotMyClickListener myClickListener;

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public HotKeyAdapter(Context context,List<Map<String, Object>> list,OnRecyclerViewItemClickListener itemClickListener,HotMyClickListener clickListener) {
        this.list = list;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
        this.myClickListener = clickListener;
        // setCompoundDrawables draws a drawable at its own bounds, and a freshly loaded drawable
        // has empty bounds, so the next line is needed for the icon to appear at its natural size.
        rightIcon = context.getResources().getDrawable(R.mipmap.fire);
        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());// 左上右下
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_keyhot, viewGroup, false);
        ListViewHolder viewHolder = new ListViewHolder(view, this.itemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ListViewHolder temp = (ListViewHolder) viewHolder;

        // Only positions 0 and 1 get the fire icon on the right and the colorff6669 text; all
        // others get no icon and text_dark. Both branches set a value because holders are
        // recycled: a holder bound at 0 and reused at 5 must lose the icon and color.
        temp.key.setCompoundDrawables(null, null,position < 2 ? rightIcon : null, null);
        if(position < 2){
            temp.key.setTextColor(mContext.getResources().getColor(R.color.colorff6669));
        }else {
            temp.key.setTextColor(mContext.getResources().getColor(R.color.text_dark));
        }

        // Even positions hide the right divider and odd ones show it, e.g. positions 0, 2 and 4
        // hide it, while 1, 3 and 5 show it.
        if(position % 2 == 0) {
            temp.rightLine.setVisibility(View.GONE);
        }else {
            temp.rightLine.setVisibility(View.VISIBLE);
        }
        // The last two positions hide the bottom divider, e.g. with 7 items positions 5 and 6.
        // With 1 item only position 0 hides it, because size - 2 is -1 and matches no position.
        if((list.size() - 1 == position) || (list.size() - 2 == position)) {
            temp.bottomLine.setVisibility(View.GONE);
        }else {
            temp.bottomLine.setVisibility(View.VISIBLE);
        }

        // final so the click listener captures the keyword bound at this time, not a later one.
        final String value = util.getString(list.get(position).get("keyword"));
        temp.key.setText(value);

        temp.hotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myClickListener.hotClick(value);
            }
        });
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        TextView key;
        View rightLine;
        View bottomLine;
        RelativeLayout hotLayout;


        public ListViewHolder(View view, OnRecyclerViewItemClickListener itemClickListener) {
            super(view);
            key = view.findViewById(R.id.tv_name);
            rightLine = view.findViewById(R.id.right_line);
            bottomLine = view.findViewById(R.id.bottom_line);
            hotLayout = view.findViewById(R.id.hot_layout);
        }
    }

    public int getItemCount() {
        int i = 0;
        if (list != null) {
            i = list.size();
        }
        return i;
    }

    /**
     * Receives the text of the tapped keyword cell.
     */
    public interface HotMyClickListener {//自定义回调接口
        void hotClick(String str);
    }
}
