/*
 * Settings screen for the reader. It toggles two user flags, read-from-last and notifications, and
 * picks a page-turn mode and a tired mode stored in ReadConfig. Each toggle reads the current flag
 * when clicked, flips it, and swaps the radio icon to match. Each of the two mode rows is an array
 * of four views, where a view's array position is the mode index it selects and highlights. Every
 * click body sits between NBSEventTraceEngine enter and exit calls.
 */
package com.lorbelio.baozou.core.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.core.ReadConfig;
import com.lorbelio.baozou.core.book.PageWidget;
import com.lorbelio.baozou.reader.ReaderApplication;

public class ReadSettingActivity extends BaseActivity{

	private TextView mReadFromLastTv;
	private TextView mPageModeTv[] = new TextView[4];
	private TextView mTiredModeTv[] = new TextView[4];
	/**
	 * Taken once when the activity instance is created; every mode change is written to this same
	 * ReadConfig object.
	 */
	private ReadConfig mReadConfig = ReaderApplication.getConfig().getReadConfig();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read_setting);
		
		// 初始化View
		initView();
		
	}
	

	private void initView()
	{
		
		ImageView backIv = findViewById(R.id.common_top_back_iv);
		backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		TextView titleTv = findViewById(R.id.common_top_title_tv);
		titleTv.setText("设置");

		mReadFromLastTv = findViewById(R.id.set_lastread_tv);
		// The initial icon mirrors the stored flag, and the click handler reads the flag again, so
		// the icon and the setting stay in step.
		if (ReaderApplication.getUserSettings().isIsOpenLast()){
			mReadFromLastTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_button_selected, 0);
		}else{
			mReadFromLastTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_button_unselecte, 0);
		}
		
		mReadFromLastTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Paired with onClickEventExit as the handler's last statement, so the trace
				// brackets the whole toggle.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				//首先判断当前是否是开启上次阅读模式
				if(ReaderApplication.getUserSettings().isIsOpenLast()){
					//当前是开启上次阅读,则关闭
					ReaderApplication.getUserSettings().setIsOpenLast(false);
					mReadFromLastTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_button_unselecte, 0);
				}else{
					//当前是关闭状态,则开启
					ReaderApplication.getUserSettings().setIsOpenLast(true);
					mReadFromLastTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_button_selected, 0);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		View notifyLayout = findViewById(R.id.set_nofity_layout);
		// Declared final so the anonymous listener can use it; the click is taken on the whole
		// layout, while the state icon is this separate ImageView.
		final ImageView notifyIv = findViewById(R.id.set_notify_check_iv);
		if (ReaderApplication.getUserSettings().isNotice())
		{
			notifyIv.setImageResource(R.drawable.radio_button_selected);
		}else{
			notifyIv.setImageResource(R.drawable.radio_button_unselecte);
		}
		
		notifyLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				//首先判断当前是否接收通知
				if (ReaderApplication.getUserSettings().isNotice())
				{
					//此状态是接收通知状态,则点击后取消
					ReaderApplication.getUserSettings().setIsNotice(false);
					notifyIv.setImageResource(R.drawable.radio_button_unselecte);
				}else{
					//此状态是取消通知状态,则点击后开启
					ReaderApplication.getUserSettings().setIsNotice(true);
					notifyIv.setImageResource(R.drawable.radio_button_selected);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		// Array position must match the PageWidget.Mode index. A click passes position i to
		// getMode(i), and updatePageModeView highlights the view whose position equals mode.index.
		// For example, tapping set_page_fade_tv stores getMode(2) and darkens position 2.
		mPageModeTv[0] = findViewById(R.id.set_page_cur_tv);
		mPageModeTv[1] = findViewById(R.id.set_page_shift_tv);
		mPageModeTv[2] = findViewById(R.id.set_page_fade_tv);
		mPageModeTv[3] = findViewById(R.id.set_page_none_tv);
		// Highlights the stored mode before any listener is attached.
		updatePageModeView(mReadConfig.getScrollMode());
		for (int i=0; i<mPageModeTv.length; i++)
		{
			// The loop variable keeps changing, so each listener captures its own final copy of
			// the position.
			final int index = i;
			mPageModeTv[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					PageWidget.Mode mode = PageWidget.Mode.getMode(index);
					mReadConfig.setScrollMode(mode);
					updatePageModeView(mode);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		
		// Same rule as the page-mode views: positions 0 to 3 are passed to TiredMode.getTiredMode
		// and compared against mode.index.
		mTiredModeTv[0] = findViewById(R.id.set_tired_min30_tv);
		mTiredModeTv[1] = findViewById(R.id.set_tired_hour1_tv);
		mTiredModeTv[2] = findViewById(R.id.set_tired_hour3_tv);
		mTiredModeTv[3] = findViewById(R.id.set_tired_none_tv);
		
		updateTiredModeView(mReadConfig.getTiredMode());
		
		for (int i=0;i<mTiredModeTv.length; i++)
		{
			final int index = i;
			mTiredModeTv[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					ReadConfig.TiredMode mode = ReadConfig.TiredMode.getTiredMode(index);
					mReadConfig.setTiredMode(mode);
					updateTiredModeView(mode);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	}
	
	/**
	 * Darkens only the view whose position equals mode.index and whitens the other three; an index
	 * outside 0 to 3 leaves all four white.
	 */
	private void updatePageModeView(PageWidget.Mode mode)
	{
		for (int i=0; i<mPageModeTv.length; i++)
		{
			if (i == mode.index)
			{
				mPageModeTv[i].setBackgroundResource(R.color.dark_gray);
			}else{
				mPageModeTv[i].setBackgroundResource(R.color.white);
			}
		}
	}
	
	/**
	 * Same highlighting as updatePageModeView, applied to the tired-mode row.
	 */
	private void updateTiredModeView(ReadConfig.TiredMode mode)
	{
		for (int i=0; i<mTiredModeTv.length; i++)
		{
			if (i == mode.index)
			{
				mTiredModeTv[i].setBackgroundResource(R.color.dark_gray);
			}else{
				mTiredModeTv[i].setBackgroundResource(R.color.white);
			}
		}
	}
}
