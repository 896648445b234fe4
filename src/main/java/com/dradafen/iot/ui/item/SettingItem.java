/*
 * Builds a settings row with a title, hint text, an icon, a right arrow and three kinds of badge,
 * configured from XML attributes in init and adjusted later through setters. Margins and sizes
 * passed to setters are in dp and are converted to pixels with ScreenUtils. Several setters that
 * touch the arrow, badges or icon check for null first, so a layout lacking those views is
 * tolerated there. setMessageTip and the margin setters assume the views exist.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;

/**
 * 设定项
 */
public class SettingItem extends RelativeLayout {
    TextView itemTitle;
    TextView itemHint;//标题下的提示信息
    TextView itemTip;//小圆点小方框多位数字的消息提示
    TextView itemSmallTip;//小圆点提示
    TextView itemSmallRightTip;//右侧小圆点提示
    ImageView itemIcon;//内容小图标
    ImageView itemNext;
    /**
     * Icon resource id currently shown; 0 when the attribute is absent, which leaves the icon
     * empty.
     */
    int Imageres;
    /**
     * The inflated root; since inflate attaches to this view, it is the item itself.
     */
    View view;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public static final int SET_ITEM_TYPE_CONTENT = 0;
    public static final int SET_ITEM_TYPE_NO_CONTENT = 1;

    public static final int ITEM_BG_TOP = 0;
    public static final int ITEM_BG_CENTER = 1;
    public static final int ITEM_BG_BOTTOM = 2;
    public static final int ITEM_BG_SINGLE = 3;

    private void init(Context context, AttributeSet attrs) {
        view = View.inflate(context, R.layout.item_setting, this);
        itemTitle = view.findViewById(R.id.item_title);
        itemHint = view.findViewById(R.id.item_hint);
        itemIcon = view.findViewById(R.id.item_icon);
        itemNext = view.findViewById(R.id.item_next);
        itemTip = view.findViewById(R.id.item_red_tip);
        itemSmallTip = view.findViewById(R.id.item_red_small_tip);
        itemSmallRightTip = view.findViewById(R.id.item_red_small_tip_right);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        String title_ = array.getString(3);
        String context_ = array.getString(1);
        Imageres = array.getResourceId(2, 0);
        // Unlike DeviceSettingItem, the default here is ITEM_BG_CENTER, so an item without the
        // attribute still gets the center background; values outside 0..3 keep the layout's
        // background.
        int itembg = array.getInteger(0, ITEM_BG_CENTER);
        //设置bg
        if (itembg == ITEM_BG_TOP) {
            view.setBackgroundResource(R.mipmap.bg_item_top);
        } else if (itembg == ITEM_BG_CENTER) {
            view.setBackgroundResource(R.mipmap.bg_item_center);
        } else if (itembg == ITEM_BG_BOTTOM) {
            view.setBackgroundResource(R.mipmap.bg_item_bottom);
        } else if (itembg == ITEM_BG_SINGLE) {
            view.setBackgroundResource(R.mipmap.bg_item_single);
        }
        //设置type
        int type = array.getInteger(4, SET_ITEM_TYPE_CONTENT);
        if (type == SET_ITEM_TYPE_NO_CONTENT) {
            itemTitle.setMaxWidth(ScreenUtils.dp2px(getContext(), 260));
        }
        //标题，内容，图标
        itemTitle.setText(title_);
        // The string at attribute index 1 goes into the hint view; there is no separate content
        // view here.
        itemHint.setText(context_);
        itemIcon.setImageResource(Imageres);
        array.recycle();
    }


    /**
     * Sets the background on view, which is this item after init, replacing the position drawable
     * chosen there.
     */
    public void setBackgroundResouce(int res_id) {
        if(view!=null){
            view.setBackgroundResource(res_id);
        }
    }

    public void setItemHint(String text) {
        itemHint.setText(text);
    }

    public String getItemHint() {
        return itemHint.getText().toString();
    }

