/*
 * Lets the user add a Bluetooth device either directly or through an existing gateway, then starts
 * the next add-device screen with the same AddDeviceParams. initVariables hides the direct option
 * for low-power devices and styles both items. The direct path first makes sure Bluetooth is on.
 * If it is off, it asks the system using request code 1000 and resumes in onActivityResult. It
 * then either scans for mesh devices or, when an advertising device is already known, goes
 * straight to mesh configuration.
 */
package com.dradafen.iot.view.addDevice.config;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.NotGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

/**
 * 选择连接方式
 */
public class AddBleDeviceActivity extends BaseAddDeviceActivity {

  SettingItem mSiDirect;
  SettingItem mSiGateway;

  @Override protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_add_ble);
    ButterKnife.bind(this);
    initBlackStatusBar();
  }

  @Override protected void initListener() {

  }

  @Override protected void initVariables() {
    setTitleBar(getString(R.string.add_device_page_title));
    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(mAddDeviceParams.getPid());
    // Hiding the direct item leaves only the gateway path on this screen for low-power devices.
    if (deviceManifest != null && deviceManifest.getDeviceConfig().isLowPowerDevice) {
      mSiDirect.setVisibility(View.GONE);
    }
    mSiGateway.setBackgroundResouce(R.mipmap.ic_item_white_bg);
    mSiDirect.setBackgroundResouce(R.mipmap.ic_item_white_bg);
    mSiDirect.setIconWidth(38);
    mSiGateway.setIconWidth(38);
    mSiDirect.setMaxWidthOfTitle(200);
    mSiGateway.setMaxWidthOfTitle(200);
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.si_direct:
        // Quick repeat taps on the same item are ignored, on top of the binding's debounce.
        if (ButtonFastUtil.isFastDoubleClick(R.id.si_direct)) { return; }
        if (!PermissionUtils.checkBluetooth()) {
          Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
          // The result arrives in onActivityResult under the same request code 1000.
          startActivityForResult(intent, 1000);
        } else {
          // Without a device already picked from advertising, a scan is needed first; otherwise
          // configuration starts with that device.
          if (mAddDeviceParams.getAdvertisingDevice() == null) {
            Intent intent = AppHelper.getAddDeviceIntent(this, ScanMeshDeviceActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
          } else {
            Intent intent = AppHelper.getAddDeviceIntent(this, AddMeshBleConfigActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
          }
        }

        break;
      case R.id.si_gateway:
        if (ButtonFastUtil.isFastDoubleClick(R.id.si_gateway)) { return; }
        // With no gateways at all, the user goes to a screen started without the add-device
        // params; otherwise they pick a gateway.
        if (AppHelper.getGatewayDevices().size() == 0) {
          startActivity(NotGatewayDeviceActivity.class);
        } else {
          Intent intent = AppHelper.getAddDeviceIntent(this, SelectGatewayDeviceActivity.class);
          intent.putExtra("AddDeviceParams", mAddDeviceParams);
          startActivity(intent);

        }
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    switch (requestCode) {
      case 1000:
        // A refused or cancelled Bluetooth prompt ends here with no further step; on success the
        // routing repeats the already-enabled branch of onViewClicked.
        if (resultCode == Activity.RESULT_OK) {
          if (mAddDeviceParams.getAdvertisingDevice() == null) {
            Intent intent = AppHelper.getAddDeviceIntent(this, ScanMeshDeviceActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
          } else {
            Intent intent = AppHelper.getAddDeviceIntent(this, AddMeshBleConfigActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
          }
        }
        break;
    }
  }

}
