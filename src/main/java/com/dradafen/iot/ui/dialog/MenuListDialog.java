/*
 * Shows a grid of lighting scenes for a device or a group and lets the user pick one and tune its
 * lightness, saturation and speed. Clicking an item updates mCurSceneId and reports the scene to
 * ListDialogListener, and the edit button opens a panel of seek bars filled from a CustomScene.
 * For a device, bar changes go through IControlModel.setCustomScene and CustomResultCallBack
 * writes them back to the cache. For a group, the whole scene is changed in place and pushed
 * through SYSdk, plus MeshGroupHelper when mesh control is possible. Group scenes are loaded into
 * mCustomScenes, merged with ManifestHelper defaults, and reloaded on EventCustomSceneChanged.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.Platform;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCustomSceneChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshGroupHelper;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.adpter.MenuAdapter;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightModeEditActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuListDialog extends BaseDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "MenuListDialog";
    RecyclerView mAlertList;
    ImageView mItemEdit;
    ImageView mItemColor;
    ImageView mItemClose;
    TextView mTvSpeedOld;
    RelativeLayout mRlParams;
    RelativeLayout mRlScene;
    SeekBar mSbLight;
    SeekBar mSbSaturation;
    SeekBar mSbSpeed;
    RelativeLayout mRlLight;
    RelativeLayout mRlSaturation;
    RelativeLayout mRlSpeed;
    RelativeLayout mRlSpeedOld;
    ImageView mIvLight;
    ImageView mIvSaturation;
    ImageView mIvSpeed;
    ImageView mIvSpeedOld;
    TextView mTvBack;
    SeekBar mSbSpeedOld;
    /**
     * Dialog-wide edit permission; the edit and color buttons appear only when both this and the
     * selected item's editable flag are true.
     */
    private boolean mEditable;
    /**
     * Set once the group scene list has loaded, so initGroupScene can read mCustomScenes directly
     * instead of requesting it again.
     */
    private AtomicBoolean isInitGroupSuccess = new AtomicBoolean(false);
    /**
     * Group scenes: the server list with any missing default scenes appended; stays empty until
     * initGroupSceneList succeeds and is not filled for single devices.
     */
    List<CustomScene> mCustomScenes = new ArrayList<>();
    /**
     * The scene whose parameters the seek bars edit; group edits change it in place before sending
     * it whole.
     */
    private CustomScene mCurCustomScene;
    private IControlModel mIControlModel;
    /**
     * Id of the selected scene, starting at the target passed in; async callbacks compare against
     * it to drop results for a scene that is no longer selected.
     */
    private int mCurSceneId;

    protected Context mContext;
    /**
     * Scene id highlighted when the dialog opens.
     */
    protected int target;
    protected MenuAdapter itemAdapter;
    protected ListDialogListener listDialogListener;
    private List<ItemBean> beanList;

    public MenuListDialog(Context context) {
        super(context);
    }

    /**
     * Only stores the arguments; views are built in onCreate. setIControlModel must also be called
     * before the dialog is shown, because init dereferences mIControlModel.
     */
    public MenuListDialog(Context context, List<ItemBean> data, boolean editable, int targetID, ListDialogListener listener) {
        super(context);
        listDialogListener = listener;
        mContext = context;
        target = targetID;
        beanList = data;
        mEditable = editable;
        mCurSceneId = target;
        LogUtil.d(TAG, "MenuListDialog() called with: context = [" + context + "], beanList = [" + data + "], editable = [" + editable + "], target = [" + targetID + "], listDialogListener = [" + listener + "]");
    }

    public IControlModel getIControlModel() {
        return mIControlModel;
    }

    public void setIControlModel(IControlModel iControlModel) {
        mIControlModel = iControlModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Moves the adapter highlight without changing mCurSceneId; does nothing before onCreate has
     * built the adapter.
     */
    public void refreshSelectItem(int sceneId) {
        if (itemAdapter != null) {
            itemAdapter.setClickScene(sceneId);
        }
    }


    private void init() {
        setContentView(R.layout.dialog_mode_list);
        ButterKnife.bind(this);
        // SeekBar.setMin needs API 26, so the lower bound of 1 is set only when this check passes;
        // the handlers below also turn progress 0 into 1 for the case where it does not.
        if (AppHelper.isSDKTargetApi26()) {
            mSbLight.setMin(1);
            mSbSaturation.setMin(1);
            mSbSpeed.setMin(1);
            mSbSpeedOld.setMin(1);
        }
        if (beanList != null) {
            itemAdapter = new MenuAdapter(target, beanList);
        } else {
            itemAdapter = new MenuAdapter(target);
        }
        // Scenes are laid out four per row.
        mAlertList.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAlertList.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean item = (ItemBean) adapter.getItem(position);
                // Items without a model are ignored; the model is cast to SceneBean, so any other
                // model type would throw a ClassCastException here.
                if (item == null || item.model == null) {
                    return;
                }
                itemAdapter.setClickScene(((SceneBean) item.model).getValue());
                mCurSceneId = ((SceneBean) item.model).getValue();
                if (listDialogListener != null) {
                    int scene = ((SceneBean) item.model).getValue();
                    // The listener gets the matching scene from mCustomScenes or, failing that,
                    // the default scene for this model type.
                    CustomScene cacheCustomScene = findCustomSceneInList(scene);
                    listDialogListener.onItemClick(MenuListDialog.this, scene, cacheCustomScene);
                }
                if (item.editable && mEditable) {
                    mItemEdit.setVisibility(View.VISIBLE);
                    mItemColor.setVisibility(View.VISIBLE);
                } else {
                    mItemEdit.setVisibility(View.GONE);
                    mItemColor.setVisibility(View.GONE);
                }
                // Selecting a non-editable scene clears mCurCustomScene, so later group bar
                // changes show the error toast instead of sending anything.
                if (!item.editable) {
                    mCurCustomScene = null;
                }
            }
        });

        mSbLight.setProgressDrawable(App.getApp().getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(App.getApp().getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSpeed.setProgressDrawable(App.getApp().getResources().getDrawable(R.drawable.layer_seek_light2));
        AppHelper.applyColorFilter(true, mIvSpeedOld);
        AppHelper.applyColorFilter(true, mIvLight);
        AppHelper.applyColorFilter(true, mIvSaturation);
        AppHelper.applyColorFilter(true, mIvSpeed);

        mItemEdit.setOnClickListener(this);
        mItemClose.setOnClickListener(this);
        mItemColor.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mSbLight.setOnSeekBarChangeListener(this);
        mSbSaturation.setOnSeekBarChangeListener(this);
        mSbSpeed.setOnSeekBarChangeListener(this);

        // Applies the same button visibility rules to the initially targeted scene that a click
        // would apply.
        ItemBean targetItemBean = getTargetItemBean(target);
        if (targetItemBean != null && targetItemBean.model != null) {
            mCurSceneId = ((SceneBean) targetItemBean.model).getValue();
            if (targetItemBean.editable && mEditable) {
                mItemEdit.setVisibility(View.VISIBLE);
                mItemColor.setVisibility(View.VISIBLE);
            } else {
                mItemEdit.setVisibility(View.GONE);
                mItemColor.setVisibility(View.GONE);
            }
            if (!targetItemBean.editable) {
                mCurCustomScene = null;
            }
        }


        // Passing 0 loads only the group list without selecting a scene; meanwhile mCurCustomScene
        // is filled from the control model's cache for mCurSceneId.
        initGroupSceneList(0);
        mCurCustomScene = mIControlModel.getCacheCustomScene(mCurSceneId);
        // Registered so onEventMainThread receives scene change events.
        EventBus.getDefault().register(this);
        // The legacy speed bar appears for light strips whose model editing is off, or whenever
        // the current user is a home member.
        if (mIControlModel.isLightStrip() && (!mIControlModel.isModelEditEnable() || AppHelper.isCurrentHomeMember())) {
            mTvSpeedOld.setVisibility(View.VISIBLE);
            mRlSpeedOld.setVisibility(View.VISIBLE);
            // A stored speed of 0 is replaced by 6 before display; the bar shows 13 minus the
            // speed, so speed 6 becomes progress 7.
            if (mIControlModel.getCurrentDeviceState().getSpeed() == 0) {
                mIControlModel.getCurrentDeviceState().setSpeed(6);
            }
            mSbSpeedOld.setProgress(13 - mIControlModel.getCurrentDeviceState().getSpeed());
            mSbSpeedOld.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The raw progress is sent as the speed, with 0 raised to 1.
                    int speed = seekBar.getProgress();
                    if (speed == 0) {
                        speed = 1;
                    }
                    mIControlModel.controlLightSpeed(speed);
                }
            });
        }

    }

    /**
     * Linear search of the adapter data for the item whose SceneBean value equals target; a null
     * or non-SceneBean model throws inside the try, and the search then ends with null.
     */
    private ItemBean getTargetItemBean(int target) {

        try {
            for (int i = 0; i < itemAdapter.getData().size(); i++) {
                int sceneId = ((SceneBean) itemAdapter.getData().get(i).model).getValue();
                if (target == sceneId) {
                    return itemAdapter.getData().get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A zero argument resets the device state's speed to 6; the bar is then set from the state's
     * speed rather than from the argument, using the same 13 minus speed mapping.
     */
    public void setLightStripSpeed(int speed) {
        if (speed == 0) {
            mIControlModel.getCurrentDeviceState().setSpeed(6);
        }
        mSbSpeedOld.setProgress(13 - mIControlModel.getCurrentDeviceState().getSpeed());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int progress2 = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.sb_light:
                progress2 = progress2 == 0 ? 1 : progress2;
                Map<String, Object> sceneMapAll3 = AppHelper.getSetSceneMap(1, false, itemAdapter.getClickScene(), progress2, new ArrayList<>());
                break;
            case R.id.sb_saturation:
                progress2 = progress2 == 0 ? 1 : progress2;
                Map<String, Object> sceneMapAll4 = AppHelper.getSetSceneMap(2, false, itemAdapter.getClickScene(), progress2, new ArrayList<>());
                break;
            case R.id.sb_speed:
                progress2 = progress2 == 0 ? 1 : progress2;
                Map<String, Object> sceneMapAll5 = AppHelper.getSetSceneMap(3, false, itemAdapter.getClickScene(), progress2, new ArrayList<>());
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends a value only when the user releases a bar, so a drag gives one request. Type codes 1,
     * 2 and 3 stand for lightness, saturation and speed, as in CustomResultCallBack.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            int progress = seekBar.getProgress();
            switch (seekBar.getId()) {
                case R.id.sb_light:
                    progress = progress == 0 ? 1 : progress;
                    // A device takes a map for this one parameter; the cached scene changes only
                    // after the device reports success.
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> sceneMapAll3 = AppHelper.getSetSceneMap(1, true, itemAdapter.getClickScene(), progress, new ArrayList<>());
                        mIControlModel.setCustomScene(1, false, sceneMapAll3, new CustomResultCallBack(mCurSceneId, 1, progress));
                    } else {
                        // A group is sent its whole scene, so the value is first written into
                        // mCurCustomScene; with no scene there is nothing to send, and a toast is
                        // shown instead.
                        if (mCurCustomScene != null) {
                            mCurCustomScene.getScene_parms().setLightness(progress);
                            setGroupCustomScene();
                        } else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_saturation:
                    progress = progress == 0 ? 1 : progress;
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> sceneMapAll3 = AppHelper.getSetSceneMap(2, true, itemAdapter.getClickScene(), progress, new ArrayList<>());
                        mIControlModel.setCustomScene(2, false, sceneMapAll3, new CustomResultCallBack(mCurSceneId, 2, progress));
                    } else {
                        if (mCurCustomScene != null) {
                            mCurCustomScene.getScene_parms().setSaturation(progress);
                            setGroupCustomScene();
                        } else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_speed:
                    progress = progress == 0 ? 1 : progress;
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> sceneMapAll3 = AppHelper.getSetSceneMap(3, true, itemAdapter.getClickScene(), progress, new ArrayList<>());
                        mIControlModel.setCustomScene(3, false, sceneMapAll3, new CustomResultCallBack(mCurSceneId, 3, progress));
                    } else {
                        if (mCurCustomScene != null) {
                            mCurCustomScene.getScene_parms().setSpeed(progress);
                            setGroupCustomScene();
                        } else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs a scene with parameters and an hsls list, otherwise shows a toast. Builds the full map
     * from lightness, saturation, speed and hsls and sends it to the group through SYSdk; success
     * is only logged and errors go to AppHelper.processNetworkError.
     */
    private void setGroupCustomScene() {
        if (mCurCustomScene == null || mCurCustomScene.getScene_parms() == null || mCurCustomScene.getScene_parms().getHsls() == null) {
            LogUtil.d(TAG, "setGroupCustomScene() called mCurCustomScene=" + mCurCustomScene);
            ToastUtils.show(R.string.x0046);
            return;
        }
        Map<String, Object> customScene = AppHelper.getSetSceneMapAll2(true, mCurSceneId, mCurCustomScene.getScene_parms().getLightness()
                , mCurCustomScene.getScene_parms().getSaturation(), mCurCustomScene.getScene_parms().getSpeed()
                , mCurCustomScene.getScene_parms().getHsls());
        SYSdk.getGroupInstance().setGroupCustomScene(mIControlModel.getControlModelId(), customScene, new ResultCallBack<CustomScene>() {
            @Override
            public void onSuccess(CustomScene data) {
                LogUtil.d(TAG, "onSuccess() called with: customScene = [" + data + "]");
            }

            @Override
            public void onError(String error, String detail) {
                AppHelper.processNetworkError(error, detail);
            }
        });
        // When the group can be driven over mesh, the same scene is also sent through
        // MeshGroupHelper, started right after the SDK call without waiting for its result.
        if (!mIControlModel.isDevice() && mIControlModel.isMeshControlable()) {
            if (mCurCustomScene != null) {
                MeshGroupHelper.getInstance().controlGroupSceneByCustomScene(mIControlModel.getControlModelId(), mCurCustomScene, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
                    }

                    @Override
                    public void onError(String s, String s1) {
                        LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                        AppHelper.processNetworkError(s, s1);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_close:
                //关闭窗口
                dismiss();
                break;
            case R.id.item_edit:
                // Switches to the parameter panel and first fills the bars from the cached scene,
                // so they show values while a fresh copy is loaded.
                if (mEditable) {
                    mRlParams.setVisibility(View.VISIBLE);
                    mRlScene.setVisibility(View.GONE);
                    int sceneId = itemAdapter.getClickScene();
                    mCurCustomScene = mIControlModel.getCacheCustomScene(sceneId);
                    updateSeekbars(mCurCustomScene);
                    if (mIControlModel.isDevice()) {
                        // For a device the scene is requested from it. The result updates the
                        // bars, replaces mCurCustomScene only if the same scene is still selected,
                        // and refreshes the cache, all run through Platform.get().execute.
                        mIControlModel.getCustomScene(sceneId, new ResultCallBack<CustomScene>() {
                            @Override
                            public void onSuccess(CustomScene customScene) {
                                Platform.get().execute(() -> {
                                    updateSeekbars(customScene);
                                    if (mCurSceneId == sceneId) {
                                        mCurCustomScene = customScene;
                                    }
                                    mIControlModel.saveCustomScene(sceneId, customScene);
                                });
                            }

                            @Override
                            public void onError(String error, String detail) {
                                Platform.get().execute(() -> ToastUtils.show(detail));
                            }
                        });
                    } else {
                        // Groups use the loaded list, or request it first and select the scene
                        // when it arrives.
                        initGroupScene(sceneId);

                    }
                }
                //底部编辑按钮监听
                break;
            case R.id.item_color:
                //底部颜色按钮监听
                Intent intent = new Intent(getContext(), BleCWRGBLightModeEditActivity2.class);
                intent.putExtra("sceneId", itemAdapter.getClickScene());
                SparseArray<SceneBean> sceneModelSparseArray = mIControlModel.getDeviceManifest().getSceneModelSparseArray();
                SceneBean sceneBean = sceneModelSparseArray.get(itemAdapter.getClickScene());
                if (sceneBean != null) {
                    intent.putExtra("sceneName", sceneBean.getName());
                }
                intent.putExtra("intentCode", mIControlModel.getControlModelId());
                intent.putExtra("CONTROL_TYPE", mIControlModel.getControlType());
                getContext().startActivity(intent);
                break;
            case R.id.tv_back:
                //参数调节返回场景句
                mRlParams.setVisibility(View.GONE);
                mRlScene.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns the group's entry with a matching scene id, else the default scene for the model
     * type, passing 1 for a light strip and 0 otherwise.
     */
    private CustomScene findCustomSceneInList(int sceneId) {
        if (mCustomScenes == null) {
            return ManifestHelper.findDefaultSceneInList(sceneId, mIControlModel.isLightStrip() ? 1 : 0);
        }
        for (int i = 0; i < mCustomScenes.size(); i++) {
            if (mCustomScenes.get(i).getScene() == sceneId) {
                return mCustomScenes.get(i);
            }
        }
        return ManifestHelper.findDefaultSceneInList(sceneId, mIControlModel.isLightStrip() ? 1 : 0);
    }

    /**
     * Only groups load this list; devices return at once. Each default scene whose id is absent
     * from the server list is appended to it, so server scenes 3 and 5 with defaults 1 and 3 give
     * 3, 5, 1. A null or empty result uses the defaults alone.
     */
    private void initGroupSceneList(int sceneId) {
        if (mIControlModel.isDevice()) return;
        SYSdk.getGroupInstance().getGroupCustomScene(mIControlModel.getControlModelId(), new ResultCallBack<List<CustomScene>>() {
            @Override
            public void onSuccess(List<CustomScene> customScenes) {
                //特效
                List<CustomScene> list = ManifestHelper.getLightDefaultSceneParams(mIControlModel.isLightStrip() ? 1 : 0);
                if (customScenes == null || customScenes.size() == 0) {
                    mCustomScenes = list;
                } else {
                    //SDK返回的是整个列表,已经存在的场景就不需要在加入默认列表了
                    for (int i = 0; i < list.size(); i++) {
                        CustomScene customScene = list.get(i);
                        boolean isNeedContinue = false;
                        for (int j = 0; j < customScenes.size(); j++) {
                            if (customScenes.get(j).getScene() == customScene.getScene()) {
                                isNeedContinue = true;
                            }
                        }
                        if (!isNeedContinue) {
                            //需要添加
                            customScenes.add(customScene);
                        }
                    }
                    mCustomScenes = customScenes;
                }

                LogUtil.d(TAG, "onSuccess() called with: customScenes = [" + customScenes + "]");
                isInitGroupSuccess.set(true);
                // A nonzero id asks for that scene to be selected once the list is ready; it is
                // then cached and shown on the bars, while 0 only loads the list.
                if (sceneId != 0) {
                    mCurCustomScene = findCustomSceneInList(sceneId);
                    mIControlModel.saveCustomScene(sceneId, mCurCustomScene);
                    updateSeekbars(mCurCustomScene);
                }
            }

            @Override
            public void onError(String error, String detail) {
                LogUtil.d(TAG, "onError() called with: s = [" + error + "], s1 = [" + detail + "]");
            }
        });
    }

    /**
     * Selects a scene for group editing from the loaded list if there is one; otherwise the list
     * request finishes the selection in its callback.
     */
    private void initGroupScene(int scene) {
        if (isInitGroupSuccess.get()) {
            mCurCustomScene = findCustomSceneInList(scene);
            mIControlModel.saveCustomScene(scene, mCurCustomScene);
            updateSeekbars(mCurCustomScene);
        } else {
            initGroupSceneList(scene);
        }
    }

    /**
     * Receives the dialog, the chosen scene id and the CustomScene found by findCustomSceneInList,
     * which may be a default scene.
     */
    public interface ListDialogListener {
        /**
         * 列表监听器
         *
         * @param dialog Dialog
         * @param target 目标对象ID
         */
        void onItemClick(MenuListDialog dialog, int target, CustomScene customScene);
    }


    /**
     * Scenes without parameters are skipped, and only a scene matching the adapter's current
     * selection moves the bars, so a late result for a previously clicked scene is ignored.
     */
    private void updateSeekbars(CustomScene customScene) {
        if (customScene == null || customScene.getScene_parms() == null) {
            return;
        }
        if (customScene.getScene() == itemAdapter.getClickScene()) {
            mSbLight.setProgress(customScene.getScene_parms().getLightness());
            mSbSaturation.setProgress(customScene.getScene_parms().getSaturation());
            mSbSpeed.setProgress(customScene.getScene_parms().getSpeed());
        }
    }

    /**
     * Reloads the group list and reselects the current scene whenever scenes change; for a device
     * initGroupSceneList returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomSceneChanged event) {
        LogUtil.v(TAG, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        initGroupSceneList(mCurSceneId);
    }


    /**
     * Holds the scene id, type code and value of one device change, so the reply can be applied to
     * the right field of the right scene.
     */
    private class CustomResultCallBack implements ResultCallBack {
        private int sceneId;
        private int type;
        private int value;

        public CustomResultCallBack(int sceneId, int type, int value) {
            this.sceneId = sceneId;
            this.type = type;
            this.value = value;
        }

        @Override
        public void onSuccess(Object customScene) {
            // The value is applied only while the same scene is still selected and has parameters;
            // afterwards mCurCustomScene is saved to the control model's cache under the captured
            // id in either case.
            if (sceneId == mCurSceneId && mCurCustomScene != null && mCurCustomScene.getScene_parms() != null) {
                switch (type) {
                    case 1:
                        mCurCustomScene.getScene_parms().setLightness(value);
                        break;
                    case 2:
                        mCurCustomScene.getScene_parms().setSaturation(value);
                        break;
                    case 3:
                        mCurCustomScene.getScene_parms().setSpeed(value);
                        break;
                }
            }
            mIControlModel.saveCustomScene(sceneId, mCurCustomScene);
        }

        @Override
        public void onError(String error, String detail) {
            // Shows the error detail as a toast through Platform.get().execute.
            Platform.get().execute(() -> ToastUtils.show(detail));
        }
    }

}
