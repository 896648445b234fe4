/*
 * Popup menu with two items; each item passes its click to the listener given at construction and
 * then dismisses the popup. Building the popup dims the whole activity window to half alpha, and
 * the dismiss listener restores full alpha.
 */
package com.dradafen.iot.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;

public class HomeAddPopupWindow extends PopupWindow {

    @BindView(R.id.item_1)
    TextView mItem1;
    @BindView(R.id.item_2)
    TextView mItem2;
    @BindView(R.id.rl_parent)
    RelativeLayout mRlParent;


    private final View view;
    private View.OnClickListener itemClick;
    private Activity context;

    public HomeAddPopupWindow(Activity context, View.OnClickListener itemClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_home_add, null);
        // Binding must come before initView, which sets listeners on mItem1 and mItem2.
        ButterKnife.bind(this, view);
        this.itemClick = itemClick;
        this.context = context;
        initView();
        initPopWindow();
    }

    private void initView(){
        // The shared listener tells the items apart by the clicked view; dismissing after it runs
        // closes the menu on either choice.
        mItem1.setOnClickListener((v)->{
            itemClick.onClick(v);
            dismiss();
        });
        mItem2.setOnClickListener((v)->{
            itemClick.onClick(v);
            dismiss();
        });
    }


    private void initPopWindow() {
        setContentView(view);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(null);
        // A non-null background replaces the null one set just above, together with focusable and
        // outside touchable, so a touch outside the popup can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        // Dimming happens here, when the popup is built, not when it is shown.
        setBackgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void setBackgroundAlpha(float alpha){
        // Changes the alpha of the host activity's whole window, not only the area behind the
        // popup.
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha = alpha;
        context.getWindow().setAttributes(attributes);
    }
}
