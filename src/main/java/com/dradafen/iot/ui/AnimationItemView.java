/*
 * List item that pairs an icon and title with a live preview of one lighting effect chosen from
 * layout attributes. init reads the title, effect type, line width and default color, builds the
 * matching effect view and adds it below the title area. startAnimation, stopAnimation and
 * getILightAnimation all cast that one view to ILightAnimation. setSelected swaps the icon and
 * background to mark the item as chosen.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.animation.BreatheEffectView;
import com.dradafen.iot.ui.animation.CatchUpEffectView;
import com.dradafen.iot.ui.animation.FlashEffectView;
import com.dradafen.iot.ui.animation.FlowEffectView;
import com.dradafen.iot.ui.animation.ILightAnimation;
import com.dradafen.iot.ui.animation.MeteorEffectView;
import com.dradafen.iot.ui.animation.StackEffectView;
import com.dradafen.iot.ui.animation.StaticEffectView;
import com.dradafen.iot.ui.animation.WaveEffectView;

public class AnimationItemView extends RelativeLayout {
    ImageView itemIcon;
    TextView itemTitle;
    View iLightAnimation;
    RelativeLayout parent;

    private int defaultColor;

    public AnimationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Inflating with this as root attaches the layout and returns this, so parent is the item
        // itself.
        parent = (RelativeLayout) View.inflate(context, R.layout.item_animation_view, this);
        itemIcon = (ImageView) parent.findViewById(R.id.item_icon);
        itemTitle = (TextView) parent.findViewById(R.id.item_title);

        String title;
        int effectType;
        int effectLineWidth;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AnimationItemView);

        // Indices into the AnimationItemView styleable: title, line width, effect type, default color
        title = array.getString(1);
        // Defaults when an attribute is absent: line width 28 px, effect type 1 (meteor) and
        // default color 0x00ff.
        effectLineWidth = array.getDimensionPixelSize(3, 28);
        effectType = array.getInt(2, 1);
        defaultColor = array.getInt(0, 0x00ff);

        array.recycle();

        if (itemTitle != null) {
            itemTitle.setText(title);
        }
        // The returned view is cast to ILightAnimation below, so every type this method can build
        // must implement that interface.
        iLightAnimation = getAnimationViewByType(effectType);
        // The effect strip fills the width and is 30dp tall. It sits 30dp from the top, with
        // insets of 43dp on the left and 20dp on the right.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(getContext(), 30));
        layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 30);
        layoutParams.leftMargin = ScreenUtils.dp2px(getContext(), 43);
        layoutParams.rightMargin = ScreenUtils.dp2px(getContext(), 20);

        parent.addView(iLightAnimation, layoutParams);

        ((ILightAnimation) iLightAnimation).setRadius(effectLineWidth);
        ((ILightAnimation) iLightAnimation).setDefaultColor(defaultColor);
    }

    /**
     * Maps the effect type: 1 meteor, 2 wave, 3 catch-up, 4 static, 5 stack, 6 flash, 7 flow, 8
     * breathe. Any other value, such as 0 or 9, falls back to the static effect.
     */
    private View getAnimationViewByType(int type) {
        switch (type) {
            case 1:
                return new MeteorEffectView(getContext());
            case 2:
                return new WaveEffectView(getContext());
            case 3:
                return new CatchUpEffectView(getContext());
            case 4:
                return new StaticEffectView(getContext());
            case 5:
                return new StackEffectView(getContext());
            case 6:
                return new FlashEffectView(getContext());
            case 7:
                return new FlowEffectView(getContext());
            case 8:
                return new BreatheEffectView(getContext());
            default:
                return new StaticEffectView(getContext());
        }
    }


    public void startAnimation() {
        ((ILightAnimation) iLightAnimation).startAnimation();
    }

    public void stopAnimation() {
        ((ILightAnimation) iLightAnimation).stopAnimation();
    }

    public ILightAnimation getILightAnimation() {
        return ((ILightAnimation) iLightAnimation);
    }


    /**
     * Kept apart from View's own selected flag, because setSelected below does not call super.
     */
    private boolean selected;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        itemIcon.setImageResource(selected? R.mipmap.ic_coloredlights_palette_select : R.mipmap.ic_coloredlights_palette);
        setBackgroundColor(selected? 0xFFE9E9E9 : 0xffffffff);
    }
}
