/*
 * Shows recommended books when a search finds nothing. setList supplies a list of maps, and
 * onBindViewHolder fills each MyViewHolder with the "bookname" text and the "pic" image. Tapping
 * the row opens BookDetailsActivity with the "nid" value as "BookID". A null list, the state
 * before setList, counts as zero rows.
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
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.bookdetail.BookDetailsActivity;
import com.lorbelio.baozou.util.nohttp.util;

import java.util.List;
import java.util.Map;

public class NoResultAdapter extends RecyclerView.Adapter<NoResultAdapter.MyViewHolder> {

    private Context mContext;//上下文
    private List<Map<String, Object>> list = null;

    public NoResultAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Stores the caller's list reference and redraws all rows; changes made to that list later
     * need another notify call.
     */
    public void setList(List<Map<String, Object>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public NoResultAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置布局文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_no_result,null);
        NoResultAdapter.MyViewHolder holder = new NoResultAdapter.MyViewHolder(view);
        //返回视图对象viewholder
        return holder;
    }

    @Override
    public void onBindViewHolder(NoResultAdapter.MyViewHolder holder, int position) {
        //position当前的列表的位置
        final Map<String, Object> map = list.get(position);
        // Read once into final locals so the click listener captures this row's id.
        final String nid = util.getString(map.get("nid"));
        final String name = util.getString(map.get("bookname"));
        final String pic = util.getString(map.get("pic"));

        holder.name.setText(name);

        // No placeholder is set here, unlike the search result rows; the image is scaled to fit
        // inside img.
        Glide.with(mContext)
                .load(pic)
                .fitCenter()
                .into(holder.img);

        // Replaced on every bind, so a recycled row opens the book it currently shows.
        holder.bookRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id is passed; no name or cover goes along, unlike the online reading
                // launch in the search results.
                Intent online = new Intent(mContext, BookDetailsActivity.class);
                online.putExtra("BookID", nid);
                mContext.startActivity(online);
            }
        });
    }

    @Override
    public int getItemCount() {
        // 0 for a null list lets the RecyclerView lay out before setList is called.
        int i = 0 ;
        if (list != null){
            i = list.size();
        }
        return i;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        RelativeLayout bookRecommend;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.no_result_image);
            name = itemView.findViewById(R.id.no_result_name);
            bookRecommend = itemView.findViewById(R.id.book_recommend);
        }
    }
}
