/*
 * Logs the screen's density, pixel size and one dimension resource when the screen starts, after
 * inflating the swan lamp layout and binding views. It also holds a Bluetooth LE setup routine
 * that checks, in order, for the BLE feature, an adapter and an LE advertiser, and builds an
 * advertisement payload. Each failed check shows a toast and closes the activity, so the later
 * steps run only on hardware that passes every earlier one.
 */
package com.dradafen.iot.view.my;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.util.DisplayMetrics;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

public class TestActivity extends BaseActionActivity {
    private BluetoothManager mBluetoothManager;

    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;

    private BluetoothGattServer gattServer;

    private BluetoothGattCharacteristic characterNotify;

    private BluetoothDevice bluetoothDevice;


    @Override
    protected void initVariables() {
        // The screen metrics are logged while the variables are being set up, before any user
        // interaction.
        printfScreenParams();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_swan_lamp);
        // Binding runs right after the layout is set, because it looks views up in the content
        // just inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {

    }


    /**
     * Each check ends in finish() followed by return, because finish() does not leave the method
     * and the next step would dereference a null manager, adapter or advertiser.
     */
    private void initBLE() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "不支持BLE", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // getAdapter() returns null on hardware without Bluetooth, which the next check catches.
        mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "蓝牙不支持", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // getBluetoothLeAdvertiser() returns null when the hardware cannot act as a peripheral.
        mBluetoothLeAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
        if (mBluetoothLeAdvertiser == null) {
            Toast.makeText(this, "the device not support peripheral", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // stopAdvertising is given a new callback whose two overrides only call the base class, so
        // nothing is done with the result.
        mBluetoothLeAdvertiser.stopAdvertising(new AdvertiseCallback() {
            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                super.onStartSuccess(settingsInEffect);
            }

            @Override
            public void onStartFailure(int errorCode) {
                super.onStartFailure(errorCode);
            }
        });
    }

    /**
     * Asks for the device name and the TX power level to be added to the payload, plus two bytes
     * of service data under the fixed service UUID.
     */
    public AdvertiseData createAdvertiseData() {
        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        dataBuilder.setIncludeDeviceName(true);//广播名称也需要
        //包含广播Tx功率等级
        dataBuilder.setIncludeTxPowerLevel(true);
        //设置广播的服务数据
        ParcelUuid data = ParcelUuid.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
        dataBuilder.addServiceData(data, new byte[]{1, 2});
        AdvertiseData mAdvertiseData = dataBuilder.build();
        if (mAdvertiseData == null) {
            LogUtil.e(TAG, "mAdvertiseSettings == null");
        }
        return mAdvertiseData;
    }

    private void printfScreenParams(){
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        float density  = dm.density;     // 屏幕密度（像素比例：0.75/1.0/1.5/2.0/3.0）
        int densityDpi = dm.densityDpi;  // 屏幕密度（每寸像素：120/160/240/320）
        int screenWidth  = dm.widthPixels;      // 屏幕宽（像素，如：480px）
        int screenHeight = dm.heightPixels;     // 屏幕高（像素，如：800px）
        LogUtil.i(TAG,"dm.density=["+density+"]"+"  dm.densityDpi=["+densityDpi+"]");
        LogUtil.i(TAG,"dm.widthPixels=["+screenWidth+"]"+"  dm.heightPixels=["+screenHeight+"]");

        // getDimension returns pixels already scaled by density, so a 20dp value on a density 2.0
        // screen logs 40.0.
        float h_Margin = getResources().getDimension(R.dimen.lamp_h_night_onoff_margin_top);

        LogUtil.e(TAG,"lamp_h_margin = ["+h_Margin+"]"+" h667dp=42dp"+"  default=20dp");

    }

}
