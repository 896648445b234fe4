/*
 * Shows a single-key wireless switch: its low-battery warning and whether its one key is tied to
 * an automation. It also lets the user bind that key to a device action or a scene. On each resume
 * the device's wisdom list (type 4) is fetched from the SDK, cached as JSON in MMKV, and passed to
 * refreshUi. refreshUi parses the list, stores it in AutoManager, fills the per-key arrays through
 * checkAutoBinds and redraws the label in notifyDeviceState. initListener paints the cached JSON
 * first, so the label is filled before the network answers, and a tap on the key row reads the
 * same arrays to choose the next screen.
 */
package com.dradafen.iot.view.device.swtich;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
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

public class SwitchActivity extends BaseDevice2Activity {
    /**
     * Trigger conditions per key, indexed like mClicks; the entry for the tapped key is passed to
     * SceneBindActivity as condition_model.
     */
    List<CmdConditionModel> cmdConditionList;
    BaseDeviceManifest baseDeviceManifest;
    @BindView(R.id.tv_warn)
    TextView mTvWarn;//电量警告
    @BindView(R.id.item_hint_left)
    TextView mItemHintLeft;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    SwitchBle mSwitchBle;

    /**
     * Parallel per-key arrays, one slot per entry of mClicks: the bound automation id (-1 when
     * there is none) and its name. Their length sets how many keys checkAutoBinds and the label
     * code handle.
     */
    private int[] mKeyWids = new int[]{-1};
    private String[] mKeyWidName = new String[]{""};
    private String[] mClicks = new String[]{"click1"};

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch);
        ButterKnife.bind(this);
        initBlackStatusBar();
        try {
            // Takes the keys' condition models from the product manifest, and falls back to
            // ManifestHelper's wireless models when the manifest is missing or lists none. Any
            // exception only leaves the list as it was.
            baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
            if (baseDeviceManifest != null)
                cmdConditionList = baseDeviceManifest.getCmdConditionModels();
            if (cmdConditionList == null || cmdConditionList.isEmpty())
                cmdConditionList = ManifestHelper.getWirelessConditionModels(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initListener() {
        // Uses the same MMKV namespace and key that loadAutoList writes, so the last fetched list
        // shows at once; an empty string means nothing is cached and nothing is drawn.
        String json = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(curDeviceId), "");
        if (!TextUtils.isEmpty(json)) {
            refreshUi(json);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so bindings changed on the screens opened from here are shown
        // on return.
        loadAutoList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                // The cast assumes this product's state is a SwitchBle. A failure is caught below
                // and only skips the warning update, and the label code after the try still runs.
                SwitchBle deviceState = (SwitchBle) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    LogUtil.d(TAG, "notifyDeviceState() called LowBattery" + "=" + deviceState.getLowBattery());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The warning shows for any nonzero low-battery value and hides only
                            // for 0. It is posted through runOnUiThread so the view is touched on
                            // the main thread whichever thread called this method.
                            mTvWarn.setVisibility(deviceState.getLowBattery() == 0 ? View.GONE : View.VISIBLE);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String wait = getString(R.string.wireless_page_not_association);
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // A bound key shows its automation name in gray, and an unbound key shows the
        // not-associated prompt in the accent color. For example, mKeyWids[0] == -1 gives the
        // prompt in the accent color.
        mItemHintLeft.setText(mKeyWids[0] != -1 ? mKeyWidName[0] : wait);
        int green = getResources().getColor(R.color.colorAccent);
        int gray = 0xFF999999;
        mItemHintLeft.setTextColor(mKeyWids[0] != -1 ? gray : green);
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
        QueryWisdomParameter queryWisdomParameter = new QueryWisdomParameter();
        queryWisdomParameter.setDeviceId(curDeviceId);
        queryWisdomParameter.setWisdomType(4);
        SYSdk.getWisdomInstance().getWisdomList(queryWisdomParameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdomModels) {
                // On success the list is serialized again and cached before the redraw, so the
                // next initListener can show it. On error the cache is left as it was and
                // processNetworkError handles the codes.
                String json = GsonUtils.getGson().toJson(wisdomModels);
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(curDeviceId), json);
                refreshUi(json);
            }

            @Override
            public void onError(String s, String s1) {
                AppHelper.processNetworkError(s, s1);
            }
        });
    }

    private void refreshUi(String json) {
        // The anonymous TypeToken subclass keeps the generic List<WisdomModel> type, so Gson
        // builds WisdomModel elements rather than maps.
        Type type = new TypeToken<List<WisdomModel>>() {
        }.getType();
        try {
            List<WisdomModel> wisdoms = new Gson().fromJson(json, type);
            // Stored in AutoManager so showSceneBindDialog can later look a wisdom up by id. A
            // parse failure is caught and leaves the previous arrays and labels untouched.
            AutoManager.getInstance().putDeviceWisdoms(curDeviceId, wisdoms);
            checkAutoBinds(wisdoms);
            notifyDeviceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each trigger name in mClicks, checkAutoBind finds the matching automation. A hit stores
     * its id, narrowed to int, and its name; a miss resets the slot to -1 and "", so a removed
     * automation clears from the label.
     */
    private void checkAutoBinds(List<WisdomModel> wisdoms) {
        for (int x = 0; x < mClicks.length; x++) {
            WisdomModel wisdom = checkAutoBind(wisdoms, mClicks[x]);
            if (wisdom != null) {
                mKeyWids[x] = (int) wisdom.getWisdom().getWid();
                mKeyWidName[x] = wisdom.getWisdom().getWisdomName();
            } else {
                mKeyWids[x] = -1;
                mKeyWidName[x] = "";
            }
        }
    }

    @OnClick({R.id.rl_left, R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                showSceneBindDialog(0);
                break;
            case R.id.tb_setting:
                startActivity(SettingActivity.class, curDeviceId);
                break;
        }
    }

    /**
     * For a bound key, startUpdate is opened to associate a scene when the automation has no
     * related wids; otherwise SceneBindActivity opens for that wid. An unbound key gets a
     * two-choice bottom sheet.
     */
    private void showSceneBindDialog(final int position) {
        int wid = mKeyWids[position];
        if (wid != -1) {
            WisdomModel wisdom = AutoManager.getInstance().getDeviceWisdom(curDeviceId, wid);
            if (TextUtils.isEmpty(wisdom.getWisdom().getRelationWids())) {
                startUpdate(wid, getString(R.string.x_panel_associate_scene), SwitchActivity.class.getName());
            } else {
                Intent intent = new Intent(mContext, SceneBindActivity.class);
                intent.putExtra("intentCode", curDeviceId);
                intent.putExtra("condition_model", cmdConditionList.get(position));
                intent.putExtra("wid", wid);
                startActivity(intent);
            }
        } else {
            // Item order matters: pos 0 is the device-association entry that leads to startAuto.
            // Any other pos opens SceneBindActivity without a wid, that is, for a new binding.
            List<ActionItem> items = new ArrayList<>();
            items.add(new ActionItem(R.string.x_panel_associate_device));
            items.add(new ActionItem(R.string.x_panel_associate_scene));
            new AlertBottomCommonDialog(this, items, new AlertBottomCommonDialog.ListDialogListener() {
                @Override
                public void onItemClick(AlertBottomCommonDialog dialog, int pos, ActionItem data) {
                    if (pos == 0) {
                        startAuto(position, getString(R.string.scene_add_auto_execute), SwitchActivity.class.getName());
                    } else {
                        Intent intent = new Intent(mContext, SceneBindActivity.class);
                        intent.putExtra("intentCode", curDeviceId);
                        intent.putExtra("condition_model", cmdConditionList.get(position));
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }
}
