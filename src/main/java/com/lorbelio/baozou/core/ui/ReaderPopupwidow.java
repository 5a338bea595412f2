/*
 * Shows the reader's full-screen settings popup and forwards what the user picks to the host
 * screen through a callback interface. The constructor inflates the layout and reads the shared
 * reading config, then wires every button, including the two seek bars, to this class. There are
 * three panels: progress, settings and brightness. The progress panel shows first, and the other
 * two replace it when chosen. Font size, line spacing and brightness are written straight into the
 * config, while page, chapter, background and page-turn changes are left to the callback.
 * Dismissing the popup always puts the progress panel back in front.
 */
package com.lorbelio.baozou.core.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.core.ReadConfig;
import com.lorbelio.baozou.reader.ReaderApplication;
import com.lorbelio.baozou.util.DevicesUtil;

@NBSInstrumented
@SuppressWarnings("deprecation")
public class ReaderPopupwidow extends PopupWindow implements View.OnClickListener{

    /**
     * The first bar is the chapter progress bar and the second sets brightness on a 0 to 255
     * scale.
     */
    private SeekBar seekbarRead,lightSeekBar;
    private TextView tvReadProgress,tvFontNumber,styleStorage;
    private View firstView, nextView,lightView;
    private Activity context;
    private PopupCallBackLisener lisener;
    /**
     * Local copy of the config's text size, read once in initNextView and then only changed by the
     * font buttons when the config accepts the new size.
     */
    private int fontSize;
    private ReadConfig mReadConfig;

    /**
     * Implemented by the reading screen, which redraws the page after each callback.
     */
    public interface PopupCallBackLisener{
        public void seekbarReadLisener(SeekBar seekBar);
        public void reset();
        public void updateFontSize();
        public void readChapterUp();
        public void readChapterDown();
        public void showCatalog();
        public void changeBackgroud(int type);
        public void changeSlipe(int type);
        public void cache();
    }

