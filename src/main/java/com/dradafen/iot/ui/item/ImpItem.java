/*
 * Shows a menu entry as an icon with a caption, swapping between a normal and a selected icon read
 * from XML attributes; the selection flag lives only in this view.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

public class ImpItem extends RelativeLayout {
    TextView itemHint;
    ImageView itemIcon;
    int res;
    int resSelect;
    int hintColor;
    /**
     * Starts false and changes only through setSelect; nothing here updates it on click.
     */
    boolean isSelect;
    public ImpItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View rootView = View.inflate(context, R.layout.item_imp_menu, this);
        itemIcon=rootView.findViewById(R.id.item_icon);
        itemHint=rootView.findViewById(R.id.item_hint);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImpItem);
        res = array.getResourceId(4,0);
        String hint = array.getString(0);
        resSelect = array.getResourceId(6,0);
        hintColor = array.getColor(1, -1);
        itemIcon.setImageResource(res);
        itemHint.setText(hint);
        itemHint.setTextColor(hintColor);
        array.recycle();
    }
    /**
     * Picks resSelect or res on each call; a missing attribute leaves that id at 0, which clears
     * the icon.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        itemIcon.setImageResource(this.isSelect?resSelect:res);
    }

    public boolean isSelect() {
        return isSelect;
    }
}
