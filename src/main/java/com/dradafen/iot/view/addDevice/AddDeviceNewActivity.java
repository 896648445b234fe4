/*
 * Hosts the add-device screen: a two-page pager with manual entry at position 0 and nearby-device
 * scanning at position 1, plus a scan button that opens a QR scanner. A scan tap is debounced,
 * checked for network, then gated on camera permission before ScanQRCodeActivity2 starts. The
 * activity passes its resume and pause to the scan fragment and sets that fragment's BLE-check
 * flag at several points: selecting page 0, just before the scanner opens, and when request 1000
 * returns without RESULT_OK. onAuthChanged finishes the page only when authorization is lost while
 * isNotAdminNeedToFinisPage is true.
 */
package com.dradafen.iot.view.addDevice;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.addDevice.fragment.ManualDeviceFragment;
import com.dradafen.iot.view.addDevice.fragment.ScanDeviceFragment;
import com.dradafen.iot.view.addDevice.type.ScanQRCodeActivity2;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class AddDeviceNewActivity extends BaseAddDeviceActivity {
    public static final int TYPE_SCAN_ALL = 1;
    ViewPager vpView;
    TabLayout tabTitle;
    ImageView mTbScan;
    Unbinder unbinder;

    private List<Fragment> views = new ArrayList<>();

    ScanDeviceFragment mScanDeviceFragment;
    ManualDeviceFragment manualDeviceFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so this value overrides any value the base setup assigned.
        isNotAdminNeedToFinisPage = false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_add_device);
        unbinder = ButterKnife.bind(this);
        setTitleBar();
        initBlackStatusBar();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // FragmentPagerAdapter reuses a fragment already registered under this tag rather than
        // calling getItem. Looking up the restored instance first keeps the field and the list
        // pointing at the fragment the pager actually shows after recreation.
        Fragment restoredManual = getSupportFragmentManager().findFragmentByTag(makePageTag(0));
        manualDeviceFragment = restoredManual instanceof ManualDeviceFragment
                ? (ManualDeviceFragment) restoredManual : new ManualDeviceFragment();
        views.add(manualDeviceFragment);

        Fragment restoredScan = getSupportFragmentManager().findFragmentByTag(makePageTag(1));
        mScanDeviceFragment = restoredScan instanceof ScanDeviceFragment
                ? (ScanDeviceFragment) restoredScan : new ScanDeviceFragment();
        views.add(mScanDeviceFragment);

        // getItem hands back the prebuilt list entries, so pages 0 and 1 are the same objects the
        // activity's fields refer to.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return views.get(position);
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {

                // Any position other than 0 gets the nearby-devices title.
                return position == 0 ? getString(R.string.add_device_manual) : getString(R.string.nearby_device_page_title);
            }
        };

        vpView.setAdapter(adapter);
        // With two pages and a limit of 1, the page that is not selected is still kept, so both
        // fragments stay created.
        vpView.setOffscreenPageLimit(1);
        tabTitle.setupWithViewPager(vpView);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d(TAG, "onPageSelected()  called with: position = [" + position + "] mScanDeviceFragment.setNeedCheckBleEnable(true)");
                // Only a switch to page 0 sets the flag to true; selecting page 1 leaves it as it
                // was.
                if (position == 0) {
                    mScanDeviceFragment.setNeedCheckBleEnable(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpView.setCurrentItem(0);

    }

    /**
     * This must match FragmentPagerAdapter's own tag format, which uses the pager's id and, by
     * default, the position as item id. vpView must already be bound when this is called.
     */
    private String makePageTag(int position) {
        return "android:switcher:" + vpView.getId() + ":" + position;
    }

    /**
     * Called by the binding's debounced click on tb_scan. Fast repeat taps and taps made with no
     * active network stop here, the latter with a toast.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_scan)) {
            return;
        }
        if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp())) {
            ToastUtils.show(R.string.global_tip_network_error);
            return;
        } else {
            startScanCamera();
        }

    }

    private void startScanCamera() {
        List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
        permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.add_device_page_camera), R.drawable.permission_ic_camera));

        // Only onFinish opens the scanner. If every permission is denied, a failure dialog
        // appears, and closing the prompt does nothing.
        HiPermission.create(this)
                .permissions(permissonItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        LogUtil.d(TAG, "startScanCamera()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                        // The flag is set before the scanner opens, so it already holds when this
                        // activity resumes.
                        mScanDeviceFragment.setNeedCheckBleEnable(true);
                        Intent intent = new Intent(mContext, ScanQRCodeActivity2.class);
                        intent.setAction("com.google.zxing.client.android.SCAN");
                        // TYPE carries TYPE_SCAN_ALL, which is 1, beside the scan action string.
                        intent.putExtra("TYPE", TYPE_SCAN_ALL);
                        startActivity(intent);
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }

                    @Override
                    public void onFinishDenyPermissions(List<PermissionItem> list) {
                        PermissionUtils.showPermissionFailedDialog(list, AddDeviceNewActivity.this);

                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called");
        // The null check covers a resume that happens before initVariables has assigned the
        // fragment.
        if (mScanDeviceFragment != null) {
            mScanDeviceFragment.onActivityResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mScanDeviceFragment != null) {
            mScanDeviceFragment.onActivityPause();
        }
        LogUtil.d(TAG, "onPause() called");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

        // Only request 1000 with a result other than RESULT_OK clears the flag; any other request
        // code, or a 1000 result of RESULT_OK, leaves it unchanged.
        if (requestCode == 1000 && resultCode != RESULT_OK) {
            mScanDeviceFragment.setNeedCheckBleEnable(false);
        }


    }

    @Override
    public void onAuthChanged(boolean isAutorize) {
        if (!isAutorize && isNotAdminNeedToFinisPage) {
            finish();
        }
    }
}