    public void setItemTitle(Spanned title) {
        itemTitle.setText(title);
    }

    public void setItemTitle(String title) {
        itemTitle.setText(title);
    }

    /**
     * INVISIBLE keeps the arrow's space; setItemNextGone collapses it.
     */
    public void setItemNextVisible(boolean visible) {
        if (itemNext != null) {
            itemNext.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public void setItemNextGone(boolean visible) {
        if (itemNext != null) {
            itemNext.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public int getImageres() {
        return Imageres;
    }

    /**
     * Keeps Imageres in step with the shown image so getImageres reports it.
     */
    public void setImageres(int res) {
        Imageres = res;
        itemIcon.setImageResource(Imageres);
    }

    public void setImageVisiblity(boolean visible){
        itemIcon.setVisibility(visible?VISIBLE:GONE);
    }

    public void setItemHintMargin(int margin) {
        LayoutParams layoutParams = (LayoutParams) itemHint.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dp2px(getContext(), margin);
        itemHint.setLayoutParams(layoutParams);
    }

    public void setItemNextMargin(int margin) {
        LayoutParams layoutParams = (LayoutParams) itemNext.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dp2px(getContext(), margin);
        itemNext.setLayoutParams(layoutParams);
    }

    /**
     * Expects this item to sit in a LinearLayout; other parent params, or none, throw inside the
     * try, get printed, and leave the margin unchanged.
     */
    public void setMarginTop(int margin) {
        LinearLayout.LayoutParams layoutParams;
        try {
            layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dp2px(getContext(), margin);
            this.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItemNextIcon(int res) {
        if (itemNext != null) {
            itemNext.setImageResource(res);
        }
    }

    public void setTipVisiable(boolean visible) {
        if (itemTip != null) {
            itemTip.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Sizes and styles the count badge: 0 or less hides it, 1..9 uses the 18dp circle, 10..99 the
     * 27dp rectangle, and over 99 the ic_msg_rect_more background with no text. E.g. 7 shows "7"
     * in the circle, 42 shows "42" at 27dp, and 150 shows an empty 27dp badge. Width, background
     * and text are updated even when hidden.
     */
    public void setMessageTip(int number) {
        itemTip.setVisibility(number <= 0 ? GONE : VISIBLE);
        LayoutParams params = (LayoutParams) itemTip.getLayoutParams();
        int width = ScreenUtils.dp2px(getContext(), number > 9 ? 27 : 18);
        params.width = width;
        if(number > 99){
            itemTip.setBackgroundResource(R.mipmap.ic_msg_rect_more);
        }else {
            itemTip.setBackgroundResource(number > 9 ? R.mipmap.ic_msg_rect :
                    R.mipmap.ic_msg_circle);
        }
        String text = number > 99 ? "" : number + "";
        itemTip.setText(text);
        itemTip.setLayoutParams(params);
    }

    /**
     * Sets width and height to the same dp value, so the icon becomes square.
     */
    public void setIconWidth(int dp) {
        if(itemIcon!=null){
            LayoutParams params = (LayoutParams) itemIcon.getLayoutParams();
            params.width = ScreenUtils.dp2px(getContext(), dp);
            params.height = ScreenUtils.dp2px(getContext(), dp);
            itemIcon.setLayoutParams(params);
        }
    }

    public void setSmallTipVisible(boolean visible){
        if(itemSmallTip!=null){
            itemSmallTip.setVisibility(visible?VISIBLE:GONE);
        }
    }
    public void setRightSmallTipVisible(boolean visible){
        if(itemSmallRightTip!=null){
            itemSmallRightTip.setVisibility(visible?VISIBLE:GONE);
        }
    }

    /**
     * Overrides any 260dp cap set in init from the type attribute.
     */
    public void setMaxWidthOfTitle(int dp){
        if(itemTitle!=null){
            itemTitle.setMaxWidth(ScreenUtils.dp2px(getContext(), dp));
        }
    }

    public TextView getItemHintTextView(){
        return itemHint;
    }
}
