/*
 * Runs the screen for adding several mesh Bluetooth devices in one pass. It enables Bluetooth,
 * hands scanning and activation to a BatchAddMeshDevice controller, and turns that controller's
 * callbacks into device-list rows and success or failure panels. A 150-second timer in
 * mTimeoutHandler restarts on every added device. When that timer fires, or when the controller
 * reports that a scan ended, the spinner gives way to either a success summary with the device
 * count or the retry panel. Retry resets the views and restarts both the scan and the timer. The
 * back actions and destruction stop the controller.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;

public class BatchAddMeshBleConfigActivity extends BaseAddDeviceActivity {
    @BindView(R.id.iv_circle_progress)
    ImageView mIvCircleProgress;
    @BindView(R.id.rv_device)
    RecyclerView mRvDevice;
    @BindView(R.id.bt_fun1)
    Button mBtFun1;
    @BindView(R.id.rl_config_ing)
    RelativeLayout mRlConfigIng;
    @BindView(R.id.bt_retry)
    Button mBtRetry;
    @BindView(R.id.rl_config_fail)
    RelativeLayout mRlConfigFail;
    @BindView(R.id.tv_no_device)
    TextView mTvNoDevice;
    @BindView(R.id.tv_guide)
    TextView mTvGuide;
    @BindView(R.id.item_tip)
    TextView mItemTip;
    @BindView(R.id.iv_config_success)
    ImageView mIvConfigSuccess;
    /**
     * Holds at most one pending timeout runnable, because every scheduling and every scan-end
     * report first clears it with removeCallbacksAndMessages(null).
     */
    Handler mTimeoutHandler;
    /**
     * Shared with the controller, which posts its 200 ms delayed activations and scan restarts on
     * it; the Handler binds to the looper of the thread running initVariables.
     */
    Handler mHandler;
    long startTime;
    DeviceListAdapter mDeviceAdapter;
    BatchAddMeshDevice batchAddMeshDevice;
    /**
     * Set on the first added device and not reset by retry, so once any device has joined, the
     * timeout shows the success summary rather than the retry panel.
     */
    private boolean successConfigDevice = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_batch_add_mesh_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
        // The layout may lack a tb_back view, hence the null check; leaving through it also stops
        // scanning and activation before finishing.
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    batchAddMeshDevice.onDestroy();
                    finish();
                }
            });
        }
    }

    @Override
    protected void initVariables() {
        startTime = System.currentTimeMillis();
        mHandler = new Handler();
        mTimeoutHandler = new Handler();
        LeBluetooth.getInstance().enable(mContext);
        // The controller is built and given its listener before startScan, because its scan and
        // activation callbacks call the listener directly.
        batchAddMeshDevice = new BatchAddMeshDevice(mAddDeviceParams, mHandler);
        batchAddMeshDevice.setOnBatchAddDeviceListener(new BatchAddMeshDevice.OnBatchAddDeviceListener() {
            @Override
            public void onScanTimeout(boolean successAddDevice) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A scan-end report cancels the pending timeout, so the same result panel
                        // is not applied a second time by checkoutTimeout.
                        mTimeoutHandler.removeCallbacksAndMessages(null);
                        // successAddDevice is the controller's flag that at least one activation
                        // ended bound; with two rows in the adapter the guide text is formatted
                        // with the count 2.
                        if (successAddDevice) {
                            mIvCircleProgress.clearAnimation();
                            String s = String.format(getString(R.string.x0055), mDeviceAdapter.getItemCount());
                            mTvGuide.setText(s);
                            mItemTip.setText(R.string.x0056);
                            mItemTip.setVisibility(View.VISIBLE);
                            mIvCircleProgress.setVisibility(View.INVISIBLE);
                            mIvConfigSuccess.setVisibility(View.VISIBLE);
                        } else {
                            mRlConfigFail.setVisibility(View.VISIBLE);
                            mRlConfigIng.setVisibility(View.GONE);
                            mItemTip.setVisibility(View.GONE);
                        }
                    }
                });

            }

            @Override
            public void onAddDeviceSuccess(SigMeshDevice sigMeshDevice) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is marshalled to the UI thread and ignores a null device,
                        // leaving the flag and the list untouched.
                        if (sigMeshDevice == null) {
                            return;
                        }
                        successConfigDevice = true;
                        // The row is the device record fetched from the SDK cache by its did, not
                        // the scan result itself.
                        mDeviceAdapter.addData(SYSdk.getCacheInstance().getDeviceForId(sigMeshDevice.did));
                        mTvNoDevice.setVisibility(View.GONE);
                        mRvDevice.setVisibility(View.VISIBLE);
                        mBtFun1.setVisibility(View.VISIBLE);
                        mTvGuide.setText(R.string.x0051);
                        mItemTip.setText(R.string.x0054);
                        mItemTip.setVisibility(View.VISIBLE);
                        ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(sigMeshDevice.did));
                        // Each success restarts the full 150-second window, so a batch ends 150
                        // seconds after the last added device unless the controller reports a scan
                        // end first.
                        checkoutTimeout();
                    }
                });

            }
        });
        batchAddMeshDevice.startScan();
        mDeviceAdapter = new DeviceListAdapter(new ArrayList<>());
        // The adapter starts empty and gains one row per successful activation.
        mRvDevice.setAdapter(mDeviceAdapter);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        startAnimation();
        checkoutTimeout();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Cancels any pending timeout and schedules one 150 * 1000 = 150 000 ms later. When it runs,
     * it stops the controller and shows the success summary or the retry panel according to
     * successConfigDevice.
     */
    private void checkoutTimeout() {
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                batchAddMeshDevice.onDestroy();
                if (successConfigDevice) {
                    mIvCircleProgress.clearAnimation();
                    String s = String.format(getString(R.string.x0055), mDeviceAdapter.getItemCount());
                    mTvGuide.setText(s);
                    mItemTip.setText(R.string.x0056);
                    mItemTip.setVisibility(View.VISIBLE);
                    mIvCircleProgress.setVisibility(View.INVISIBLE);
                    mIvConfigSuccess.setVisibility(View.VISIBLE);
                } else {
                    mRlConfigFail.setVisibility(View.VISIBLE);
                    mRlConfigIng.setVisibility(View.GONE);
                    mItemTip.setVisibility(View.GONE);
                    LogUtil.d(TAG, "checkoutTimeout run() called");
                }
            }
        }, 150 * 1000);
    }

    /**
     * 搜索动画
     */
    private void startAnimation() {
        // Pivots at the view's centre (0.5 of its own width and height) and turns once every 2
        // seconds with no pause; the spin repeats until clearAnimation is called on success.
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());// 不停顿
        anim.setDuration(2 * 1000); // 动画时间
        anim.setRepeatCount(Animation.INFINITE); // 设置重复次数
        anim.setFillAfter(true);
        mIvCircleProgress.setAnimation(anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the controller and dropping the timeout keeps the delayed runnable from
        // touching views after the screen is destroyed.
        batchAddMeshDevice.onDestroy();
        mTimeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        batchAddMeshDevice.onDestroy();
    }

    @OnClick({R.id.bt_fun1, R.id.bt_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_fun1:
                // ButtonFastUtil, keyed by the button id, drops a tap that follows the previous
                // one too quickly.
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun1)) {
                    return;
                }
                // Finishing removes this add screen after the main screen is opened.
                startActivity(MainActivity.class);
                finish();
                break;
            case R.id.bt_retry:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) {
                    return;
                }
                // Retry puts the views back into the in-progress state that initView and
                // initVariables set up.
                startTime = System.currentTimeMillis();
                mTvGuide.setText(R.string.x0051);
                mItemTip.setVisibility(View.GONE);
                mIvCircleProgress.setVisibility(View.VISIBLE);
                mIvConfigSuccess.setVisibility(View.INVISIBLE);
                // restartScan clears the controller's failed-address list first, so devices that
                // ended unbound earlier are offered again.
                batchAddMeshDevice.restartScan();
                mRlConfigIng.setVisibility(View.VISIBLE);
                mRlConfigFail.setVisibility(View.GONE);
                startAnimation();
                // A fresh 150-second window starts for the retried scan.
                checkoutTimeout();
                break;
        }
    }
}
