/*
 * Shows usage statistics for a study lamp. When the screen starts, and again on each
 * pull-to-refresh, it asks the SDK for the device's switch data. It then writes the total minutes,
 * the session count and the average minutes per session into text views, next to an end-time label
 * stamped with the current clock time. curDeviceId is read from the start type in initVariables,
 * and every request depends on it.
 */
package com.dradafen.iot.view.device.lamp;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LampUseModel;

import java.text.SimpleDateFormat;
import java.util.Date;

//护眼学习灯
public class EyeProtectedActivity extends BaseActionActivity implements OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_study_num)
    TextView mTvStudyNum;
    @BindView(R.id.tv_study_avarge)
    TextView mTvStudyAvarge;

    /**
     * Device id read from the start type. It is passed to every getDeviceSwitchData request.
     */
    private int curDeviceId;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lamp_protect_eye);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.study_lamp_setting_eye_product));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Must run before requestLampSwitchData, because the request sends curDeviceId.
        curDeviceId = getStartType();
        initDeviceInfo();
        requestLampSwitchData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDeviceInfo();
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }


    private void requestLampSwitchData() {
        // The label is the localized prefix plus the current local time as HH:mm, for example
        // prefix + "14:05". It is taken when the request is made, not when the response arrives.
        SimpleDateFormat startFormat = new SimpleDateFormat("HH:mm");
        String endTime = getString(R.string.study_lamp_setting_end_time);
        endTime += startFormat.format(new Date());
        // The anonymous callback can only capture a final variable, so a final copy is made here.
        final String finalEndTime = endTime;
        SYSdk.getDeviceInstance().getDeviceSwitchData(curDeviceId, new ResultCallBack<LampUseModel>() {
            @Override
            public void onSuccess(LampUseModel lampUseModel) {
                // Both paths end the pull-to-refresh; the error path also dismisses
                // progress.
                mRefreshLayout.finishRefresh();
                // A null result leaves the previous figures on screen, but the refresh spinner is
                // still finished.
                if (null != lampUseModel){
                    updateUI(lampUseModel, finalEndTime);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mRefreshLayout.finishRefresh();
                dismissProgress();
                AppHelper.processNetworkError(errorCode,errorMsg);
            }
        });
    }

    private void updateUI(LampUseModel lampUseModel, String endTime) {

        if (null == lampUseModel){
            return;
        }

        mTvTime.setText(endTime);
        // Integer division truncates, for example 3725 / 60 = 62 minutes.
        mTvTotalTime.setText(lampUseModel.getUseTime() / 60 + getString(R.string.common_timer_page_minute));
        mTvStudyNum.setText(lampUseModel.getUseNum() + getString(R.string.study_lamp_setting_times));
        // Guards the division against a count of zero. Minutes are truncated first and then the
        // average, for example 3725 / 60 = 62, then 62 / 4 = 15.
        if (lampUseModel.getUseNum() != 0){
            mTvStudyAvarge.setText(lampUseModel.getUseTime() / 60 / lampUseModel.getUseNum()
                    + getString(R.string.study_lamp_setting_minutes));
        }else {
            mTvStudyAvarge.setText("0" + getString(R.string.study_lamp_setting_minutes));
        }
    }

    /**
     * Empty. It is still called from both initVariables and onResume.
     */
    private void initDeviceInfo() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull re-issues the same request. finishRefresh in either callback stops the spinner.
        requestLampSwitchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
