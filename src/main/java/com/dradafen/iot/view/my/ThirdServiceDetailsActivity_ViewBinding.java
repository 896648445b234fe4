/*
 * Binds the details activity's WebView field to the view with id webview, looked up under the
 * decor view unless a root is given. unbind clears that field and the back-reference, and throws
 * IllegalStateException if it has already run.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ThirdServiceDetailsActivity_ViewBinding implements Unbinder {
    private ThirdServiceDetailsActivity target;

    public ThirdServiceDetailsActivity_ViewBinding(ThirdServiceDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ThirdServiceDetailsActivity_ViewBinding(ThirdServiceDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the webview view is missing or has another type.
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        ThirdServiceDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebview = null;
    }
}
