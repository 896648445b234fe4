/*
 * Shows, for each of the wireless switch's three keys, which automation is bound to it, and lets
 * the user bind or edit one. Key automations come first from an MMKV cache in initListener and
 * then fresh from the SDK on every resume. Both paths go through refreshUi, which parses the JSON,
 * hands the list to AutoManager, fills mKeyWids and mKeyWidName for click1 to click3, and redraws
 * via notifyDeviceState. The condition list from the product manifest, or the wireless default
 * when the manifest has none, supplies the trigger passed to SceneBindActivity for each key.
 * notifyDeviceState also shows or hides the low-battery warning.
 */
package com.dradafen.iot.view.device.switch3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.panel.SceneBindActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Control page of the three-key wireless (battery) switch: each key can start a scene or control
 * devices through the automations bound to it ("click1".."click3"); the page shows what each key
 * is bound to and the low-battery warning.
 */
public class Switch3WirelessActivity extends BaseDevice2Activity {

    /**
     * Warning line shown while the device reports low battery.
     */
    TextView mTvWarn;
    TextView mItemHintLeft;
    RelativeLayout mRlLeft;
    TextView mItemHintMiddle;
    RelativeLayout mRlMiddle;
    TextView mItemHintRight;
    RelativeLayout mRlRight;

    /**
     * Per key, left to right: the bound automation's wid, or -1 when none is bound. mKeyWidName
     * holds the matching name, empty when the key is unbound.
     */
    private int[] mKeyWids = new int[]{-1, -1, -1};
    private String[] mKeyWidName = new String[]{"", "", ""};

    /**
     * Click names matched against the automations, in key order; index i also picks the entry in
     * cmdConditionList for that key.
     */
    private String[] mClicks = new String[]{
        "click1",
        "click2",
        "click3"
    };

    /**
     * Trigger conditions per key, indexed like mClicks. showSceneBindDialog reads entry 0, 1 or 2,
     * so the list needs at least three entries.
     */
    List<CmdConditionModel> cmdConditionList;

