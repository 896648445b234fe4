/*
 * Screen for an eight-key wall panel with two views, picked by a radio group: four keys that act
 * as on/off switches, and a lightness dial with plus and minus buttons. Each of the four switch
 * keys can be set by the device's key types to switch mode or scene mode, and four more keys are
 * always scene keys. Bound automations come from the wisdom list, loaded from the MMKV cache in
 * initVariables and then from the network in onResume. Both paths go through refreshUi, which
 * fills the mKeyWids and mKeyWidName slots by condition name and then redraws through
 * notifyDeviceState and initOnOffView. Taps send commands through mIControlModel and ignore the
 * callback results, so the screen reflects changes only on a later state notification.
 */
package com.dradafen.iot.view.device.panel;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gcssloop.widget.ArcSeekBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventDeviceAttrChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallPanel8KeyActivity extends BaseControlActivity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.left_function_1)
    LinearLayout mLeft1;
    @BindView(R.id.left_function_2)
    LinearLayout mLeft2;
    @BindView(R.id.left_function_3)
    TextView mLeft3;
    @BindView(R.id.left_function_4)
    TextView mLeft4;
    @BindView(R.id.right_function_3)
    TextView mRight3;
    @BindView(R.id.right_function_4)
    TextView mRight4;
    @BindView(R.id.right_function_1)
    LinearLayout mRight1;
    @BindView(R.id.right_function_2)
    LinearLayout mRight2;
    @BindView(R.id.rl_light)
    RelativeLayout mRlLight;
    @BindView(R.id.cs_switch)
    ConstraintLayout mCsSwitch;
    @BindView(R.id.arcSeekbar)
    ArcSeekBar mArcSeekBar;
    @BindView(R.id.imp_minus)
    ImpStateItem mImpMinus;
    @BindView(R.id.imp_plus)
    ImpStateItem mImpPlus;
    @BindView(R.id.rb_left)
    RadioButton mRbLeft;
    @BindView(R.id.rb_right)
    RadioButton mRbRight;
    @BindView(R.id.rl_bottom_light)
    RelativeLayout mRlBottomLight;
    @BindView(R.id.rl_bottom_switch)
    RelativeLayout mRlBottomSwitch;
    @BindView(R.id.imp_open_all)
    ImpStateItem mImpOpenAll;
    @BindView(R.id.imp_close_all)
    ImpStateItem mImpCloseAll;
    @BindView(R.id.rg_fun)
    RadioGroup mRgFun;
    @BindView(R.id.imp_clock)
    ImpStateItem impTime;
    @BindView(R.id.imp_timer)
    ImpStateItem impTimer;

    /**
     * Device-property keys holding the custom names of the four switch keys, in mSwitchButtons
     * order; showRealRenameDialog also writes renames under these keys.
     */
    String[] keySwitchNames = {"switchName1", "switchName2", "switchName3", "switchName4",};

    /**
     * Eight fallback labels, indexed like mKeyWids: 0-3 for the scene keys, 4-7 for switch keys
     * put into scene mode.
     */
    private String[] defaultWidName;
    private String[] defaultSwitchName;

    /**
     * Bound automation id per key slot, with -1 meaning unbound; slots 0-3 belong to
     * mSceneKeyButtons and slots 4-7 to mSwitchButtons 0-3 while those are in scene mode.
     * checkAutoBinds rewrites every slot.
     */
    private int[] mKeyWids = {-1, -1, -1, -1, -1, -1, -1, -1};
    private String[] mKeyWidName = {"", "", "", "", "", "", "", ""};
    /**
     * Condition names that link an automation to a slot: an automation with a condition named
     * "click3" binds slot 2.
     */
    private String[] mClicks = {"click1", "click2", "click3", "click4", "click5", "click6", "click7", "click8"};

    /**
     * Panel trigger conditions from the manifest, read by slot index 0-7 in showSceneBindDialog
     * and startAuto, so the list must hold at least eight entries.
     */
    List<CmdConditionModel> cmdConditionList;
    /**
     * Switch keys in index order 0-3 as used by getKeyTypes, getStatusByIndex, keySwitchNames and
     * slot 4 + index.
     */
    View[] mSwitchButtons;
    /**
     * Scene keys mapped to slots 0-3, so slot 2 ("click3") is mLeft4.
     */
    TextView[] mSceneKeyButtons;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wall_panel_8key);
        ButterKnife.bind(this);
        setTitleBar();
        // Timer and countdown entries are hidden when the control model does not offer them; the
        // click handlers do not check this again.
        if (!mIControlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
        }
        if (!mIControlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }

        defaultWidName = new String[]{
                getString(R.string.x_scene_1),
                getString(R.string.x_scene_2),
                getString(R.string.x_scene_3),
                getString(R.string.x_scene_4),
                getString(R.string.x0003),
                getString(R.string.x0003),
                getString(R.string.x0003),
                getString(R.string.x0003),
        };
        defaultSwitchName = new String[]{
                getString(R.string.x_cmd_switch_1),
                getString(R.string.x_cmd_switch_2),
                getString(R.string.x_cmd_switch_3),
                getString(R.string.x_cmd_switch_4),
        };

        // Must be loaded before any key is tapped, because the scene bind and automation paths
        // index it directly.
        cmdConditionList = ManifestHelper.get8KeySceneConditionModels();

        // Both arrays are only created here, so initListener, updateSwitchButtonViews and
        // initOnOffView must run after initView.
        mSwitchButtons = new View[]{mLeft1, mRight1, mLeft2, mRight2};
        mSceneKeyButtons = new TextView[]{mLeft3, mRight3, mLeft4, mRight4};

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads bindings each time the screen returns, so automations made in
        // NewAutoEditActivity or SceneBindActivity show up when the user comes back.
        loadAutoList();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        //本地自动化缓存
        String mmkvAuto = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(mIControlModel.getControlModelId()), "");
        // An empty cache skips refreshUi, and the keys keep their default unset labels until
        // loadAutoList succeeds.
        if (!TextUtils.isEmpty(mmkvAuto)) {
            refreshUi(mmkvAuto);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initOnOffView() {
        mIControlModel.isModelExist();
        // Switch keys are redrawn first, then the four scene keys, the dial and the enabled state
        // of the lower buttons.
        updateSwitchButtonViews();

        //初始化场景按钮
        for (int i = 0; i < mSceneKeyButtons.length; i++) {
            String unSet = getString(R.string.common_clock_page_un_set);
            // Unbound scene key label is the default name followed by the localized "unset" text
            // in parentheses.
            String defName = defaultWidName[i] + "(" + unSet + ")";
            mSceneKeyButtons[i].setText(mKeyWids[i] != -1 ? mKeyWidName[i] : defName);
            // Mesh-controlled devices never show the four scene keys, though their labels are
            // still set.
            if (mIControlModel.isMeshControlable()) {
                mSceneKeyButtons[i].setVisibility(View.GONE);
            }
        }

        LogUtil.d(TAG, "initOnOffView() called Lightness()=" + mIControlModel.getCurrentDeviceState().getLightness());
        mArcSeekBar.setProgress(mIControlModel.getCurrentDeviceState().getLightness());

        // Lower buttons are active only when the device is online and its overall status is 1;
        // offline or off both go to closeView.
        if (mIControlModel.isOnline() && mIControlModel.getCurrentDeviceState().getStatus() == 1) {
            openView();
        } else {
            closeView();
        }
    }

    private void updateSwitchButtonViews() {
        // One key type per switch key; 0 means switch mode and any other value means scene mode.
        int[] keyTypes = mIControlModel.getCurrentDeviceState().getKeyTypes(0, 1, 2, 3);
        for (int i = 0; i < mSwitchButtons.length; i++) {
            // 根据 keyTypes 控制面板按键类型为开关模式还是场景模式
            if (keyTypes[i] == 0) {
                // Switch mode: label is the custom name saved under keySwitchNames[i], or the
                // default switch name when that is empty. Text color is accent when that key's
                // status is 1 and the unselected color otherwise.
                Map map = AppHelper.getModelProperty(mIControlModel);
                LogUtil.d(TAG, "updateSwitchButtonViews() called map=" + map);
                String s = (String) map.get(keySwitchNames[i]);
                if (!TextUtils.isEmpty(s)) {
                    setText(mSwitchButtons[i], s);
                } else {
                    setText(mSwitchButtons[i], defaultSwitchName[i]);
                }
                int status = mIControlModel.getCurrentDeviceState().getStatusByIndex(i);
                getTextView(mSwitchButtons[i]).setTextColor(ActivityCompat.getColor(this, status == 1 ? R.color.colorAccent : R.color.text_unselect));
            } else {
                // Scene mode: uses slot 4 + i, so switch key 1 (mRight1) shows the automation
                // bound through "click6", or the default name plus "unset". The color is always
                // accent.
                String unSet = getString(R.string.common_clock_page_un_set);
                String s = defaultWidName[4 + i] + "(" + unSet + ")";
                setText(mSwitchButtons[i], mKeyWids[4 + i] != -1 ? mKeyWidName[4 + i] : s);
                getTextView(mSwitchButtons[i]).setTextColor(ActivityCompat.getColor(this, R.color.colorAccent));
            }
        }
    }

    /**
     * Writes to the tv_off child of a key layout; a layout without that child is left unchanged.
     */
    public void setText(View view, String text) {
        TextView tvOff = (TextView) view.findViewById(R.id.tv_off);
        if (tvOff != null) {
            tvOff.setText(text);
        }
    }

    public void setImage(View view, int imageRes) {
        ImageView ivOnFf = (ImageView) view.findViewById(R.id.iv_onff);
        if (ivOnFf != null) {
            ivOnFf.setImageResource(imageRes);
        }
    }

    /**
     * Returns null when the layout has no tv_off child; updateSwitchButtonViews calls setTextColor
     * on the result directly.
     */
    public TextView getTextView(View view) {
        return (TextView) view.findViewById(R.id.tv_off);
    }

    public ImageView getImageView(View view) {
        return (ImageView) view.findViewById(R.id.iv_onff);
    }

    @Override
    protected void initListener() {
        mRgFun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Left tab shows the switch keys and the all-on/all-off bar; right tab shows the
                // lightness dial and its plus/minus bar. INVISIBLE keeps the hidden top area's
                // space in the layout.
                switch (checkedId) {
                    case R.id.rb_left:
                        mCsSwitch.setVisibility(View.VISIBLE);
                        mRlLight.setVisibility(View.INVISIBLE);
                        mRlBottomSwitch.setVisibility(View.VISIBLE);
                        mRlBottomLight.setVisibility(View.GONE);
                        break;
                    case R.id.rb_right:
                        mCsSwitch.setVisibility(View.INVISIBLE);
                        mRlLight.setVisibility(View.VISIBLE);
                        mRlBottomSwitch.setVisibility(View.GONE);
                        mRlBottomLight.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                // Lightness is sent once when the drag ends, not on each progress change, so a
                // drag produces a single command.
                controlPanelLightness(seekBar.getProgress());
            }
        });
        for (int i = 0; i < mSwitchButtons.length; i++) {
            // Final copy of the loop index so each listener captures its own key number.
            int j = i;
            mSwitchButtons[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Key type is read at tap time, so a mode change made after setup applies
                    // without re-registering listeners.
                    int keyType = mIControlModel.getCurrentDeviceState().getKeyTypeByIndex(j);
                    if (keyType == 0) {
                        if (!mIControlModel.isOnline()) {
                            ToastUtils.show(R.string.device_off_line_hint);
                            return;
                        }
                        AppHelper.playSound();
                        // Sends the opposite of the cached status: status 1 sends 0, any other
                        // value sends 1. The empty callback means the color changes only when a
                        // later state update redraws the keys.
                        int status = mIControlModel.getCurrentDeviceState().getStatusByIndex(j) == 1 ? 0 : 1;
                        ResultCallBack callback = new ResultCallBack() {
                            @Override
                            public void onSuccess(Object result) {

                            }

                            @Override
                            public void onError(String code, String msg) {
                            }
                        };

                        mIControlModel.controlSingleSwitch(j, status, callback);

                    } else {
                        AppHelper.playSound();
                        // Scene-mode switch keys use slots 4-7, so key j opens the bind flow for
                        // slot j + 4.
                        showSceneBindDialog(j + 4);
                    }
                }
            });
            mSwitchButtons[j].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        // Only admins can rename or change a key's mode; the cast sits inside the
                        // try, so a control model that is not a DeviceModel ends in the catch and
                        // returns false.
                        if (!((DeviceModel) mIControlModel.getControlModel()).isAdmin()) {
                            ToastUtils.show(R.string.global_tip_no_auth);
                            return false;
                        }

                        int keyType = mIControlModel.getCurrentDeviceState().getKeyTypeByIndex(j);
                        if (keyType == 0) {
                            // Switch-mode keys offer rename, plus "change to scene key" only when
                            // the device is not mesh-controlled.
                            showRenameAndChangeDialog(j, !mIControlModel.isMeshControlable());
                        } else {
                            if (!mIControlModel.isOnline()) {
                                ToastUtils.show(R.string.device_off_line_hint);
                                return false;
                            }
                            // Scene-mode keys need the device online before they can be turned
                            // back into switch keys.
                            showChangeToSwitchDialog(j);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }
            });
        }


        for (int i = 0; i < mSceneKeyButtons.length; i++) {
            int j = i;
            mSceneKeyButtons[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.playSound();
                    // Scene keys use slots 0-3 directly.
                    showSceneBindDialog(j);
                }
            });
        }
    }

    private void showSceneBindDialog(int j) {
        // Slot j runs 0-7; the model is looked up in the AutoManager cache that refreshUi fills.
        int wid = mKeyWids[j];
        if (wid != -1) {
            WisdomModel wisdomModel = AutoManager.getInstance().getDeviceWisdom(mIControlModel.getControlModelId(), wid);
            String relationWids = wisdomModel.getWisdom().getRelationWids();
            // An automation with related scene ids opens the scene binding screen for that wid;
            // otherwise it opens the automation editor through startUpdate.
            if (!TextUtils.isEmpty(relationWids)) {
                Intent toSceneBindIntent = new Intent(mContext, SceneBindActivity.class);
                toSceneBindIntent.putExtra("intentCode", mIControlModel.getControlModelId());
                toSceneBindIntent.putExtra("condition_model", cmdConditionList.get(j));
                toSceneBindIntent.putExtra("wid", wid);
                startActivity(toSceneBindIntent);
            } else {
                startUpdate(wid, getString(R.string.x_panel_associate_scene));
            }
        } else {
            // Binding an unbound slot needs admin rights; a non-admin gets a toast and no menu.
            if (!((DeviceModel) mIControlModel.getControlModel()).isAdmin()) {
                ToastUtils.show(R.string.global_tip_no_auth);
                return;
            }

            List<ActionItem> menuItems = new ArrayList<>();
            menuItems.add(new ActionItem(R.string.x_panel_associate_device));
            menuItems.add(new ActionItem(R.string.x_panel_associate_scene));
            new AlertBottomCommonDialog(this, menuItems, new AlertBottomCommonDialog.ListDialogListener() {
                @Override
                public void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem object) {
                    // Item 0 builds a new automation triggered by this slot; item 1 opens scene
                    // binding for the slot's condition without a wid.
                    if (position == 0) {
                        startAuto(j, getString(R.string.scene_add_auto_execute));
                    } else {
                        Intent toSceneBindIntent = new Intent(mContext, SceneBindActivity.class);
                        toSceneBindIntent.putExtra("intentCode", mIControlModel.getControlModelId());
                        toSceneBindIntent.putExtra("condition_model", cmdConditionList.get(j));
                        startActivity(toSceneBindIntent);
                    }
                }
            }).show();
        }
    }

    private void controlPanelLightness(int progress) {
        ResultCallBack callback = new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(String code, String msg) {
            }
        };
        // Progress is the dial value as is; success and error are both ignored.
        mIControlModel.controlPanelLightness(progress, callback);
    }

    private void showChangeToSwitchDialog(int j) {
        List<ActionItem> menuItems = new ArrayList<>();
        menuItems.add(new ActionItem(App.getApp().getString(R.string.x_panel_change_to_switch_key)));
        // The only item, position 0, sets key j back to type 0 (switch mode); the result is
        // ignored.
        new AlertBottomCommonDialog(this, menuItems, new AlertBottomCommonDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem object) {
                ResultCallBack callback = new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                };
                mIControlModel.setSwitchButtonType(j, 0, callback);
            }
        }).show();
    }

    /**
     * With showChangeType false the menu has only rename, so position 0 always renames and the
     * type-change branch needs the second item.
     */
    private void showRenameAndChangeDialog(int j, boolean showChangeType) {
        List<ActionItem> menuItems = new ArrayList<>();
        menuItems.add(new ActionItem(App.getApp().getString(R.string.x_panel_rename)));
        if (showChangeType) {
            menuItems.add(new ActionItem(getString(R.string.x_panel_change_to_scene_key)));
        }
        new AlertBottomCommonDialog(this, menuItems, new AlertBottomCommonDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem object) {
                if (position == 0) {
                    showRealRenameDialog(j);
                } else {
                    if (!mIControlModel.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                    ResultCallBack callback = new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                        }

                        @Override
                        public void onError(String code, String msg) {
                        }
                    };
                    // Type 1 sets key j to scene mode, which updateSwitchButtonViews then shows as
                    // a scene key.
                    mIControlModel.setSwitchButtonType(j, 1, callback);
                }
            }
        }).show();
    }

    private void showRealRenameDialog(final int j) {
        // Dialog is prefilled from the SDK's cached device properties, falling back to the default
        // switch name when nothing is stored.
        String name = (String) SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId())
                                    .getDeviceProperty().get(keySwitchNames[j]);
        if (TextUtils.isEmpty(name)) {
            name = defaultSwitchName[j];
        }
        final AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, getString(R.string.dialog_change_name_title), name);
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String editText) {
                // Blank or whitespace-only input and input over the length limit only show a
                // toast, and nothing is sent.
                if (editText == null || editText.trim().equals("")) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                } else {
                    if (CheckPhoneUtil.checkIfExceedMaxLength(editText, "DD")) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                    } else {
                        // Only this key's name is sent; the other three names are left as they
                        // are.
                        Map<String, String> map = new HashMap<>();
                        map.put(keySwitchNames[j], editText);
                        showProgress(R.string.global_tip_submit_ing);
                        SYSdk.getDeviceInstance().updateDeviceAttrs(mIControlModel.getControlModelId(), map, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                dismissProgress();
                                try {
                                    Map getDevicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
                                    LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + getDevicePropertyMap + "]");
                                    // Success redraws the switch keys from the updated property
                                    // map and closes the dialog; exceptions thrown here are caught
                                    // and printed.
                                    updateSwitchButtonViews();
                                    alertEditDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onError(String code, String msg) {
                                // On failure the progress is dismissed and the error passed to the
                                // common handler; the dialog is not dismissed in this branch.
                                dismissProgress();
                                AppHelper.processNetworkError(code, msg);
                            }
                        });
                    }
                }
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    @Override
    protected void notifyDeviceState() {
        // Device state is processed before the redraw, so initOnOffView reads the current state.
        mIControlModel.processDeviceStateInform();
        initOnOffView();

    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel model) {
         // Null model hides the countdown line; otherwise it shows the text AppHelper builds for
         // this product id.
         if (model != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), model));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    private void openView() {
        mImpOpenAll.setState(1);
        mImpMinus.setState(1);
        mImpPlus.setState(1);
        mImpCloseAll.setState(1);
        impTime.setState(1);
        impTimer.setState(1);
        // Dial is enabled whenever the panel is on.
        mArcSeekBar.setEnabled(true);
    }

    private void closeView() {
        mImpOpenAll.setState(0);
        mImpCloseAll.setState(0);
        impTime.setState(0);
        impTimer.setState(0);
        mImpMinus.setState(0);
        mImpPlus.setState(0);
        // When off, the dial stays usable as long as the device is online; only offline disables
        // it.
        mArcSeekBar.setEnabled(mIControlModel.isOnline());
    }

    @OnClick({R.id.tb_setting, R.id.imp_clock, R.id.imp_timer, R.id.imp_minus,
            R.id.imp_open_all, R.id.imp_close_all, R.id.imp_plus,})
    public void onViewClicked(View view) {

        //快速点击 过滤
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }

        switch (view.getId()) {
            case R.id.tb_setting:
                Intent toIntent = new Intent(this, SettingActivity.class);
                toIntent.putExtra("SettingType", SettingActivity.SettingType.PANEL_8_KEY.ordinal());
                toIntent.putExtra("intentCode", mIControlModel.getControlModelId());
                startActivity(toIntent);
                break;
            case R.id.imp_clock:
                // Clock, timer, all-on and all-off are refused when AppHelper reports every key of
                // this model changed to scene keys.
                if (AppHelper.isWallPanel8KeyAllChangedToSceneKey(modelId)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
                AppHelper.playSound();
                // Clock screen opens even when offline; the timer and the commands below all need
                // the device online.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_timer:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                if (AppHelper.isWallPanel8KeyAllChangedToSceneKey(modelId)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
                AppHelper.playSound();
                startActivity(TimerActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.imp_minus:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                // At lightness 0 the toast is shown, but the decrease command is still sent.
                if (mIControlModel.getCurrentDeviceState().getLightness() == 0) {
                    ToastUtils.show(getString(R.string.x0005));
                }
                AppHelper.playSound();
                mIControlModel.setMinusButton(new EmptyResultCallback());
                break;
            case R.id.imp_open_all:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                if (AppHelper.isWallPanel8KeyAllChangedToSceneKey(modelId)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
                AppHelper.playSound();
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.control8KeyAllOpen();
                break;
            case R.id.imp_close_all:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                if (AppHelper.isWallPanel8KeyAllChangedToSceneKey(modelId)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
                AppHelper.playSound();
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.control8KeyAllClose();
                break;
            case R.id.imp_plus:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                // At lightness 100 the toast is shown, but the increase command is still sent.
                if (mIControlModel.getCurrentDeviceState().getLightness() == 100) {
                    ToastUtils.show(getString(R.string.x0004));
                }
                AppHelper.playSound();
                mIControlModel.setPlusButton(new EmptyResultCallback());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Device state is saved each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();
    }

    private void loadAutoList() {
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        parameter.setDeviceId(mIControlModel.getControlModelId());
        // Requests only wisdom type 4 for this device.
        parameter.setWisdomType(4);
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> result) {
                // List is turned into JSON, cached and parsed again, so the live reply and the
                // startup cache go through the same refreshUi path.
                String toJson = GsonUtils.getGson().toJson(result);
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(mIControlModel.getControlModelId()), toJson);
                refreshUi(toJson);
            }

            @Override
            public void onError(String code, String msg) {
                // On failure the cached bindings from initVariables stay in place.
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    private void refreshUi(String results) {
        try {
            // TypeToken keeps the generic List<WisdomModel> type for Gson.
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> wisdomModels = new Gson().fromJson(results, type);
            // Parsed list is stored in AutoManager first, because showSceneBindDialog and
            // startUpdate look automations up there by wid.
            AutoManager.getInstance().putDeviceWisdoms(mIControlModel.getControlModelId(), wisdomModels);
            checkAutoBinds(wisdomModels);
            notifyDeviceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAutoBinds(List<WisdomModel> wisdomModels) {
        // Each of the eight slots is rewritten: a match stores the wid and name, and a miss resets
        // the slot to -1 and "" so deleted bindings go back to defaults.
        for (int i = 0; i < mClicks.length; i++) {
            WisdomModel autoModel = checkAutoBind(wisdomModels, mClicks[i]);
            if (autoModel != null) {
                mKeyWids[i] = (int) autoModel.getWisdom().getWid();
                mKeyWidName[i] = autoModel.getWisdom().getWisdomName();
            } else {
                mKeyWids[i] = -1;
                mKeyWidName[i] = "";
            }
        }
    }

    private WisdomModel checkAutoBind(List<WisdomModel> wisdomModels, String click) {
        // First automation in list order with a matching condition name wins; an empty list or no
        // match returns null.
        for (WisdomModel wisdomModel : wisdomModels) {
            for (WisdomCondition condition : wisdomModel.getWisdomConditions()) {
                if (click.equals(condition.getConditionName())) return wisdomModel;
            }
        }
        return null;
    }

    private void startUpdate(int wid, String title) {
        WisdomModel wisdomModel = AutoManager.getInstance().getDeviceWisdom(mIControlModel.getControlModelId(), wid);
        // Nothing happens if the wid is missing from the AutoManager cache.
        if (wisdomModel != null) {
            // Saves this class as the editor's destination and stages the model for editing; the
            // wid passed as intentCode tells the editor which automation to edit.
            SPUtil.put(mContext, "data_auto_dest_device_class", WallPanel8KeyActivity.class.getName());
            AutoManager.getInstance().saveWisdomModelToBeEdit(wisdomModel);
            Intent autoIntent = new Intent(mContext, NewAutoEditActivity.class);
            autoIntent.putExtra("intentCode", (int) wisdomModel.getWisdom().getWid());
            autoIntent.putExtra("title", title);
            autoIntent.putExtra("INTENT_WISDOM_NEED_NAME", true);
            autoIntent.putExtra("INTENT_DEVICE_ID", mIControlModel.getControlModelId());
            startActivity(autoIntent);
        }
    }

    private void startAuto(int j, String title) {
        //清除上一个的值，这里还是要清数据缓存
        SPUtil.remove(App.getApp(), "data_execute_data");
        SPUtil.remove(App.getApp(), "data_wisdom_condition_constraint_type");

        CmdConditionModel condition = cmdConditionList.get(j);
        if (condition == null)
            return;
        List<WisdomCondition> wisdomConditions = new ArrayList<>();
        // Builds one trigger condition of type 2 for this device from the slot's manifest entry,
        // tagged with the device's product id.
        WisdomCondition wisdomCondition = new WisdomCondition(2, mIControlModel.getControlModelId(), condition.getConditionAppointment()
                , condition.getConditionName(), condition.getConditionValue());
        String pid = ((DeviceModel) mIControlModel.getControlModel()).getProductId();
        wisdomCondition.setPid(pid);
        wisdomConditions.add(wisdomCondition);
        // Constraint type and condition list are saved in AutoManager, and destination class and
        // device id in SPUtil, before the editor starts.
        AutoManager.getInstance().saveConditionConstraint(2);
        AutoManager.getInstance().saveConditionData(wisdomConditions);
        SPUtil.put(mContext, "data_auto_dest_device_class", WallPanel8KeyActivity.class.getName());
        SPUtil.put(mContext, "data_auto_dest_device_id", mIControlModel.getControlModelId());

        // No intentCode is passed here, unlike startUpdate, so the editor creates a new
        // automation.
        Intent autoIntent = new Intent(mContext, NewAutoEditActivity.class);
        autoIntent.putExtra("title", title);
        autoIntent.putExtra("INTENT_WISDOM_NEED_NAME", true);
        autoIntent.putExtra("INTENT_DEVICE_ID", mIControlModel.getControlModelId());
        startActivity(autoIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(EventDeviceAttrChanged event) {
        // Switch keys are redrawn only when the event carries an Integer equal to this screen's
        // modelId; the instanceof check keeps other payloads from reaching the cast.
        if (event.getObject() != null && event.getObject() instanceof Integer && (int)event.getObject() == this.modelId) {
            updateSwitchButtonViews();
        }
    }
}
