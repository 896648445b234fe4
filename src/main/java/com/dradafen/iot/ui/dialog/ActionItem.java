package com.dradafen.iot.ui.dialog;

import com.dradafen.iot.App;

/**
 * One entry of a bottom action list: the text shown for it.
 */
public class ActionItem {
    private final String actionName;

    public ActionItem(String actionName) {
        this.actionName = actionName;
    }

    /**
     * Text from a string resource of the app.
     */
    public ActionItem(int actionNameResId) {
        // The text is resolved once, here, and is not looked up again later.
        this(App.getApp().getString(actionNameResId));
    }

    public String getActionName() {
        return actionName;
    }
}
