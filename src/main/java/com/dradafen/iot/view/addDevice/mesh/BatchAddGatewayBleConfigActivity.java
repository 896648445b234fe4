/*
 * Runs the screen that adds several BLE devices through a gateway in one batch. It turns Bluetooth
 * on, starts a BatchGatewayAddBleDevice and turns its listener callbacks into list entries and
 * status views. The configing flag decides whether back asks for confirmation. successConfigDevice
 * and the adapter's item count decide whether the end state shows a summary or the failure panel.
 * A 150 s watchdog on mTimeoutHandler ends the run if no callback settles it first. Every success
 * report restarts that watchdog, and retry restarts it too.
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

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.smart.manager.model.DeviceModel;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;

public class BatchAddGatewayBleConfigActivity extends BaseAddDeviceActivity {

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
    @BindView(R.id.iv_circle_progress)
    ImageView mIvCircleProgress;
    @BindView(R.id.tv_fail_reason)
    TextView mTvFailReason;
    /**
     * Handler on the main looper, handed to the batch adder at creation.
     */
    Handler mHandler;
    BatchGatewayAddBleDevice batchAddMeshDevice;
    /**
     * Holds only the watchdog runnable, so each removeCallbacksAndMessages(null) on it cancels any
     * pending watchdog.
     */
    Handler mTimeoutHandler;
    DeviceListAdapter mDeviceAdapter;

    /**
     * True from start or retry until a failure outcome; while true, back asks for confirmation
     * instead of leaving.
     */
    private boolean configing = false;
    /**
     * Set only when a device not already listed is added; the watchdog reads it to choose success
     * or failure.
     */
    private boolean successConfigDevice = false;

    /**
     * Kept so repeated back presses reuse one dialog and so outcome callbacks can dismiss it.
     */
    AlertMsgCenterDialog showExitHintDialog;
    long startTime;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_batch_add_mesh_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
        isBack = false;
        // The title bar back button, if the layout has one, goes through onBackPressed so it gets
        // the same exit confirmation.
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void initVariables() {
        startTime = System.currentTimeMillis();
        mHandler = new Handler(getMainLooper());
        mTimeoutHandler = new Handler();
        // Bluetooth is switched on before the adder is created and started.
        LeBluetooth.getInstance().enable(mContext);

        batchAddMeshDevice = new BatchGatewayAddBleDevice(mAddDeviceParams, mHandler);
        batchAddMeshDevice.setOnBatchAddDeviceListener(new BatchGatewayAddBleDevice.OnBatchAddDeviceListener() {
            @Override
            public void onScanTimeout(boolean successAddDevice) {
                // The scan has ended, so the pending watchdog is cancelled and cannot later
                // overwrite the outcome shown here.
                mTimeoutHandler.removeCallbacksAndMessages(null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeExitHintDialog();
                        // With devices added, e.g. 3 listed, x0055 is formatted with 3 and the
                        // spinner is swapped for the success icon; otherwise the failure panel
                        // replaces the progress panel.
                        if (successAddDevice) {
                            mIvCircleProgress.clearAnimation();
                            String tips = String.format(getString(R.string.x0055), mDeviceAdapter.getItemCount());
                            mTvGuide.setText(tips);
                            mItemTip.setText(R.string.x0056);
                            mItemTip.setVisibility(View.VISIBLE);
                            mIvCircleProgress.setVisibility(View.INVISIBLE);
                            mIvConfigSuccess.setVisibility(View.VISIBLE);
                        } else {
                            mRlConfigFail.setVisibility(View.VISIBLE);
                            mTvFailReason.setText(R.string.x0212);
                            mRlConfigIng.setVisibility(View.GONE);
                            mItemTip.setVisibility(View.GONE);
                            configing = false;
                        }
                    }
                });
            }

            @Override
            public void onAddDeviceSuccess(DeviceModel deviceItem) {
                runOnUiThread(() -> {
                    // A repeated report for a deviceId already listed changes nothing in the list,
                    // but still reaches checkoutTimeout below.
                    if (!isExistInDevices(deviceItem)) {
                        successConfigDevice = true;
                        mDeviceAdapter.addData(deviceItem);
                        mTvNoDevice.setVisibility(View.GONE);
                        mRvDevice.setVisibility(View.VISIBLE);
                        mBtFun1.setVisibility(View.VISIBLE);
                        mTvGuide.setText(R.string.x0051);
                        mItemTip.setText(R.string.x0054);
                        mItemTip.setVisibility(View.VISIBLE);
                        //成功添加的设备会被记录
                        ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(deviceItem.getDeviceId()));
                    }
                    // Each report restarts the 150 s window, so the watchdog fires 150 s after the
                    // last report.
                    checkoutTimeout();
                });
            }

            @Override
            public void onGatewayBusy() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Has no cancel option; confirming stops the adder and closes the screen.
                        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(BatchAddGatewayBleConfigActivity.this, getString(R.string.x0152), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                batchAddMeshDevice.onDestroy();
                                finish();
                            }
                        });
                        alertMsgCenterDialog.setShowCancelView(false);
                        alertMsgCenterDialog.show();
                    }
                });
            }

            @Override
            public void onGateDeleted(boolean successAddDevice) {
                // Error code 0 matches neither toast case, so only the outcome views change.
                onGateWayError(successAddDevice,0);
            }

            @Override
            public void onGateError(boolean successAddDevice, int errorCode) {
                onGateWayError(successAddDevice,errorCode);
            }
        });
        batchAddMeshDevice.startActivate(1);
        configing = true;
        // The list starts empty; isExistInDevices and the count summaries read this adapter.
        mDeviceAdapter = new DeviceListAdapter(new ArrayList<>());
        mRvDevice.setAdapter(mDeviceAdapter);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        //开始动画效果
        startAnimation();
        // Arms the first watchdog for this run.
        checkoutTimeout();
    }

    /**
     * Shared by the gateway deleted and gateway error callbacks; it shows the same outcome views
     * as onScanTimeout.
     */
    private void onGateWayError(boolean successAddDevice,int errorCode){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only codes 22002 and 22135 get their own toast; any other code shows none.
                if (errorCode == 22002){
                    ToastUtils.show(R.string.x0142);
                }else if (errorCode == 22135){
                    ToastUtils.show(R.string.x0220);
                }

                closeExitHintDialog();
                if (successAddDevice) {
                    mIvCircleProgress.clearAnimation();
                    String tips = String.format(getString(R.string.x0055), mDeviceAdapter.getItemCount());
                    mTvGuide.setText(tips);
                    mItemTip.setText(R.string.x0056);
                    mItemTip.setVisibility(View.VISIBLE);
                    mIvCircleProgress.setVisibility(View.INVISIBLE);
                    mIvConfigSuccess.setVisibility(View.VISIBLE);
                } else {
                    mRlConfigFail.setVisibility(View.VISIBLE);
                    mTvFailReason.setText(R.string.x0212);
                    mRlConfigIng.setVisibility(View.GONE);
                    mItemTip.setVisibility(View.GONE);
                    configing = false;
                }
            }
        });

    }


    /**
     * Linear scan by deviceId over the listed devices.
     */
    private boolean isExistInDevices(DeviceModel deviceItem) {
        for (int i = 0; i < mDeviceAdapter.getData().size(); i++) {
            if (deviceItem.getDeviceId() == mDeviceAdapter.getData().get(i).getDeviceId()) {
                return true;
            }
        }
        return false;
    }

    private void startAnimation() {
        // Pivot at the view's centre (0.5 of its own width and height); one full turn every 2000
        // ms.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(2000);

        // -1 is Animation.INFINITE, so the spinner turns until a success path calls
        // clearAnimation.
        rotate.setRepeatCount(-1);
        rotate.setFillAfter(true);
        mIvCircleProgress.setAnimation(rotate);
    }

    /**
     * 计时，防止卡死
     */
    private void checkoutTimeout(){
        // Drops any earlier watchdog so at most one is ever pending.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        // Fires after 30 * 1000 * 5 = 150000 ms, i.e. 150 s. It runs on mTimeoutHandler's looper
        // and touches views directly.
        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            // Stops the adder first, then shows the summary if any device was added, or the
            // failure panel otherwise.
            batchAddMeshDevice.onDestroy();
            if (successConfigDevice) {
                mIvCircleProgress.clearAnimation();
                String tips = String.format(getString(R.string.x0055), mDeviceAdapter.getItemCount());
                mTvGuide.setText(tips);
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
        },30 * 1000 * 5);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adder and drops the pending watchdog so it cannot touch views after the
        // activity is gone.
        batchAddMeshDevice.onDestroy();
        mTimeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        if (configing) {
            // Opens a new dialog only when none is showing, so quick repeated presses do not stack
            // dialogs.
            if (showExitHintDialog == null || !showExitHintDialog.isShowing()) {
                showExitHintDialog = new AlertMsgCenterDialog(this, R.string.x0153, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming stops the adder before finishing.
                        batchAddMeshDevice.onDestroy();
                        finish();
                    }
                });
                showExitHintDialog.show();
            }
        } else {
            // No run in progress, so back behaves normally.
            super.onBackPressed();
        }
    }

    @Override
    protected void initListener() {

    }

    private void closeExitHintDialog() {
        if (showExitHintDialog != null && showExitHintDialog.isShowing()) {
            showExitHintDialog.dismiss();
        }
    }

    @OnClick({R.id.bt_fun1, R.id.bt_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_fun1:
                // A second tap within the fast-click window is ignored, so the main screen is not
                // started twice.
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun1)) {
                    return;
                }
                startActivity(MainActivity.class);
                finish();
                break;
            case R.id.bt_retry:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) {
                    return;
                }
                // Retry resets the outcome views, restarts the scan, then restores the progress
                // panel, configing, spinner and watchdog.
                startTime = System.currentTimeMillis();
                mTvGuide.setText(R.string.x0051);
                mItemTip.setVisibility(View.GONE);
                mIvCircleProgress.setVisibility(View.VISIBLE);
                mIvConfigSuccess.setVisibility(View.INVISIBLE);
                //再次发起配网
                batchAddMeshDevice.restartScan();

                mRlConfigIng.setVisibility(View.VISIBLE);
                mRlConfigFail.setVisibility(View.GONE);
                // Back asks for confirmation again while the new run is in progress.
                configing = true;
                startAnimation();
                // Each retry gets a fresh 150 s window.
                checkoutTimeout();

                break;
        }
    }
}
