/*
 * Connects the product help activity to its layout: the two-argument constructor finds the web
 * view, the empty-state text and the OK button under a root view and stores them in the activity's
 * fields, and unbind clears them again.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds ProductHelpDetailsActivity's help view and button by id; the button goes to onViewClicked.
 */
public class ProductHelpDetailsActivity_ViewBinding implements Unbinder {
    private ProductHelpDetailsActivity target;

    private View btOkView;

    public ProductHelpDetailsActivity_ViewBinding(ProductHelpDetailsActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public ProductHelpDetailsActivity_ViewBinding(final ProductHelpDetailsActivity target, View source) {
        this.target = target;

        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
        target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
        // Kept only so unbind can remove the click listener from the same view.
        btOkView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProductHelpDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a second unbind call fails the null check above.
        this.target = null;

        target.mWebview = null;
        target.mTvEmpty = null;
        target.mBtOk = null;

        btOkView.setOnClickListener(null);
        btOkView = null;
    }
}
