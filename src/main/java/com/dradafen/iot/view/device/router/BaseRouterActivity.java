/*
 * Base activity for router control screens that reacts to EventRouter posts on the main thread by
 * code, tracking whether the router is logged in and asking for login when told to. Subclasses
 * supply onLoginSuccess and may override onConnectDeviceInfoChanged. A device or group event
 * closes the screen once the controlled model leaves the SDK cache, and the login dialog is shown
 * at most once at a time across screens through a flag held by RouterManager.
 */
package com.dradafen.iot.view.device.router;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.ui.dialog.AlertRouterLoginDialog;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRouterActivity extends BaseControlActivity {

    /**
     * Set after onLoginSuccess returns, so inside that callback it still holds the previous state.
     */
    protected boolean isLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are cleared before super.onCreate runs, so they are already false when the
        // base class's onCreate executes.
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackThread(EventRouter router) {
        switch (router.getWhat()) {
            // Code 80001 runs the subclass hook first and only then marks the screen as logged in.
            case 80001:
                onLoginSuccess();
                isLogin = true;
                break;
            case 80002:
                isLogin = false;
                //主动登录
                showLoginDialog();
                break;
            case 80003:
                finish();
                break;
            // These three codes share one hook that is passed the code itself, so an override can
            // tell them apart.
            case 80004:
            case 80005:
            case 80006:
                onConnectDeviceInfoChanged(router.getWhat());
                break;
            default:
                break;
        }
    }

    abstract void onLoginSuccess();

    /**
     * Default does nothing; subclasses override it to react to the codes forwarded above.
     */
    protected void onConnectDeviceInfoChanged(int what) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) { // close when the controlled device or group no longer exists
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) return;

        // On code 10006 the screen closes if its model is gone: a control type of 2 checks the
        // device cache, any other type checks the group cache.
        if (event.what == 10006) {
            if (mControlType == 2) {
                if (SYSdk.getCacheInstance().getDeviceForId(modelId) == null) {
                    ToastUtils.show(R.string.global_tip_device_not_exist);
                    finish();
                }
            } else {
                if (SYSdk.getCacheInstance().getGroupForId(modelId) == null) {
                    ToastUtils.show(R.string.global_tip_group_not_exist);
                    finish();
                }
            }
        }
    }

    protected void showLoginDialog() {
        // RouterManager's shared flag stops a second dialog while one is already open.
        if (RouterManager.getInstance().isShowLoginDialog()) {
            return;
        }
        AlertRouterLoginDialog dialog = new AlertRouterLoginDialog(this, mIControlModel.getControlModelId(), false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling closes this screen and posts code 80003, which makes every subscribed
                // router screen finish as well.
                finish();
                EventBus.getDefault().post(new EventRouter(80003));
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The flag is reset on any dismissal, cancel included, so a later request can show
                // the dialog again.
                RouterManager.getInstance().setShowLoginDialog(false);
            }
        });
        dialog.setView(new EditText(this));
        dialog.show();
        // The flag is set only after the dialog has been shown.
        RouterManager.getInstance().setShowLoginDialog(true);
    }

}
