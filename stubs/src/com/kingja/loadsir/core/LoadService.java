// Stand-in for LoadSir (not served by any registry): only the members this app calls.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A registered target: its view now sits in a FrameLayout together with the state views, and
 * showSuccess / showCallback pick what is shown.
 */
public class LoadService {

    private final FrameLayout loadLayout;
    private final View successView;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> callbackViews = new HashMap<>();

    LoadService(Object target, Callback.OnReloadListener onReloadListener, LoadSir.Builder builder) {
        this.onReloadListener = onReloadListener;
        View targetView;
        if (target instanceof Activity) {
            ViewGroup content = ((Activity) target).findViewById(android.R.id.content);
            targetView = content.getChildAt(0);
        } else if (target instanceof View) {
            targetView = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir can register a View or an Activity, not " + target);
        }
        this.successView = targetView;
        Context context = targetView.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) targetView.getParent();
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            parent.removeView(targetView);
            if (lp != null) {
                parent.addView(loadLayout, index, lp);
            } else {
                parent.addView(loadLayout, index);
            }
        } else if (lp != null) {
            loadLayout.setLayoutParams(lp);
        }
        loadLayout.addView(targetView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        List<Callback> list = builder.getCallbacks();
        for (Callback callback : list) {
            // The same Callback instances from the Builder are kept for every registration in this
            // stub, whereas LoadSir gives each LoadService its own copy of every callback.
            callbacks.put(callback.getClass(), callback);
        }
        Class<? extends Callback> defaultCallback = builder.getDefaultCallback();
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        } else {
            showSuccess();
        }
    }

    public void showSuccess() {
        for (View view : callbackViews.values()) {
            view.setVisibility(View.GONE);
        }
        successView.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        // This stub switches state on the calling thread, while LoadSir posts the switch to the
        // main thread when called from another thread.
        final Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            throw new IllegalArgumentException(callbackClass.getSimpleName() + " was not added to LoadSir");
        }
        View stateView = callbackViews.get(callbackClass);
        if (stateView == null) {
            final Context context = loadLayout.getContext();
            stateView = LayoutInflater.from(context).inflate(Callback.Access.layoutOf(callback), loadLayout, false);
            stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Callback.Access.reloadOf(callback, context, v) && onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            loadLayout.addView(stateView);
            callbackViews.put(callbackClass, stateView);
        }
        for (Map.Entry<Class<? extends Callback>, View> entry : callbackViews.entrySet()) {
            entry.getValue().setVisibility(entry.getKey() == callbackClass ? View.VISIBLE : View.GONE);
        }
        stateView.bringToFront();
        successView.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
    }
}