    BaseDeviceManifest baseDeviceManifest;
    SwitchBle mSwitchBle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_wireless_3);
        ButterKnife.bind(this);

        try {

            // An exception while reading the manifest or the defaults is only printed.
            baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
            if (baseDeviceManifest != null) {
                cmdConditionList = baseDeviceManifest.getCmdConditionModels();
            }

            //清单中没有条件时使用默认的无线条件
            if (cmdConditionList == null || cmdConditionList.isEmpty()) {
                cmdConditionList = ManifestHelper.getWirelessConditionModels(3);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bindings are reloaded on every resume, so changes made on the bind or automation pages
        // show on return.
        loadAutoList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initListener() {
        // Draws the last cached list at once, before loadAutoList's network reply arrives; an
        // empty cache is skipped.
        String auto_str = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(curDeviceId), "");
        if (!TextUtils.isEmpty(auto_str))
            refreshUi(auto_str);
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (null != curDevice) {
                // The warning shows for any nonzero low-battery value and hides for 0.
                SwitchBle deviceState = (SwitchBle) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    LogUtil.d(TAG, "notifyDeviceState() called LowBattery=" + deviceState.getLowBattery());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvWarn.setVisibility(0 == deviceState.getLowBattery() ? View.GONE : View.VISIBLE);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String notBing = getString(R.string.wireless_page_not_association);
        // The device is re-read from the SDK cache each time, so later calls such as
        // notifyDeviceInfo see the current record.
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);

        // A bound key shows its automation's name in a fixed color, and an unbound one shows the
        // not-associated text in the accent color.
        mItemHintLeft.setText(mKeyWids[0] != -1 ? mKeyWidName[0] : notBing);
        mItemHintMiddle.setText(mKeyWids[1] != -1 ? mKeyWidName[1] : notBing);
        mItemHintRight.setText(mKeyWids[2] != -1 ? mKeyWidName[2] : notBing);

        mItemHintLeft.setTextColor(mKeyWids[0] != -1 ? -6710887 : ActivityCompat.getColor(this, R.color.colorAccent));
        mItemHintMiddle.setTextColor(mKeyWids[1] != -1 ? -6710887 : ActivityCompat.getColor(this, R.color.colorAccent));
        mItemHintRight.setTextColor(mKeyWids[2] != -1 ? -6710887 : ActivityCompat.getColor(this, R.color.colorAccent));
    }

    @Override
    protected void notifyDeviceInfo() {
        setTitleBar(curDevice.getDeviceName());
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    private void loadAutoList() {
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        parameter.setDeviceId(curDeviceId);
        parameter.setWisdomType(4);
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> data) {
                String deviceWisdomList = GsonUtils.getGson().toJson(data);
                // The reply is cached under the device's key before drawing, so the next opening
                // of the page can draw it at once from initListener.
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(curDeviceId), deviceWisdomList);
                refreshUi(deviceWisdomList);
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // On error, the page keeps whatever the cache drew.
                AppHelper.processNetworkError(errorNo, errorMsg);
            }
        });
    }

    private void refreshUi(String deviceWidsomList) {
        try {
            // Parses with a new Gson and a TypeToken for List<WisdomModel>; malformed JSON is
            // caught and only printed, which leaves the previous bindings in place.
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            Gson gson = new Gson();
            List<WisdomModel> wisdomModels = gson.fromJson(deviceWidsomList, type);
            // AutoManager keeps the list so showSceneBindDialog can look up a key's automation by
            // wid.
            AutoManager.getInstance().putDeviceWisdoms(curDeviceId, wisdomModels);
            checkAutoBinds(wisdomModels);
            notifyDeviceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void checkAutoBinds(List<WisdomModel> wisdomModels) {
        // Every key is reset on each pass: a key with no matching automation gets -1 and an empty
        // name, so a binding removed elsewhere disappears here.
        for (int i = 0; i < mClicks.length; i++) {
            WisdomModel m = checkAutoBind(wisdomModels, mClicks[i]);
            if (m != null) {
                mKeyWids[i] = (int) m.getWisdom().getWid();
                mKeyWidName[i] = m.getWisdom().getWisdomName();
            } else {
                mKeyWids[i] = -1;
                mKeyWidName[i] = "";
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                showSceneBindDialog(0);
                break;
            case R.id.rl_middle:
                showSceneBindDialog(1);
                break;
            case R.id.rl_right:
                showSceneBindDialog(2);
                break;
        }
    }

    private void showSceneBindDialog(int index) {
        final int wid = mKeyWids[index];

        // A bound key whose automation has no related wids opens the automation editor. Otherwise
        // SceneBindActivity opens with the key's condition and wid.
        if (wid != -1) {
            if (TextUtils.isEmpty(AutoManager.getInstance().getDeviceWisdom(curDeviceId, wid).getWisdom().getRelationWids())) {
                startUpdate(wid, getString(R.string.x_panel_associate_scene), Switch3WirelessActivity.class.getName());
            } else {
                Intent intent = new Intent(mContext, SceneBindActivity.class);
                intent.putExtra("intentCode", curDeviceId);
                intent.putExtra("condition_model", cmdConditionList.get(index));
                intent.putExtra("wid", wid);
                startActivity(intent);
            }
        } else {
            // An unbound key offers two choices, to admins only; other users get a no-permission
            // toast.
            if (curDevice.isAdmin()) {

                List<ActionItem> actionItems = new ArrayList<>();
                actionItems.add(new ActionItem(R.string.x_panel_associate_device));
                actionItems.add(new ActionItem(R.string.x_panel_associate_scene));
                new AlertBottomCommonDialog(this, actionItems, new AlertBottomCommonDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem item) {
                        // Position 0 (associate device) starts a new automation for this key, and
                        // position 1 opens SceneBindActivity with the key's condition but no wid.
                        if (position == 0) {
                            startAuto(index, getString(R.string.scene_add_auto_execute), Switch3WirelessActivity.class.getName());
                        } else {
                            Intent intent = new Intent(mContext, SceneBindActivity.class);
                            intent.putExtra("intentCode", curDeviceId);
                            intent.putExtra("condition_model", cmdConditionList.get(index));
                            startActivity(intent);
                        }
                    }
                }).show();

            } else
                ToastUtils.show(R.string.global_tip_no_auth);
            return;

        }
    }

    public void onSettingViewClicked() {
        startActivity(SettingActivity.class, curDeviceId);
    }
}
