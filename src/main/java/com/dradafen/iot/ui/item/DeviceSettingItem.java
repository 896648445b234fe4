/*
 * Builds a settings row from one layout, reading its title, hint, content text, optional content
 * icon, toggle and arrow from XML attributes once in the constructor, with setters to change them
 * later. The content text and the content icon share one slot, and showing either one hides the
 * other through setItemContent or setItemIcon. The toggle's picture and its recorded on/off flag
 * stay in step only through the setToggleIcon methods. isToggleIconSelected reports that flag
 * rather than reading the image.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;

/**
 * 设定项
 */
public class DeviceSettingItem extends RelativeLayout {
    TextView itemTitle;
    TextView itemHint;//标题下的提示信息
    TextView itemContent;//内容信息
    TextView itemLine;//线
    ImageView itemIcon;//内容小图标
    ImageView itemNext;
    ImageView itemSelect;
    TextView itemRedTip;
    ImageView itemToggle;// toggle

    public DeviceSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Values of the type attribute read in init; only NO_CONTENT changes anything, capping the
     * title width at 260dp.
     */
    public static final int SET_ITEM_TYPE_CONTENT = 0;
    public static final int SET_ITEM_TYPE_NO_CONTENT = 1;

    /**
     * Background positions read in init; the first four swap in a matching drawable, while
     * ITEM_BG_ITEM (the default) and any other value leave the layout's own backgrounds in place.
     */
    public static final int ITEM_BG_TOP = 0;
    public static final int ITEM_BG_CENTER = 1;
    public static final int ITEM_BG_BOTTOM = 2;
    public static final int ITEM_BG_SINGLE = 3;
    public static final int ITEM_BG_ITEM = -1;

    /**
     * Image for the toggle's on state, taken from attribute index 9 with ic_open as the fallback
     * and applied by setToggleIcon.
     */
    private int resToggleSelectedIcon;

