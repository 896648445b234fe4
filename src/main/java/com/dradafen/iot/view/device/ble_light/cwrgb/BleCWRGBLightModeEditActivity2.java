/*
 * Lets the user edit the list of colours in one custom light scene or mode, and previews every hue
 * change on the light as it is made. initVariables loads the scene, either from the single device
 * through mIControlModel or from the group through SYSdk merged with manifest defaults. updateView
 * and getColorBeans then turn its colour strings into a six-slot grid in EditColorAdapter. Clicks,
 * long clicks and the arc hue bar edit those slots in place. The menu button saves the chosen
 * colours through the device or group path. onPause caches mCustomScene, and onBackPressed
 * re-sends it once live hue changes have been made.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.ArcColorSeekBar;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventCustomSceneChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshGroupHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class BleCWRGBLightModeEditActivity2 extends BaseControlActivity {


    /**
     * Merged group scene list filled by initGroupSceneList. It starts empty, so a lookup before
     * the group reply falls through to the manifest default.
     */
    List<CustomScene> mCustomScenes = new ArrayList<>();
    @BindView(R.id.arc_seek_bar)
    ArcColorSeekBar mHueSeekBar;
    @BindView(R.id.item_current_color)
    ImageView mItemCurrentColor;
    @BindView(R.id.rv_color)
    RecyclerView mRvColor;
    /**
     * Scene being edited. It is seeded from the cache, then replaced by the device or group reply,
     * and saved back in onPause.
     */
    private CustomScene mCustomScene;
    private int sceneId;
    /**
     * Set once the hue bar has sent a live colour, so that leaving with the back action re-applies
     * the stored scene.
     */
    private boolean isChanged = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must follow setContentView so the annotated views already exist in the layout.
        setContentView(R.layout.activity_mode_color_edit2);
        ButterKnife.bind(this);
        initWithIfBleDevice();
        setTitleAndMenu(getString(R.string.cmd_mode),getString(R.string.common_btn_save));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
    }


    @Override
    protected void initVariables() {
        super.initVariables();
         // Falls back to 0 when the caller passed no "sceneId" extra; sceneId also picks the
         // fallback colours and the long-click minimum.
         sceneId = getIntent().getIntExtra("sceneId", 0);
        String sceneName = getIntent().getStringExtra("sceneName");
        if (!TextUtils.isEmpty(sceneName))
            setTitleAndMenu(sceneName,getString(R.string.common_btn_save));
        mEditColorAdapter = new EditColorAdapter(new ArrayList<ColorBean>());
        mRvColor.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvColor.setAdapter(mEditColorAdapter);
        // Shows the light's present colour on the hue bar before any scene data arrives.
        updateColorUI();
        CustomScene cacheCustomScene = mIControlModel.getCacheCustomScene(sceneId);
        // A cached scene lets updateView draw the grid at once, while the network reply below may
        // replace it.
        if (cacheCustomScene != null) {
            mCustomScene = cacheCustomScene;
        }
        showProgress(R.string.global_tip_querying);
        if (mIControlModel.isDevice()) {
            mIControlModel.getCustomScene(sceneId, new ResultCallBack<CustomScene>() {
                @Override
                public void onSuccess(CustomScene customScene) {
                    LogUtil.d(TAG, "onSuccess() called with: customScene = [" + GsonUtils.toJson(customScene) + "]");
                    dismissProgress();
                    if (customScene != null) {
                        mCustomScene = customScene;
                        // The reply is pushed to the UI thread before the adapter is touched,
                        // since the callback thread is not assumed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateView();
                            }
                        });
                    }
                }

                @Override
                public void onError(String code, String description) {
                    dismissProgress();
                    ToastUtils.show(R.string.global_tip_get_information_failed);

                }
            });
        } else {
            initGroupSceneList(sceneId);
        }
        // Runs synchronously with whatever mCustomScene holds now (cache or null); a null scene
        // leaves the grid empty until a reply arrives.
        updateView();
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Returns the first entry of mCustomScenes whose scene id matches. Otherwise it returns the
     * manifest default for that id, using type 1 for light strips and 0 for other lights.
     */
    private CustomScene findCustomSceneInList(int sceneId) {
        if (mCustomScenes == null) {
            //暂时默认这个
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
     * Fetches the group's stored scenes and fills in any scene ids the server lacks from the
     * manifest defaults. It then selects and caches the one for sceneId and redraws the grid on
     * the UI thread.
     */
    private void initGroupSceneList(final int sceneId) {
        SYSdk.getGroupInstance().getGroupCustomScene(mIControlModel.getControlModelId(), new ResultCallBack<List<CustomScene>>() {
            @Override
            public void onSuccess(List<CustomScene> customSceneRsps) {
                dismissProgress();
                List<CustomScene> mySceneList = ManifestHelper.getLightDefaultSceneParams(mIControlModel.isLightStrip() ? 1 : 0);
                // With no remote data, the defaults alone become the list.
                if (customSceneRsps == null || customSceneRsps.size() == 0) {
                    mCustomScenes = mySceneList;
                } else {
                    // Each default whose id is absent remotely is appended to the remote list.
                    // Example: if the remote list holds only scene 3, every default except 3 is
                    // added after it, and the remote copy of 3 is the one kept.
                    for (int i = 0; i < mySceneList.size(); i++) {
                        boolean isHaveRemoteData = false;
                        CustomScene myCustomScene = mySceneList.get(i);
                        for (int j = 0; j < customSceneRsps.size(); j++) {
                            if (customSceneRsps.get(j).getScene() == myCustomScene.getScene()) {
                                isHaveRemoteData = true;
                            }
                        }
                        if (!isHaveRemoteData) {
                            customSceneRsps.add(myCustomScene);
                        }
                    }
                    mCustomScenes = customSceneRsps;
                }
                mCustomScene = findCustomSceneInList(sceneId);
                // Caching here lets the next open of this screen draw immediately from
                // getCacheCustomScene.
                mIControlModel.saveCustomScene(sceneId, mCustomScene);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateView();
                    }
                });
                LogUtil.d(TAG, "onSuccess() called with: mCustomScene = [" + mCustomScene + "]");

            }

            @Override
            public void onError(String varCode, String varDesc) {
                LogUtil.d(TAG, "onError() called with: s = [" + varCode + "], s1 = [" + varDesc + "]");
                dismissProgress();
                AppHelper.processNetworkError(varCode, varDesc);
                LogUtil.d(TAG, "onError() called with: s = [" + varCode + "], s1 = [" + varDesc + "]");
            }
        });

    }

    /**
     * Sets the hue bar and swatch from the device's current state. Strips report a hue that is
     * divided by 360 into the bar's 0–100 range, so a hue of 180 gives progress 50. Other lights
     * report an HSL string converted through RGB to HSB.
     */
    private void updateColorUI() {
        int currentColor;
        int hue;
        if (mIControlModel.isLightStrip()) {
            hue = (int) (mIControlModel.getCurrentDeviceState().getHue() * 100 / 360f);
            currentColor = Color.HSVToColor(new float[]{mIControlModel.getCurrentDeviceState()
                    .getHue(), mIControlModel.getCurrentDeviceState().getSaturation(), mIControlModel.getCurrentDeviceState().getBrightnessFloat()});
            mHueSeekBar.setProgress(hue);
            mItemCurrentColor.setImageDrawable(getColorDrawable(currentColor, 0.3f));
        } else {
            float[] rgbFloat = ColorUtils2.parseHslToRgbFloat(mIControlModel.getCurrentDeviceState().getHsl());
            float[] floats = new float[3];
            ColorUtils2.RGBtoHSB(rgbFloat[0],rgbFloat[1],rgbFloat[2], floats);
            LogUtil.d(TAG, "updateColorUI  called hsv="+ Arrays.toString(floats) +"  hsl="+ mIControlModel.getCurrentDeviceState().getHsl());
            // The HSB hue is scaled by 100 to fit the same 0–100 bar range used by the strip
            // branch.
            hue = (int) (floats[0] *  100);
            mHueSeekBar.setProgress(hue);
            // The RGB floats are truncated to ints for the swatch colour; alpha is fixed at 255.
            currentColor = Color.argb(255, (int)rgbFloat[0], (int)rgbFloat[1], (int)rgbFloat[2]);
            mItemCurrentColor.setImageDrawable(getColorDrawable(currentColor, 0.3f));
        }
    }

    /**
     * Moves the bar to a colour's hue: the hue is divided by 360 and scaled to 100, so 90 becomes
     * progress 25.
     */
    private void updateColorUI(int color) {
        float hue = getColorHue(color);
        int progress = (int) (hue * 100 / 360);
        mHueSeekBar.setProgress(progress);
        mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
    }

    private void updateView() {
        if (mCustomScene != null) {

            List<ColorBean> colorBeans = getColorBeans();
            mEditColorAdapter.setNewData(colorBeans);
        }
    }


    /**
     * Builds exactly six grid slots when at most six colours exist. Colours become type 2 slots,
     * then the first free slot is type 3, which the hasAddItem comment calls the add button, and
     * the rest are type 4.
     */
    @NonNull
    private List<ColorBean> getColorBeans() {
        List<ColorBean> colorBeans = new ArrayList<>();
        List<String> hsls;
        if (mCustomScene!= null && mCustomScene.getScene_parms()!=null && mCustomScene.getScene_parms().getHsls() != null) {
            hsls = mCustomScene.getScene_parms().getHsls();
        } else {
             // When the scene carries no colour list, a built-in list is chosen by light kind and
             // sceneId: five entries for the listed ids and one for strip scene 4. Every other
             // case gets three entries.
             hsls = new ArrayList<>();
            if (mIControlModel.isLightStrip()) {
                if (sceneId == 5) {
                    hsls.add("0000ffff7fff");
                    hsls.add("2aaaffff7fff");
                    hsls.add("aaaaffff7fff");
                    hsls.add("5555ffff7fff");
                    hsls.add("d554ffff7fff");
                } else if (sceneId == 4) {
                    hsls.add("0000ffff7fff");
                } else {
                    hsls.add("0000ffff7fff");
                    hsls.add("5555ffff7fff");
                    hsls.add("aaaaffff7fff");
                }
            } else {
                if (sceneId == 7) {
                    hsls.add("0000ffff7fff");
                    hsls.add("2aaaffff7fff");
                    hsls.add("aaaaffff7fff");
                    hsls.add("5555ffff7fff");
                    hsls.add("d554ffff7fff");
                } else {
                    hsls.add("0000ffff7fff");
                    hsls.add("5555ffff7fff");
                    hsls.add("aaaaffff7fff");
                }
            }
        }
        for (int i = 0; i < hsls.size(); i++) {
            ColorBean colorBean = new ColorBean();
            colorBean.setType(2);
            colorBean.setColor(ColorUtils.parseHslToColor(hsls.get(i)));
            colorBeans.add(colorBean);
        }
        // Padding example: three colours give slots [2,2,2,3,4,4]. With six or more colours no
        // padding or add slot is added.
        if (hsls.size() < 6) {
            int addSize = 6 - hsls.size();
            for (int i = 0; i < addSize; i++) {
                ColorBean colorBean = new ColorBean();
                colorBean.setType(i == 0 ? 3 : 4);
                colorBeans.add(colorBean);
            }
        }
        return colorBeans;
    }


    @Override
    protected void initListener() {
        mEditColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorBean> data = adapter.getData();
                ColorBean colorBean = data.get(position);
                // Type 3 turns into a new colour and passes the add role to the next slot. Types 1
                // and 2 become the selected slot and load their colour onto the bar. Type 4
                // placeholders ignore clicks.
                switch (colorBean.getType()) {
                    case 3:
                        colorBean.setType(2);
                        colorBean.setColor(randomColor());
                        // Position 5 is the last of the six slots, so there is no next slot to
                        // promote. Example: [2,2,2,3,4,4] clicked at 3 becomes [2,2,2,2,3,4].
                        if (position != 5) {
                            data.get(position + 1).setType(3);
                        }
                        mEditColorAdapter.setClickPosition(position);
                        updateColorUI(colorBean.getColor());
                        mEditColorAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                    case 1:
                        updateColorUI(colorBean.getColor());
                        mItemCurrentColor.setImageDrawable(getColorDrawable(colorBean.getColor(), 0.3f));
                        mEditColorAdapter.setClickPosition(position);
                        mEditColorAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        mEditColorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long click removes a colour slot but never lets the count of type 2 slots fall
                // to the scene's minimum.
                List<ColorBean> data = adapter.getData();
                ColorBean colorBean = data.get(position);
                // Minimum colour count: 3 for strip scene 7 or other lights' scene 10, 1 for strip
                // scene 4, otherwise 2.
                int sceneColorCount = 2;
                if (mIControlModel.isLightStrip()) {
                    if (sceneId == 7) {
                        sceneColorCount = 3;
                    } else if (sceneId == 4) {
                        sceneColorCount = 1;
                    }
                } else {
                    if (sceneId== 10) {
                        sceneColorCount = 3;
                    }
                }
                int colorSize = getColorSize(data);
                // The count check runs before the slot type is checked. With three colours and a
                // minimum of 2 a removal is allowed; with two colours the toast shows, even on a
                // placeholder.
                if (colorSize <= sceneColorCount) {
                    ToastUtils.show(AppHelper.format(Locale.ENGLISH, getString(R.string.custom_scene_limit_format), sceneColorCount));
                    return false;
                }
                if (colorBean.getType() == 2) {
                    data.remove(position);
                    ColorBean colorBean1 = new ColorBean();
                    // Removing and appending keeps six slots. The new tail is the add slot only if
                    // none remains, so a full row of six colours regains its add button.
                    colorBean1.setType(hasAddItem() ? 4 : 3);
                    data.add(colorBean1);
                    mEditColorAdapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });

        mHueSeekBar.setOnProgressChangeListener(new ArcColorSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcColorSeekBar seekBar, float progress, boolean isUser) {
            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar seekBar) {
            }

            // Only the release of the bar acts: progress 0–100 becomes a hue fraction at full
            // saturation and value. That colour is sent live to the light, shown, and written into
            // the selected slot.
            @Override
            public void onStopTrackingTouch(ArcColorSeekBar seekBar) {
                float selectHue = mHueSeekBar.getProgress() / 100f;
                float hue = selectHue;
                float saturation = 1f;
                float value = 1f;
                LogUtil.d(TAG, "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation
                        + "] value=[" + value + "]" + " " + " color=");
                // HSVToColor expects hue in degrees, hence the fraction times 360. Example:
                // progress 25 gives 0.25, which is 90°.
                int color = Color.HSVToColor(new float[]{hue * 360, saturation, value});
                // Strips take an ARGB int, while other lights take RGB floats from HSBtoRGB.
                if (mIControlModel.isLightStrip()) {
                    controlColorByColor(color);
                } else {
                    float[] rgbFloats = ColorUtils2.HSBtoRGB(hue, saturation, value);
                    controlColorByRgb(rgbFloats);
                }
                isChanged = true;
                updateColorUI(color);

                // -1 means no slot is selected, so the new colour only changes the bar and swatch.
                int checkedPosition = mEditColorAdapter.getCheckedPosition();
                if (checkedPosition != -1) {
                    ColorBean item = mEditColorAdapter.getItem(checkedPosition);
                    if (item != null) {
                        item.setColor(color);
                        mEditColorAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


    }

    /**
     * Counts only type 2 slots; add slots, placeholders and type 1 are not counted.
     */
    private int getColorSize(List<ColorBean> data) {
        int size = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == 2) {
                size++;
            }
        }
        return size;
    }

    /**
     * 判断是是否有添加按钮
     */
    private boolean hasAddItem() {
        List<ColorBean> data = mEditColorAdapter.getData();
        for (ColorBean datum : data) {
            if (datum.getType() == 3) {
                return true;
            }
        }
        return false;
    }

    public static String[] colors={"#0000ff","#871f78", "#660000", "#990000", "#cc4125", "#dd7e6b", "#e6b8af", "#f4cccc", "#ff00ff", "#ff0000", "#ffa500", "#ffff00", "#00ff00", "#00ffff", "#4a86e8","#0000ff", "#9900ff", "#ff00ff","#E06666", "#F6B26B", "#FFD966", "#93C47D", "#76A5AF", "#6D9EEB","#4C1130"};

    /**
     * 随机颜色
     */
    public static int randomColor() {
        // nextInt(6) draws from the first six entries of colors only.
        Random random = new Random();
        return Color.parseColor(colors[random.nextInt(6)]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    EditColorAdapter mEditColorAdapter;

    private void initView() {

    }


    @Override
    protected void getDeviceStatus() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceState() {

    }

    /**
     * A colour of 0 is skipped and logged. Colours from Color.HSVToColor carry full alpha, so they
     * are never 0 here.
     */
    private boolean controlColorByColor(int color) {
        if (color != 0) {
            mIControlModel.controlLightStripHSL(color);
            return true;
        } else {
            LogUtil.d(TAG, "controlColor() called with: color = [" + Integer.toHexString(color) + "]");

            return false;
        }
    }


    private boolean controlColorByRgb(float[] rgb) {
        if (rgb != null) {
            mIControlModel.controlHsl(rgb);
            return true;
        } else {
            LogUtil.d(TAG, "controlColor() called with: rgb = [" + Arrays.toString(rgb) + "]");
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the current scene, possibly null, under sceneId so the next open can show it
        // before the network replies.
        mIControlModel.saveCustomScene(sceneId,mCustomScene);
    }


    /**
     * 修改并保存场景或者模式
     */
    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Saving needs at least one selected colour and a loaded scene with parameters; otherwise
        // a toast is shown and nothing is sent.
        List<Map<Integer, String>> selectColors = mEditColorAdapter.getSelectColors();
        if (selectColors.isEmpty()) {
            ToastUtils.show(R.string.scene_edit_tip_no_color);
            return;
        }
        if (mCustomScene ==null || mCustomScene.getScene_parms()==null) {
            ToastUtils.show(getString(R.string.x0046));
            return;
        }
        showProgress(R.string.global_tip_saving);
        if (mIControlModel.isDevice()) {
            // Device path: only the colours and sceneId vary here; the other arguments are passed
            // as fixed values.
            mIControlModel.setCustomScene(5,false,AppHelper.getSetSceneMap(5, true, sceneId,  0,selectColors), new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    dismissProgress();
                    ToastUtils.show(R.string.global_tip_save_success);
                    finish();
                }

                @Override
                public void onError(String code, String description) {
                    AppHelper.processNetworkError(code, description);
                    dismissProgress();

                }
            });
           
        } else {

            // Group path keeps the scene's existing lightness, saturation and speed and replaces
            // only the colours. On success it posts EventCustomSceneChanged so other screens can
            // react, then closes.
            SYSdk.getGroupInstance().setGroupCustomScene(mIControlModel.getControlModelId(), AppHelper.getSetSceneMapAll(true, sceneId, mCustomScene.getScene_parms().getLightness(), mCustomScene.getScene_parms().getSaturation(), mCustomScene.getScene_parms().getSpeed(), selectColors), new ResultCallBack<CustomScene>() {
                @Override
                public void onSuccess(CustomScene customScene) {
                    LogUtil.d(TAG, "onSuccess() called with: customScene = [" + customScene + "]");
                    EventBus.getDefault().post(new EventCustomSceneChanged(3));
                    dismissProgress();
                    ToastUtils.show(R.string.global_tip_save_success);
                    finish();
                }

                @Override
                public void onError(String code, String description) {
                    AppHelper.processNetworkError(code, description);
                    dismissProgress();

                }
            });
            // For mesh-controllable groups the colours are also pushed over mesh at once, without
            // waiting for the server save to finish.
            if (!mIControlModel.isDevice() && mIControlModel.isMeshControlable() && mCustomScene != null) {
                List<String> hsls = new ArrayList<>();
                for (int i = 0; i < selectColors.size(); i++) {
                    // Flattens every value of every selected-colour map, in list order, into the
                    // scene's colour list before sending.
                    for (Map.Entry<Integer, String> integerStringEntry : selectColors.get(i).entrySet()) {
                        hsls.add(integerStringEntry.getValue());
                    }

                }
                mCustomScene.getScene_parms().setHsls(hsls);
                MeshGroupHelper.getInstance().controlGroupSceneByCustomScene(mIControlModel.getControlModelId(), mCustomScene, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
                    }

                    @Override
                    public void onError(String s, String s1) {
                        LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                    }
                });
            }

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isChanged) {
            mIControlModel.controlLightSceneOrMode(mCustomScene);
        }

    }

    @Override
    public void onAuthChanged(boolean isAuthorize) {
        super.onAuthChanged(isAuthorize);
        // Losing authorisation closes the editor.
        if (!isAuthorize) {
            finish();
        }
    }
}
