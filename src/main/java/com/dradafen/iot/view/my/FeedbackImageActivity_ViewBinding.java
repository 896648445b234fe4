/*
 * Butter Knife binding for FeedbackImageActivity that fills its image and parent-layout fields and
 * wires a click on the parent layout to onViewClicked. unbind reverses both the field assignments
 * and the listener.
 */
package com.dradafen.iot.view.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class FeedbackImageActivity_ViewBinding implements Unbinder {
    private FeedbackImageActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View itemParentView;

    @UiThread
    public FeedbackImageActivity_ViewBinding(FeedbackImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackImageActivity_ViewBinding(final FeedbackImageActivity target, View source) {
        this.target = target;

        target.mItemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'mItemView'", ImageView.class);
        View view;
        // The parent view is both a field and a click target, so it is found once as a plain View
        // and then cast. The message names both uses in case it is missing.
        view = Utils.findRequiredView(source, R.id.item_parent, "field 'mItemParent' and method 'onViewClicked'");
        target.mItemParent = Utils.castView(view, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
        itemParentView = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks until the main thread
        // re-enables it, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackImageActivity target = this.target;
        // A second unbind call throws because target is nulled first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mItemView = null;
        target.mItemParent = null;

        // Removing the listener stops the view from calling back into the activity after
        // unbinding.
        itemParentView.setOnClickListener(null);
        itemParentView = null;
    }
}
