package com.dradafen.iot.ui.tabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Design-library TabLayout with two additions: the list of its tabs, and a ban that makes the
 * tab strip ignore touches (no tab change, no scrolling) while it is on.
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    private boolean isBan;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The current tabs, in order.
     */
    public List<Tab> getTabs() {
        // A new list is built on each call, so changing it neither adds nor removes tabs.
        List<Tab> tabs = new ArrayList<>();
        for (int i = 0; i < getTabCount(); i++) {
            tabs.add(getTabAt(i));
        }
        return tabs;
    }

    public void setBan(boolean ban) {
        // The ban takes effect from the next touch event.
        isBan = ban;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While banned, every touch is intercepted and then consumed. Neither the tabs nor the
        // strip's scrolling ever see it.
        return isBan || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isBan || super.onTouchEvent(ev);
    }
}