    @SuppressLint("InflateParams")
	public ReaderPopupwidow(Activity context, PopupCallBackLisener lisener){
        super();
        this.context =context;
        this.lisener =lisener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_reader, null);
        setContentView(view);
        setFocusable(true);
        setTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);

        // A non-null background is what lets PopupWindow close on an outside touch on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        // Must be set before initView, because the font label and the brightness bar read from it.
        mReadConfig =ReaderApplication.getConfig().getReadConfig();
        initView(view);
    }

    private void initNextView(View view) {
        view.findViewById(R.id.tv_font_down).setOnClickListener(this);
        tvFontNumber =view.findViewById(R.id.tv_font_number);
        // Seeds the step counter used by the font up and down buttons.
        fontSize = mReadConfig.getTextSize();
        tvFontNumber.setText("当前字体："+mReadConfig.getTextSize());
        view.findViewById(R.id.tv_font_up).setOnClickListener(this);
        view.findViewById(R.id.tv_space_default).setOnClickListener(this);
        view.findViewById(R.id.tv_space_small).setOnClickListener(this);
        view.findViewById(R.id.tv_space_middle).setOnClickListener(this);
        view.findViewById(R.id.tv_space_big).setOnClickListener(this);
        view.findViewById(R.id.tv_background_black).setOnClickListener(this);
        view.findViewById(R.id.tv_background_white).setOnClickListener(this);
        view.findViewById(R.id.tv_background_pager).setOnClickListener(this);
        view.findViewById(R.id.tv_background_provider).setOnClickListener(this);
        view.findViewById(R.id.tv_flid_simulation).setOnClickListener(this);
        view.findViewById(R.id.tv_flid_translate).setOnClickListener(this);
        view.findViewById(R.id.tv_flid_up_down).setOnClickListener(this);
        view.findViewById(R.id.tv_flid_null).setOnClickListener(this);
    }

    private void initView(View view) {
        // 进度
        firstView = view.findViewById(R.id.read_progress_layout);
        // 下部设置
        nextView = view.findViewById(R.id.read_next_layout);
        initNextView(view);
        lightView = view.findViewById(R.id.read_light_layout);
        // Giving the panels a click listener makes them clickable, so taps on a panel's empty
        // space are used up there and don't reach the root view's dismiss handler; onClick ignores
        // them in its default case.
        firstView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        lightView.setOnClickListener(this);
        tvReadProgress =view.findViewById(R.id.tv_progress_seekBar_number);
        seekbarRead = view.findViewById(R.id.read_chapter_progress_seekBar);
        lightSeekBar = view.findViewById(R.id.read_light_seekBar);
        // A tap on the transparent area outside the panels closes the popup.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_vip).setOnClickListener(this);
        // 章节上下切换
        view.findViewById(R.id.read_chapter_up_btn).setOnClickListener(this);
        view.findViewById(R.id.read_chapter_down_btn).setOnClickListener(this);
        // 目录
        view.findViewById(R.id.tv_catalog).setOnClickListener(this);
        // 亮度
        view.findViewById(R.id.tv_light).setOnClickListener(this);
        // 设置
        view.findViewById(R.id.tv_setting).setOnClickListener(this);
        // 日夜间切换
        view.findViewById(R.id.tv_storage).setOnClickListener(this);
        styleStorage =view.findViewById(R.id.style_storage);
        //System_default
        view.findViewById(R.id.tv_system_defaut).setOnClickListener(this);
        // The range matches what setReaderLight expects: 0 to 255, scaled to the window's 0 to 1
        // brightness.
        lightSeekBar.setMax(255);
        lightSeekBar.setProgress(mReadConfig.getReadBrightness());
        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Fires for both user drags and programmatic setProgress calls, so the window and
				// the config follow every change.
				setReaderLight(progress);
			}
		});
        seekbarRead.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Integer percentage, rounded down; for example progress 30 of max 120 gives 3000
                // / 120 = 25%. The callback fires only when the drag ends, not on every step.
                tvReadProgress.setText(seekBar.getProgress() * 100 / seekBar.getMax() + "%");
                lisener.seekbarReadLisener(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        case R.id.tv_system_defaut:
			// Moving the bar already calls setReaderLight through its listener. The explicit call
			// here still applies the value when the bar was already at that position and so fires
			// no change.
			int deviceLight =DevicesUtil.getSystemBrightness(context);
			lightSeekBar.setProgress(deviceLight);
            setReaderLight(deviceLight);
            break;
        case R.id.tv_font_up:
           // setTextSize returns false when the new size is out of range. In that case fontSize
           // and the label stay as they are and a toast is shown. For example, at 20 an accepted
           // step moves it to 21 and the page redraws.
           if(mReadConfig.setTextSize(fontSize + 1)){
               fontSize += 1;
               tvFontNumber.setText("当前字体："+fontSize);
               lisener.updateFontSize();
           }else{
               Toast.makeText(context, "已经是最大号字体了", Toast.LENGTH_SHORT).show();
           }
            break;
        case R.id.tv_font_down:
            if(mReadConfig.setTextSize(fontSize - 1)){
                fontSize -= 1;
                tvFontNumber.setText("当前字体："+fontSize);
                lisener.updateFontSize();
            }else{
                Toast.makeText(context, "已经是最小号字体了", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.tv_space_default:
            // The line-spacing index is saved in the config, and reset makes the host lay out the
            // text again. The buttons map default to 1, small to 3, middle to 2 and big to 0.
            mReadConfig.setLineSpacingIndex(1);
            lisener.reset();
            break;
        case R.id.tv_space_small:
            mReadConfig.setLineSpacingIndex(3);
            lisener.reset();
            break;
        case R.id.tv_space_middle:
            mReadConfig.setLineSpacingIndex(2);
            lisener.reset();
            break;
        case R.id.tv_space_big:
            mReadConfig.setLineSpacingIndex(0);
            lisener.reset();
            break;
        case R.id.tv_background_black:
            // 黑色背景
            lisener.changeBackgroud(1);
            break;
        case R.id.tv_background_white:
            // 白色背景
            lisener.changeBackgroud(0);
            break;
        case R.id.tv_background_pager:
            lisener.changeBackgroud(2);
            break;
        case R.id.tv_background_provider:
            lisener.changeBackgroud(3);
            break;
        case R.id.tv_flid_simulation:
            // 滑动效果--仿真
            lisener.changeSlipe(0);
            break;
        case R.id.tv_flid_translate:
            // 滑动效果--平移
            lisener.changeSlipe(1);
            break;
        case R.id.tv_flid_up_down:
            // 滑动效果--从上往下
            lisener.changeSlipe(2);
            break;
        case R.id.tv_flid_null:
            // 滑动效果--无
            lisener.changeSlipe(3);
            break;
        case R.id.read_chapter_up_btn:
            // 上一章
            lisener.readChapterUp();
            break;
        case R.id.read_chapter_down_btn:
            // 下一章
            lisener.readChapterDown();
            break;
        case R.id.tv_catalog:
            //目录
            lisener.showCatalog();
            break;
        case R.id.tv_light:
            // 亮度界面
            lightView.setVisibility(View.VISIBLE);
            firstView.setVisibility(View.GONE);
            break;

        case R.id.tv_setting:
            // 下方设置
            nextView.setVisibility(View.VISIBLE);
            firstView.setVisibility(View.GONE);
            break;
        case R.id.tv_storage:
            // 日夜间切换
            if(styleStorage.getText().equals("夜间模式")){
                lisener.changeBackgroud(1);
                styleStorage.setText("白天模式");
            }else if(styleStorage.getText().equals("白天模式")){
                lisener.changeBackgroud(0);
                styleStorage.setText("夜间模式");
            }
            break;
        case  R.id.iv_back:
            // Closes the whole reading screen, not just the popup.
            context.finish();
            break;
        default:
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // 调整屏幕亮度
    private void setReaderLight(int light) {
        // Changes brightness only for this activity's window, not the system setting. For example,
        // 128 becomes about 0.502. The value is also saved in the config so the bar starts there
        // next time.
        WindowManager.LayoutParams params = context.getWindow()
                .getAttributes();
        params.screenBrightness = light * (1f / 255f);
        context.getWindow().setAttributes(params);
        mReadConfig.setReadBrightness(light);
    }

    /**
     * Called by the host to sync the progress bar. max must be above zero, since the percentage
     * divides by it; for example max 200 and progress 50 show 25%.
     */
    public void setmReadProgess(int max,int progess){
        seekbarRead.setMax(max);
        seekbarRead.setProgress(progess);
        tvReadProgress.setText(progess*100/max+"%");
    }


    /**
     * Hides the brightness and settings panels again, so the next showing opens on the progress
     * panel.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        lightView.setVisibility(View.GONE);
        firstView.setVisibility(View.VISIBLE);
        nextView.setVisibility(View.GONE);
    }
    
}
