package com.dradafen.iot.view.device.router;

/**
 * Router session state shared by the router screens: whether the router accepted the login, and
 * whether a login dialog is already on screen (so only one shows at a time). Cleared when the
 * router's main screen closes.
 */
public class RouterManager {

    /**
     * volatile keeps the double-checked lock from handing another thread a half-built instance.
     */
    private static volatile RouterManager instance;

    /**
     * volatile makes a change on one thread visible to the others. A check followed by a set is
     * still not atomic.
     */
    private volatile boolean isLogin;
    private volatile boolean isShowLoginDialog;

    private RouterManager() {
    }

    public static RouterManager getInstance() {
        if (instance == null) {
            synchronized (RouterManager.class) {
                if (instance == null) {
                    instance = new RouterManager();
                }
            }
        }
        return instance;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isShowLoginDialog() {
        return isShowLoginDialog;
    }

    public void setShowLoginDialog(boolean showLoginDialog) {
        isShowLoginDialog = showLoginDialog;
    }

    /**
     * Resets both flags; the single instance itself is kept.
     */
    public void onDestroy() {
        isLogin = false;
        isShowLoginDialog = false;
    }
}
