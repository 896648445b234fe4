/*
 * Lets the user share one device with another account. The screen shows the device's icon and name
 * and takes an account string, then sends that string with the device id to the SDK share manager.
 * The device id arrives through getStartType, which SharedPersonActivity supplies when it opens
 * this screen. On success the activity posts event 22029, which SharedPersonActivity answers by
 * reloading its shared-user list, and then it closes.
 */
package com.dradafen.iot.view.device.settings.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.InputUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareDeviceToUserActivity extends BaseActionActivity {

    Button mBtnShare;

    EditText mEtAccount;


    ImageView mIcDevice;
    TextView mTvDeviceName;

    /**
     * Device id taken from the launch value; both the cache lookup and the share request use it.
     */
    int curDeviceId;
    DeviceModel mDeviceModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_share_to_user);
        // Fills the view fields that initVariables and onViewClicked read later.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.device_setting_share_device));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // If the device is not in the SDK cache, the icon and name keep whatever the layout shows,
        // while sharing still uses curDeviceId.
        if (mDeviceModel == null) {
            return;
        }
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(mDeviceModel.getProductId());
        // Without a manifest for the product, neither the icon nor the name is set.
        if (null != deviceManifest) {
            mIcDevice.setImageResource(deviceManifest.getDeviceConfig().getDeviceIcon(mDeviceModel.getProductId()));
            mTvDeviceName.setText(AppHelper.getDeviceName(mDeviceModel));
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        int type = eventMsgObject.what;
    }

    @Override
    protected void initListener() {

        // Tapping anywhere on the root container hides the soft keyboard.
        findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(ShareDeviceToUserActivity.this);
            }
        });

    }


    public void onViewClicked() {

        String content = mEtAccount.getText().toString();
        // isEmpty rejects only null or zero-length text, so the account is sent exactly as typed,
        // without trimming.
        if (TextUtils.isEmpty(content)){
            ToastUtils.show(R.string.share_device_accout_not_null);
            return;
        }
        showProgress(R.string.share_device_sharing);

        SYSdk.getShareManager().shareDeviceToUser(curDeviceId, content, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The progress shown before the request is dismissed on both outcomes.
                dismissProgress();
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22029));
                ShareDeviceToUserActivity.this.finish();
                ToastUtils.show(R.string.share_device_share_success);
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
            }
        });


    }
}
