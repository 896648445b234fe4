/*
 * Works like ImpStateItem with a smaller layout: a menu entry in normal, selected or disabled
 * state, each with its own icon and caption colour taken from the ImpStateItem attribute set.
 * setState applies them and turns clicks on or off. setOnItemClickListener wires one handler that
 * plays a sound, calls back and optionally animates the icon.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.common.SoundPoolUtil;

public class ImpStateSmallItem extends RelativeLayout {
    public static final int STATE_DISABLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;
    TextView itemHint;
    ImageView itemIcon;
    int res;
    int resSelect;
    int hintColor;
    int hintColorSelect;
    int hintColorDisable;
    int resDisable;
    /**
     * Starts at 0, STATE_NORMAL; init shows the normal icon and colour directly rather than
     * through setState.
     */
    int state;
    View parent;
    boolean animation;
    public ImpStateSmallItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        parent = View.inflate(context, R.layout.item_imp_small_menu, this);
        itemIcon=parent.findViewById(R.id.item_icon);
        itemHint= parent.findViewById(R.id.item_hint);
        // Reads the ImpStateItem styleable, so both item types are configured with the same
        // attribute indices.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImpStateItem);
        res = array.getResourceId(5,-1);
        String hint = array.getString(1);
        resSelect = array.getResourceId(7,-1);
        resDisable = array.getResourceId(6,-1);
        hintColor = array.getColor(2, 0xff404040);
        hintColorSelect =array.getColor(4, context.getResources().getColor(R.color.colorAccent));
        hintColorDisable = array.getColor(3, 0xffdddddd);
        animation = array.getBoolean(0, false);
        itemIcon.setImageResource(res);
        itemHint.setText(hint);
        itemHint.setTextColor(hintColor);
        array.recycle();
    }
    public int getState() {
        return state;
    }
    /**
     * Values other than NORMAL or SELECTED fall to the disabled branch, e.g. 5 behaves like
     * STATE_DISABLE; that branch also makes the item unclickable, which silences the click
     * handler.
     */
    public void setState(int state) {
        this.state = state;
        if(state==STATE_NORMAL) {
            itemIcon.setImageResource(res);
            itemHint.setTextColor(hintColor);
            setEnabled(true);
            setClickable(true);
        }else if(state==STATE_SELECTED){
            itemIcon.setImageResource(resSelect);
            itemHint.setTextColor(hintColorSelect);
            setEnabled(true);
            setClickable(true);
        }else{
            itemIcon.setImageResource(resDisable);
            itemHint.setTextColor(hintColorDisable);
            setEnabled(false);
            setClickable(false);
        }
    }

    /**
     * Applies the state, then overrides caption and icon: a zero string shows cmd_mode, and a zero
     * icon keeps the one the state picked.
     */
    public void setState(int state, int res, int str){
        setState(state);
        if(str != 0){
            itemHint.setText(str);
        } else {
            itemHint.setText(R.string.cmd_mode);
        }
        if(res != 0) {
            itemIcon.setImageResource(res);
        }
    }

    OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
        // Installs a fresh OnClickListener on each call, replacing any earlier one; the listener
        // field is read at click time.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sound first, then the callback, then the optional press animation; a null
                // listener makes the click do nothing.
                if(mOnItemClickListener!=null) {
                    SoundPoolUtil.getInstance(getContext()).play(1);
                    mOnItemClickListener.onClicked(ImpStateSmallItem.this);
                    if(animation){
                        itemIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.img_press));
                    }
                }
            }
        });
    }

    public ImageView getItemIcon() {
        return itemIcon;
    }

    public interface OnItemClickListener{
        void onClicked(View v);
    }
}
