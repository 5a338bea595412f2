/*
 * A reusable settings-row view that inflates a row layout into itself and looks up its child
 * views. It then applies optional XML attributes for the title, left icon, divider, arrow and a
 * right-side block with its own image and label. Getters expose the child views, so screens can
 * change text, icons or visibility at runtime.
 */
package com.lorbelio.baozou.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbelio.baozou.R;

/**
 * @Description: (自定义item)
 */

public class UserCenterItem extends LinearLayout {

    private ImageView icon;
    private TextView title;
    private TextView content;
    private TextView giftText;
    private ImageView next;
    private RelativeLayout rightGroup;
    private ImageView imageShow;
    private View lineViews;

    public UserCenterItem(Context context) {
        // Passes null attributes, so every attribute uses its default: the divider is hidden, and
        // the arrow and right block keep their layout visibility.
        this(context, null);
    }

    public UserCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this makes the row layout a child of this LinearLayout, so init can find
        // the views on itself.
        LayoutInflater.from(context).inflate(R.layout.user_center_item, this, true);
        init();

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.UserItem);
        //标题内容的赋值
        CharSequence leftTitleText = typedArray.getText(R.styleable.UserItem_leftTitle);
        if (leftTitleText != null) {
            title.setText(leftTitleText);
        }
        //左边图标资源的赋值
        Drawable image = typedArray.getDrawable(R.styleable.UserItem_leftIcon);
        if (image != null) {
            icon.setImageDrawable(image);
        }
//        分割线的显示隐藏
        boolean linesHide = typedArray.getBoolean(R.styleable.UserItem_lineHide, true);
        // The attribute defaults to true, so the divider shows only when lineHide is explicitly
        // false.
        if (linesHide == false) {
            lineViews.setVisibility(View.VISIBLE);
        } else {
            lineViews.setVisibility(View.GONE);
        }
//        右边箭头显示隐藏
        boolean nextShow = typedArray.getBoolean(R.styleable.UserItem_nextShow,
                false);
        // Only makes the arrow visible; a false value leaves the layout's own visibility.
        if (nextShow) {
            next.setVisibility(View.VISIBLE);
        }
//        右边布局显示
        boolean showRightLayout = typedArray.getBoolean(R.styleable.UserItem_rightShow,false);
        if (showRightLayout){
            rightGroup.setVisibility(VISIBLE);
//        右边图标资源的赋值
            Drawable imageRight = typedArray.getDrawable(R.styleable.UserItem_rightSrc);
            imageShow.setImageDrawable(imageRight);
//        副标题
            CharSequence contentValue = typedArray.getText(R.styleable.UserItem_rightLabel);
            content.setText(contentValue);
        }
        // The array must not be read after recycle returns it to the framework.
        typedArray.recycle();
    }

    private void init() {
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        icon = findViewById(R.id.icon);
        lineViews = findViewById(R.id.lineViews);
        next = findViewById(R.id.next);
        // No attribute sets giftText; callers reach it only through getGiftText.
        giftText = findViewById(R.id.gift_text);
        rightGroup = findViewById(R.id.right_group);
        imageShow = findViewById(R.id.image_show);
    }

    public ImageView getIcon() {
        return icon;
    }

    public ImageView getNext() {
        return next;
    }

    public TextView getTitle(){
        return title;
    }

    public TextView getContent(){
        return content;
    }

    public TextView getGiftText() {
        return giftText;
    }

    public RelativeLayout getRightGroup() {
        return rightGroup;
    }
}
