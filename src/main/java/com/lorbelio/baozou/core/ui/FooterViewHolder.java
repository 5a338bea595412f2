/*
 * Holds the footer views of a RecyclerView list and switches them between the loading, failed,
 * no-more and hidden states through setFootType or reset.
 */
package com.lorbelio.baozou.core.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorbelio.baozou.R;

/**
 * 
* 这个类用于显示加载状态：
* 正在加载   加载异常   加载完成  隐藏状态
* @ClassName: FooterViewHolder   
*
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

	public View cardView;
	public View progress;
	public TextView tvFooter;
	
	public FooterViewHolder(View itemView) {
		super(itemView);
		
		cardView = itemView.findViewById(R.id.cardView);
		progress = itemView.findViewById(R.id.progress);
		tvFooter = itemView.findViewById(R.id.tv_footer);
	}
	

	public final static int FooterLoading = 0;
	public final static int FooterFaild = 1;
	public final static int FooterNomore = 2;
	public final static int FooterGone = 3;

	/**
	 * Starts at 0, which equals FooterLoading, so on a fresh holder a first
	 * setFootType(FooterLoading) changes no views.
	 */
	private int footType;

	public void setFootType(int footType) {

		// Repeating the current type does nothing, so views are only touched on a real change.
		if (this.footType != footType) {
			cardView.setVisibility(footType == FooterGone ? View.GONE : View.VISIBLE);
			switch (footType) {
	
			case FooterLoading:
				loading();
				break;
			case FooterFaild:
				faild();
				break;

			// FooterNomore, FooterGone and any unknown value all show the no-more text; FooterGone
			// also hides the footer.
			default:
				noMore();
				break;
			}
			// Stored only after the views are updated, so the next call compares against what is
			// shown.
			this.footType = footType;
		}

	}
	
	
	/**
	 * Skips the equality check in setFootType, making the footer visible and loading whatever the
	 * stored type is.
	 */
	public void reset(){
		cardView.setVisibility(View.VISIBLE);
		loading();
		footType = FooterLoading;
	}

	private void loading() {
		progress.setVisibility(View.VISIBLE);
		tvFooter.setText("正在加载");
	}

	private void faild() {
		progress.setVisibility(View.GONE);
		tvFooter.setText("加载失败，请重试！");
	}


	private void noMore() {
		progress.setVisibility(View.GONE);
		tvFooter.setText("没有更多了");
	}
}
