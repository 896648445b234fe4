/*
 * Prompts for a router user name and password, then logs in to the device given by deviceId
 * through RouterCmd.routeLogin. The constructor sizes the window and allows the soft keyboard.
 * onCreate inflates the layout, binds the fields and buttons, caps input length and opens the
 * keyboard on the name field shortly after the dialog appears. Both buttons reach onViewClicked
 * through the binding. While a request is pending both fields are disabled, and the callback
 * re-enables them. On success the callback also posts an EventRouter event, sets RouterManager's
 * login flag and dismisses the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.Platform;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.ui.ClearableEditText;
import com.dradafen.iot.view.device.router.RouterManager;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

public class AlertRouterLoginDialog extends android.support.v7.app.AlertDialog {
    ClearableEditText mEtName;
    ClearableEditText mEtPassword;
    TextView mAlertCancel;
    TextView mAlertOk;

    /**
     * Stored and exposed through the getter and setter but not called anywhere in this class.
     */
    private onEditListener mEditListener;
    private long lastToastTime;
    /**
     * Main-looper handler, used only to delay showing the keyboard.
     */
    private Handler handler;
    private int deviceId;
    /**
     * Base limit for both fields; the filters get maxByteLength + 2, which is 32 with the default.
     */
    private int maxByteLength = 30;

    public AlertRouterLoginDialog(Context context, int deviceId, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.deviceId = deviceId;
        // Runs in the constructor, so the window size and keyboard settings are in place before
        // onCreate sets content.
        initBaseDialogTheme();
        handler = new Handler(Looper.getMainLooper());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_router_login);
        // Must follow setContentView because it looks views up in the inflated layout. It fills
        // mEtName, mEtPassword and the two button fields, and attaches their click listeners.
        ButterKnife.bind(this);
        try {
            mEtName.setFilters(new InputFilter[]{new CustomInputFilter(maxByteLength + 2)});
            mEtPassword.setFilters(new InputFilter[]{new CustomInputFilter(maxByteLength + 2)});
            setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Waits 200 ms after onShow before asking for the keyboard.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboard();
                        }
                    }, 200);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after initBaseDialogTheme, so this STATE_VISIBLE mode replaces the ALWAYS_VISIBLE
        // mode set there.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    @Override
    public void show() {
        super.show();
    }

    protected void initBaseDialogTheme() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));//android平台去掉dialog的边框
        // Zero decor padding plus MATCH_PARENT width lets the content span the full window width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        //允许弹框内的输入框弹出输入法
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public onEditListener getEditListener() {
        return mEditListener;
    }

    public void setEditListener(onEditListener editListener) {
        mEditListener = editListener;
    }

    /**
     * Called by the binding's click listeners; ids other than the two buttons are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alert_cancel:
                cancel();
                break;
            case R.id.alert_ok:
                loginRouter();
                break;
        }
    }

    private void loginRouter() {
        String name = mEtName.getText().toString();
        String pwd = mEtPassword.getText().toString();
        // An empty name or password shows a toast and sends nothing; the text is sent as typed,
        // without trimming.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.x0084);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(R.string.x0085);
            return;
        }
        // The fields stay disabled until the callback re-enables them on either success or error.
        mEtName.setEnabled(false);
        mEtPassword.setEnabled(false);
        RouterCmd.routeLogin(deviceId, name, pwd, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The login event goes out through EventBus before the dismissal is handed to
                // Platform.
                EventBus.getDefault().post(new EventRouter(80001));
                // Dismissal and re-enabling are handed to Platform.get().execute instead of being
                // done directly in the callback.
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        mEtName.setEnabled(true);
                        mEtPassword.setEnabled(true);
                    }
                });
                // Set outside the queued runnable, so the flag changes in the callback itself.
                RouterManager.getInstance().setLogin(true);
            }

            @Override
            public void onError(String code, String message) {
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Error display is left to AppHelper.processNetworkError; the dialog stays
                        // open with the fields editable again, so the user can retry.
                        AppHelper.processNetworkError(code, message);
                        mEtName.setEnabled(true);
                        mEtPassword.setEnabled(true);
                    }
                });
            }
        });

    }


    /**
     * Does nothing until binding has set mEtName. It forces focusability on, moves the cursor to
     * the end of any existing text, then asks the input method to show for the name field.
     */
    public void showKeyboard() {
        if (mEtName != null) {
            //设置可获得焦点
            mEtName.setFocusable(true);
            mEtName.setFocusableInTouchMode(true);
            //请求获得焦点
            mEtName.requestFocus();
            mEtName.setSelection(mEtName.getText().length());
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mEtName.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(mEtName, 0);
            }
        }
    }

    public interface onEditListener {
        void onText(String text);
    }
}