    private void init(Context context, AttributeSet attrs) {
        // With a root given, inflate attaches the layout to this view and returns this view, so
        // rootView is the item itself.
        View rootView = View.inflate(context, R.layout.item_device_setting, this);
        itemTitle = rootView.findViewById(R.id.item_title);
        itemHint = rootView.findViewById(R.id.item_hint);
        itemContent = rootView.findViewById(R.id.item_content);
        itemLine = rootView.findViewById(R.id.item_line);
        itemIcon = rootView.findViewById(R.id.item_icon);
        itemNext = rootView.findViewById(R.id.item_next);
        itemSelect = rootView.findViewById(R.id.item_select);
        itemToggle = rootView.findViewById(R.id.item_toggle);
        itemRedTip = rootView.findViewById(R.id.item_red_small_tip_right);

        // Attributes are read by index; the array stays open for every read below and is recycled
        // only at the end of init.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DeviceSettingItem);
        String title = array.getString(8);
        String context_ = array.getString(1);
        String hint = array.getString(3);
        boolean line = array.getBoolean(5, true);
        boolean next = array.getBoolean(6, true);
        boolean select = array.getBoolean(7, false);
        boolean content = array.getBoolean(2, true);
        boolean toggle = array.getBoolean(10, false);
        int itemBg = array.getInteger(0, ITEM_BG_ITEM);
        int resIcon = array.getResourceId(4, 0);
        resToggleSelectedIcon = array.getResourceId(9, R.mipmap.ic_open);
        //提示信息是否显示
        if (TextUtils.isEmpty(hint)) {
            itemHint.setVisibility(GONE);
        } else {
            itemHint.setVisibility(VISIBLE);
            itemHint.setText(hint);
        }
        // Each known position paints the item itself and clears rl_item's own background so the
        // two backgrounds don't stack.
        if (itemBg == ITEM_BG_TOP) {
            rootView.setBackgroundResource(R.mipmap.bg_item_top);
            rootView.findViewById(R.id.rl_item).setBackground(null);
        } else if (itemBg == ITEM_BG_CENTER) {
            rootView.setBackgroundResource(R.mipmap.bg_item_center);
            rootView.findViewById(R.id.rl_item).setBackground(null);
        } else if (itemBg == ITEM_BG_BOTTOM) {
            rootView.setBackgroundResource(R.mipmap.bg_item_bottom);
            rootView.findViewById(R.id.rl_item).setBackground(null);
        } else if (itemBg == ITEM_BG_SINGLE) {
            rootView.setBackgroundResource(R.mipmap.bg_item_single);
            rootView.findViewById(R.id.rl_item).setBackground(null);
            // Only a standalone single row moves the toggle to 18dp from the right edge; other
            // positions keep the layout's margin.
            LayoutParams toggleParams = (LayoutParams) itemToggle.getLayoutParams();
            toggleParams.rightMargin = ScreenUtils.dp2px(getContext(), 18);
            itemToggle.setLayoutParams(toggleParams);
        }
        //设置type
        int type = array.getInteger(11, SET_ITEM_TYPE_CONTENT);
        if (type == SET_ITEM_TYPE_NO_CONTENT) {
            itemTitle.setMaxWidth(ScreenUtils.dp2px(getContext(), 260));
        }
        //标题，内容，线显示
        itemTitle.setText(title);
        itemContent.setText(context_);
        itemLine.setVisibility(line ? VISIBLE : GONE);
        itemNext.setVisibility(next ? VISIBLE : GONE);
        itemSelect.setVisibility(select ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the content's space in the row.
        itemContent.setVisibility(content ? VISIBLE : INVISIBLE);
        itemToggle.setVisibility(toggle ? VISIBLE : GONE);
        LayoutParams params = (LayoutParams) itemContent.getLayoutParams();
        // The content sits 13dp in from the right when the arrow shows and 17dp when it doesn't;
        // this is set once here and is not recomputed when later calls change the arrow.
        params.rightMargin = ScreenUtils.dp2px(getContext(), next ? 13 : 17);
        itemContent.setLayoutParams(params);
        //内容图标
        if (resIcon != 0) {
            setItemIcon(resIcon);
        }
        array.recycle();
    }

    /**
     * Showing text hides the icon with GONE, the reverse of setItemIcon, which hides text with
     * INVISIBLE.
     */
    public void setItemContent(String content) {
        itemContent.setVisibility(VISIBLE);
        itemIcon.setVisibility(GONE);
        itemContent.setText(content);
    }

    public void setItemContent(Spanned content) {
        itemContent.setVisibility(VISIBLE);
        itemIcon.setVisibility(GONE);
        itemContent.setText(content);
    }

    /**
     * Content text is made INVISIBLE but not cleared, so getContent still returns the old text
     * while the icon shows.
     */
    public void setItemIcon(int icon) {
        itemContent.setVisibility(INVISIBLE);
        itemIcon.setVisibility(VISIBLE);
        itemIcon.setImageResource(icon);
    }

    /**
     * Layout rules are touched only when the tip is shown; in both branches it ends up vertically
     * centred, and with no content text any top alignment is dropped first. A layout without the
     * tip view makes this a no-op.
     */
    public void setItemTipVisible(boolean visible) {
        if(itemRedTip!=null){
            itemRedTip.setVisibility(visible?VISIBLE:GONE);
            if(visible){
                boolean hasContent = !TextUtils.isEmpty(getContent());
                LayoutParams params = (LayoutParams) itemRedTip.getLayoutParams();
                if(hasContent){
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                }else{
                    params.removeRule(RelativeLayout.ALIGN_TOP);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                itemRedTip.setLayoutParams(params);
            }
        }
    }

    /**
     * Recorded state, not derived from the image; starts false whatever the toggle attribute says.
     */
    private boolean toggleIconSelected = false;

    public void setToggleIcon(boolean selected) {

        this.toggleIconSelected = selected;
        itemToggle.setImageResource(selected ? resToggleSelectedIcon : R.mipmap.ic_close);
    }

    /**
     * Stores the same flag as setToggleIcon but shows the disabled-on picture; the view's enabled
     * and click state are not changed.
     */
    public void setToggleIconDisable(boolean selected) {

        this.toggleIconSelected = selected;
        itemToggle.setImageResource(selected ? R.mipmap.ic_open_disable : R.mipmap.ic_close);
    }

    public boolean isToggleIconSelected() {
        return toggleIconSelected;
    }

    /**
     * Clears the toggle's image without changing its visibility, its listener or the recorded
     * flag.
     */
    public void setToggleIconGone() {
        itemToggle.setImageResource(0);
    }

    public void setToggleClickedListener(OnClickListener listener) {
        itemToggle.setOnClickListener(listener);
    }

    public void setItemTitle(int strRes) {
        itemTitle.setText(strRes);
    }

    public void setItemTitle(String title) {
        itemTitle.setText(title);
    }

    public TextView getItemLine() {
        return itemLine;
    }

    public TextView getContentTextView() {
        return itemContent;
    }

    public void setItemSelect(boolean visible) {
        itemSelect.setVisibility(visible ? VISIBLE : GONE);
    }

    public String getContent() {
        return itemContent.getText().toString();
    }

    /**
     * INVISIBLE keeps the arrow's space; setItemNextGone collapses it. Neither updates the content
     * margin set in init.
     */
    public void setItemNextVisible(boolean visible) {
        itemNext.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setItemNextGone(boolean visible) {
        itemNext.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setItemIconRightMargin(int marginDp) {
        LayoutParams layoutParams = (LayoutParams) itemIcon.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dp2px(getContext(), marginDp);
        itemIcon.setLayoutParams(layoutParams);
    }
}
