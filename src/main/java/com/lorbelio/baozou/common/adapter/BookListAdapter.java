/*
 * Binds a list of untyped maps, one per book, to book_list_item rows: a Glide-loaded cover, the
 * name, the description and the author. Each row also has a read button that opens
 * OnlineReadingActivity with the book's nid, name and picture. A tap on the whole row is passed to
 * the OnRecyclerViewItemClickListener through ListViewHolder. setConsultantCountsList swaps in a
 * new list and rebinds all rows, and getItemCount treats a null list as empty.
 */
package com.lorbelio.baozou.common.adapter;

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

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasaro.widget.FlowLayout;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.core.ui.OnlineReadingActivity;
import com.lorbelio.baozou.util.DevicesUtil;
import com.lorbelio.baozou.util.OnRecyclerViewItemClickListener;
import com.lorbelio.baozou.util.nohttp.util;

import java.util.List;
import java.util.Map;

/**
 * 小说列表适配器
 */
public class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<Map<String, Object>> consultantCountsList;
	private Context context;
	private LayoutInflater mInflater;
	private OnRecyclerViewItemClickListener itemClickListener;

	private int textColor = Color.parseColor("#8B8C87");
	private int textSize = 14;
	private int capsTop;
	private int capsLeft;
	LinearLayout.LayoutParams textViewPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	public BookListAdapter(Context context, List<Map<String, Object>> consultList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.consultantCountsList = consultList;
		this.itemClickListener = onRecyclerViewItemClickListener;
		// dp values are converted to pixels once. With 3dp and 5dp, the shared params get a right
		// margin of 10dp in pixels and a bottom margin of 3dp in pixels.
		capsTop = DevicesUtil.dip2px(context, 3);
		capsLeft = DevicesUtil.dip2px(context, 5);
		textViewPrams.rightMargin = capsLeft * 2;
		textViewPrams.bottomMargin = capsTop;

	}

	public void setConsultantCountsList(List<Map<String, Object>> consultantCountsList) {
		this.consultantCountsList = consultantCountsList;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = mInflater.inflate(R.layout.book_list_item, viewGroup, false);
		ListViewHolder viewHolder = new ListViewHolder(view, this.itemClickListener);
		return viewHolder;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ListViewHolder temp = (ListViewHolder) viewHolder;
		Map<String, Object> map = consultantCountsList.get(position);
		// util.getString turns a missing key into an empty string.
		final String name = util.getString(map.get("bookname"));
		final String nid = util.getString(map.get("nid"));
		// Prefers the verticpic key and falls back to pic; when neither key is present, pic stays
		// null and is passed on as null both to Glide and to the intent.
		String pic = null;
		if (map.containsKey("verticpic")) {
			pic = String.valueOf(map.get("verticpic"));
		} else if (map.containsKey("pic")) {
			pic = String.valueOf(map.get("pic"));
		}
		final String desc = util.getString(map.get("desc"));
		final String author = util.getString(map.get("writer"));

		// The anonymous listener can capture only effectively final locals, and pic is assigned
		// more than once, so this copy is captured instead.
		final String finalPic = pic;

		// df_v is shown as the placeholder while the cover loads.
		Glide.with(context).load(pic).fitCenter().placeholder(R.drawable.df_v).into(temp.bookCover);
		temp.bookName.setText(name);
		temp.bookSummary.setText(desc);
		temp.bookAuthor.setText(author);
		// Set again on every bind, so a recycled holder opens the book it is currently showing
		// rather than an earlier one.
		temp.tvRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				Intent online = new Intent(context, OnlineReadingActivity.class);
				// Extras are read by OnlineReadingActivity under these keys: BookID, BookName and
				// BookPhoto.
				online.putExtra("BookID", nid);
				online.putExtra("BookName", name);
				online.putExtra("BookPhoto", finalPic);
				context.startActivity(online);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows rather than an exception.
		return consultantCountsList != null ? consultantCountsList.size() : 0;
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
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// Reports the whole item view and the adapter position at click time.
					itemClickListener.onItemClickListener(view, getAdapterPosition());
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	}
}
