package com.lorretra.applib.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorretra.applib.common.AppManager;
import com.dradafen.iot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen: onCreate runs initView (which sets the content view), initVariables,
 * initListener and loadData in that order; it keeps the activity on the AppManager stack and
 * owns the progress dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * This is the simple name of the runtime subclass, not BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Message types for which this screen shows tip dialogs about its own model
     * (see {@link #getModelId()} and {@link #getModelType()}).
     */
    private final List<Integer> showTipDialogTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init steps so subclasses can use it there.
        mContext = this;
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        // initView must call setContentView, because the later steps look up views in it.
        initView(savedInstanceState);
        initVariables();
        initListener();
        loadData();
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initVariables();

    protected abstract void initListener();

    /**
     * Runs once after initListener; screens that fetch their data override it.
     */
    protected void loadData() {
    }

    /**
     * This is the live list, not a copy; callers change it directly.
     */
    public List<Integer> getShowTipDialogTypes() {
        return showTipDialogTypes;
    }

    /**
     * Id of the model (device, group, room...) this screen shows, -1 when none.
     */
    public int getModelId() {
        return -1;
    }

    /**
     * Type of the model this screen shows, -1 when none.
     */
    public int getModelType() {
        return -1;
    }

    /**
     * A back view (R.id.tb_back) in the layout closes the screen.
     */
    protected void initBack() {
        View back = findViewById(R.id.tb_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Transparent status bar drawn over the content.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // A translucent status bar flag would override setStatusBarColor, and the color takes
            // effect only with DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            // Existing flags are kept. LAYOUT_FULLSCREEN puts the content under the status bar,
            // and LAYOUT_STABLE keeps the layout insets fixed.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Dark status bar text and icons when isBlack, light ones otherwise (Android 6 and later).
     */
    public void changeStatusBarTextColor(boolean isBlack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // Only the light-status-bar bit changes; all other visibility flags stay as they are.
            int flags = decorView.getSystemUiVisibility();
            if (isBlack) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    public void showProgress(int resId) {
        showProgress(getString(resId), false);
    }

    public void showProgress(int resId, boolean cancelable) {
        showProgress(getString(resId), cancelable);
    }

    public void showProgress(String msg) {
        showProgress(msg, false);
    }

    /**
     * Shows the progress dialog with msg, or updates its text when it is shown; only a
     * cancelable one closes on the back key.
     */
    private void showProgress(String msg, boolean cancelable) {
        // A closing activity gets no dialog, since showing one on a finishing window can fail.
        if (isFinishing()) {
            return;
        }
        // One dialog per screen is reused. Cancelable is set on every call, because otherwise the
        // last caller's choice would remain.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(msg);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog does not leak it.
        dismissProgress();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
