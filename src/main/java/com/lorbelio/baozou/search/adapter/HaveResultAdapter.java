/*
 * Shows search result books as list rows. The caller passes a list of maps through setList, and
 * getItemCount sizes the list from it. onBindViewHolder reads each map's "bookname", "verticpic",
 * "writer", "desc" and "nid" values into a MyViewHolder. Tapping a row opens OnlineReadingActivity
 * with that book's id, name and cover. Until setList is called the list is null, and the adapter
 * reports no rows.
 */
package com.lorbelio.baozou.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drasaro.widget.FlowLayout;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.core.ui.OnlineReadingActivity;
import com.lorbelio.baozou.util.nohttp.util;

import java.util.List;
import java.util.Map;

public class HaveResultAdapter extends RecyclerView.Adapter<HaveResultAdapter.MyViewHolder> {
    private Context mContext;//上下文
    private List<Map<String, Object>> list;


    public HaveResultAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row; later edits to
     * that list show only after another notify call.
     */
    public void setList(List<Map<String, Object>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置布局文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_list_item,null);
        MyViewHolder holder = new MyViewHolder(view);
        //返回视图对象viewholder
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        //position当前的列表的位置
        final Map<String, Object> map = list.get(position);
        // name and pic are final so the click listener below can capture them; they are passed on
        // unchanged as extras.
        final String name = util.getString(map.get("bookname"));
        final String pic = util.getString(map.get("verticpic"));
        holder.bookName.setText(name);
        holder.bookAuthor.setText(util.getString(map.get("writer")));
        holder.bookSummary.setText(util.getString(map.get("desc")));
        // Glide shows df_v until the cover at pic has loaded, and scales the image to fit inside
        // bookCover.
        Glide.with(mContext)
                .load(pic)
                .fitCenter()
                .placeholder(R.drawable.df_v)
                .into(holder.bookCover);
        // Set on every bind, so a recycled holder always shows the divider.
        holder.line.setVisibility(View.VISIBLE);

        //设置点击事件
        holder.bookLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent online = new Intent(mContext, OnlineReadingActivity.class);
                online.putExtra("BookID", util.getString(map.get("nid")));
                online.putExtra("BookName", name);
                online.putExtra("BookPhoto", pic);
                mContext.startActivity(online);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the RecyclerView draw before setList has supplied any
        // data.
        int i = 0 ;
        if (list != null){
            i = list.size();
        }
        return i;
    }

    /**
     * 自己定义的类，继承RecyclerView的ViewHolder,RecyclerView要求使用ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView bookCover;
        TextView bookName;
        TextView bookSummary,bookAuthor;
        FlowLayout caps;
        TextView tvRead;
        View line;
        RelativeLayout bookLy;

        /**
         * Looks up every child view once per holder, so binding only has to set values.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            bookLy = itemView.findViewById(R.id.book_ly);
            bookCover = itemView.findViewById(R.id.book_cover);
            bookName = itemView.findViewById(R.id.book_name);
            bookSummary = itemView.findViewById(R.id.book_summary);
            bookAuthor = itemView.findViewById(R.id.book_author);
            tvRead = itemView.findViewById(R.id.tv_read);
            caps = itemView.findViewById(R.id.caps_view);
            line = itemView.findViewById(R.id.line);
        }
    }
}
