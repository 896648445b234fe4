/*
 * Base class for the app's fragments. It builds the view through the subclass's initView,
 * initVariables and initListener in that order. It also turns the mixed setUserVisibleHint,
 * onViewCreated, onResume and onPause calls into one visibility stream. Those callbacks share
 * isViewCreated, isFirstVisible and currentVisibleState, and every change goes through
 * dispatchVisibleState. That method fires onFragmentFirstVisible once per created view, and
 * onFragmentResume or onFragmentPause on each change. Besides this it offers EventBus registration
 * tied to the view's lifetime, a reused progress dialog, debounced activity launches, a network
 * check and a hook for home authority changes.
 */
package com.dradafen.iot.view.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventHomeAuth;
import com.dradafen.smart.common.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment counterpart of {@link BaseActionActivity}: onCreateView builds the view through
 * initView, then runs initVariables and initListener; visibility inside a ViewPager is reported
 * through onFragmentFirstVisible (once), onFragmentResume and onFragmentPause.
 */
public abstract class BaseActionFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected View root;
    private FragmentActivity mActivity;
    private ProgressDialog mProgressDialog;
    /**
     * Set before register is attempted and cleared in onDestroyView, so repeated registerEventBus
     * calls register at most once per view.
     */
    private boolean isRegisterEventBus;
    /**
     * False until onViewCreated. setUserVisibleHint ignores hints that arrive before then, so no
     * visibility callback runs before the view exists.
     */
    private boolean isViewCreated;
    /**
     * Reset to true in onDestroyView, so a fragment whose view is rebuilt gets
     * onFragmentFirstVisible again.
     */
    private boolean isFirstVisible = true;
    /**
     * Whether the page is visible to the user now.
     */
    protected boolean currentVisibleState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof FragmentActivity) {
            // Kept so getActivityCustom still has an activity after getActivity starts returning
            // null.
            mActivity = (FragmentActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // root is set from initView before initVariables and initListener run, so those two may
        // already use it.
        root = initView(inflater, container);
        initVariables();
        initListener();
        return root;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initVariables();

    protected abstract void initListener();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Covers a page that is already current when its view is made. Example: a pager page that
        // gets setUserVisibleHint(false) before its view exists skips this step. Its first
        // setUserVisibleHint(true) later dispatches onFragmentFirstVisible and then
        // onFragmentResume.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisibleState(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isViewCreated) {
            return;
        }
        // Only a change against currentVisibleState is dispatched, so a repeated hint with the
        // same value fires nothing.
        if (isVisibleToUser && !currentVisibleState) {
            dispatchVisibleState(true);
        } else if (!isVisibleToUser && currentVisibleState) {
            dispatchVisibleState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips a page that was never shown, because onViewCreated or setUserVisibleHint handles
        // the first show. After that, this re-dispatches visibility when the activity comes back,
        // which fires only onFragmentResume.
        if (!isFirstVisible && !isHidden() && !currentVisibleState && getUserVisibleHint()) {
            dispatchVisibleState(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the page the user sees reports onFragmentPause when the activity pauses. An
        // off-screen pager page has a false hint and stays silent.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchVisibleState(false);
        }
    }

    private void dispatchVisibleState(boolean visible) {
        // Set before the callbacks run, so a callback that reads currentVisibleState already sees
        // the new state.
        currentVisibleState = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    /**
     * The first time the page is shown to the user.
     */
    public void onFragmentFirstVisible() {
    }

    /**
     * Each time the page becomes visible, the first time included.
     */
    public void onFragmentResume() {
    }

    /**
     * Each time the page stops being visible.
     */
    public void onFragmentPause() {
    }

    /**
     * Registers this fragment with EventBus once; it is unregistered when its view is destroyed.
     */
    protected void registerEventBus() {
        if (!isRegisterEventBus) {
            try {
                isRegisterEventBus = true;
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog and unregisters from EventBus. It then resets the three visibility
        // fields so a rebuilt view starts like a new one.
        dismissProgress();
        if (isRegisterEventBus) {
            EventBus.getDefault().unregister(this);
            isRegisterEventBus = false;
        }
        isViewCreated = false;
        isFirstVisible = true;
        currentVisibleState = false;
    }

    /**
     * The hosting activity, or the one it was last attached to when it is already detached.
     */
    public FragmentActivity getActivityCustom() {
        FragmentActivity activity = getActivity();
        return activity != null ? activity : mActivity;
    }

    public void startActivity(Class<?> targetActivity) {
        // The target class's hash is the key passed to ButtonFastUtil.isFastDoubleClick; when it
        // reports a fast repeat, nothing is launched.
        if (ButtonFastUtil.isFastDoubleClick(targetActivity.hashCode())) {
            return;
        }
        Activity activity = getActivityCustom();
        // Returns with a log instead of building an Intent without a context.
        if (activity == null) {
            LogUtil.e(TAG, "startActivity() called without an activity: " + targetActivity);
            return;
        }
        startActivity(new Intent(activity, targetActivity));
    }

    /**
     * Opens the page with intentCode under {@link BaseActionActivity#INTENT_CODE}, read there with
     * getStartType.
     */
    public void startActivity(Class<?> targetActivity, int intentCode) {
        if (ButtonFastUtil.isFastDoubleClick(targetActivity.hashCode())) {
            return;
        }
        Activity activity = getActivityCustom();
        if (activity == null) {
            LogUtil.e(TAG, "startActivity() called without an activity: " + targetActivity);
            return;
        }
        Intent intent = new Intent(activity, targetActivity);
        intent.putExtra(BaseActionActivity.INTENT_CODE, intentCode);
        startActivity(intent);
    }

    public void showProgress(int resId) {
        showProgress(resId, false);
    }

    public void showProgress(int resId, boolean cancelable) {
        if (mContext == null) {
            return;
        }
        // Returns without a dialog when the fragment has no context, because the string resource
        // cannot be resolved.
        showProgress(mContext.getString(resId), cancelable);
    }

    public void showProgress(String msg) {
        showProgress(msg, false);
    }

    private void showProgress(String msg, boolean cancelable) {
        Activity activity = getActivity();
        // No dialog is shown for a detached fragment or a finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // One dialog per fragment is created lazily and reused. Later calls only change its
        // message and cancelability, and show it if it is hidden.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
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

    /**
     * Whether a network is available; shows the network-error toast when not.
     */
    public boolean checkNetConnect(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that exists but reports not available returns false without the toast. The
            // toast is reached only with a null context or no active network.
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        ToastUtils.show(R.string.global_tip_network_error);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomeAuth event) {
        switch (event.getWhat()) {
            // 80001 grants and 80002 revokes home authority, as in BaseActionActivity.
            case 80001:
                onAuthChanged(true);
                break;
            case 80002:
                onAuthChanged(false);
                break;
        }
    }

    /**
     * Empty by default. It is called on the main thread with true or false from onEventMainThread,
     * which receives events only after registerEventBus has been called.
     */
    public void onAuthChanged(boolean auth) {
    }
}
