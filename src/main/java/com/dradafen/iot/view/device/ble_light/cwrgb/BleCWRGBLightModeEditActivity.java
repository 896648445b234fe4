/*
 * Screen for editing the color list of the custom scene named by the "sceneId" extra. Each color
 * becomes a cell in a 3-column grid: type 2 is a filled color, type 3 is the single add cell and
 * type 4 is a blank. Tapping a cell selects it, the picker recolors the selected cell, and a long
 * press deletes a color, keeping a minimum count. The save button sends the chosen colors with
 * setCustomScene. The scene is shown from the model's cache first, replaced when getCustomScene
 * returns, and saved back in onPause.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 编辑自定义模式
 */
@Deprecated
public class BleCWRGBLightModeEditActivity extends BaseControlActivity {


    @BindView(R.id.rv_color)
    RecyclerView mRvColor;
    @BindView(R.id.color_view)
    ColorSelectView mColorView;
    EditColorAdapter mEditColorAdapter;
    private int sceneId;//自定义模式id
    private CustomScene mCustomScene;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mode_color_edit);
        ButterKnife.bind(this);
        initWithIfBleDevice();

        setTitleAndMenu(getString(R.string.cmd_mode), getString(R.string.common_btn_save));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Defaults to 0 when the extra is missing.
        sceneId = getIntent().getIntExtra("sceneId", 0);

        String sceneName = getIntent().getStringExtra("sceneName");
        if (!TextUtils.isEmpty(sceneName)) {
            setTitleAndMenu(sceneName, getString(R.string.common_btn_save));
        }
        mEditColorAdapter = new EditColorAdapter(new ArrayList<ColorBean>());
        mRvColor.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvColor.setAdapter(mEditColorAdapter);
        mColorView.updateColor(0xffffff);

        // A cached scene lets the grid fill at once; the fetched scene replaces it when it
        // arrives.
        CustomScene customScene = mIControlModel.getCacheCustomScene(sceneId);
        if (customScene != null) {
            mCustomScene = customScene;
        }

        showProgress(R.string.global_tip_querying);
        mIControlModel.getCustomScene(sceneId, new ResultCallBack<CustomScene>() {
            @Override
            public void onSuccess(CustomScene data) {
                dismissProgress();
                if (data != null) {
                    mCustomScene = data;
                    // The refresh is posted with runOnUiThread so the adapter update runs on the
                    // UI thread, whatever thread the callback uses.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateView();
                        }
                    });
                }
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_get_information_failed);
            }
        });
        // This shows the cached scene straight away; with no cache, the grid stays empty until the
        // fetch succeeds.
        updateView();
    }


    private void updateView() {
        if (mCustomScene != null) {
            List<ColorBean> colorBeans = getColorBeans();

            mEditColorAdapter.setNewData(colorBeans);
        }
    }

    /**
     * 把自定义模式转换成颜色选择相关的数据
     */
    private List<ColorBean> getColorBeans() {
        // Worked example: 3 HSL strings give 3 type-2 cells, then 3 filler cells of type 3, 4 and
        // 4, for 6 cells. With 6 or more strings no filler is added. The defaults below are used
        // only when a scene exists but has no parameters.
        List<ColorBean> colorBeans = new ArrayList<>();

        List<String> hslColors;
        if (mCustomScene != null && mCustomScene.getScene_parms() != null) {
            hslColors = mCustomScene.getScene_parms().getHsls();
        } else {
            hslColors = new ArrayList<>();
            // Scene 7 defaults to five colors, so it gets a single add cell; any other scene gets
            // three colors.
            if (sceneId == 7) {
                hslColors.add("0000ffff7fff");
                hslColors.add("2aaaffff7fff");
                hslColors.add("aaaaffff7fff");

                hslColors.add("5555ffff7fff");
                hslColors.add("d554ffff7fff");
            } else {
                hslColors.add("0000ffff7fff");
                hslColors.add("5555ffff7fff");
                hslColors.add("aaaaffff7fff");
            }
        }


        for (int i = 0; i < hslColors.size(); i++) {
            ColorBean colorBean = new ColorBean();

            colorBean.setType(2);
            colorBean.setColor(ColorUtils.parseHslToColor(hslColors.get(i)));
            colorBeans.add(colorBean);
        }
        //补齐最多6个颜色
        if (hslColors.size() < 6) {
            int size = 6 - hslColors.size();
            for (int i = 0; i < size; i++) {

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
                List<ColorBean> colorBeans = adapter.getData();
                ColorBean colorBean = colorBeans.get(position);
                // Types 1 and 2 select the cell and load its color into the picker. Type 3 turns
                // into a random color and passes the add role to the next cell. Type 4 does
                // nothing.
                switch (colorBean.getType()) {
                    case 1:
                    case 2://可选
                        mColorView.updateColor(colorBean.getColor());
                        mEditColorAdapter.setClickPosition(position);
                        mEditColorAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        //随机取色
                        colorBean.setType(2);
                        colorBean.setColor(randomColor());

                        // Position 5 is the sixth and last cell, so it has no next cell to become
                        // the add cell.
                        if (position != 5) {
                            colorBeans.get(position + 1).setType(3);
                        }

                        mEditColorAdapter.setClickPosition(position);
                        mColorView.updateColor(colorBean.getColor());
                        mEditColorAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        mEditColorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorBean> colorBeans = adapter.getData();
                ColorBean colorBean = colorBeans.get(position);
                //至少要保留的颜色取决于模式id
                int needLeastColorSize = sceneId == 10 ? 3 : 1;
                if (getColorSize(colorBeans) <= needLeastColorSize) {
                    ToastUtils.show(AppHelper.format(Locale.ENGLISH, getString(R.string.custom_scene_limit_format), needLeastColorSize));

                    return false;
                }

                // Only filled cells are removed. Later cells shift left, and a new cell is
                // appended so the count stays the same; it becomes the add cell only if none
                // exists, otherwise a blank.
                if (colorBean.getType() == 2) {

                    colorBeans.remove(position);
                    ColorBean colorAdd = new ColorBean();
                    colorAdd.setType(hasAddItem() ? 4 : 3);
                    colorBeans.add(colorAdd);
                    mEditColorAdapter.notifyDataSetChanged();
                    return true;
                }

                return false;
            }
        });

        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                // Color 0 is rejected.
                if (color == 0) {
                    return false;
                }
                LogUtil.d(TAG, "onColorSelected() called with: color = [" + color + "]");

                mColorView.updateColor(color);
                // The picker has already updated, but a cell changes only if one is selected;
                // getCheckedPosition returns -1 when none is.
                int clickPosition = mEditColorAdapter.getCheckedPosition();
                //当前没有选中颜色块
                if (clickPosition == -1) {
                    return false;
                }
                ColorBean colorBean = mEditColorAdapter.getItem(clickPosition);
                if (colorBean != null) {
                    colorBean.setColor(color);
                    mEditColorAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    /**
     * Counts only filled (type 2) cells, so add and blank cells do not count toward the minimum.
     */
    private int getColorSize(List<ColorBean> colorBeans) {
        int size = 0;
        for (int i = 0; i < colorBeans.size(); i++) {
            if (colorBeans.get(i).getType() == 2) {
                size++;
            }
        }

        return size;
    }

    private boolean hasAddItem() {
        for (ColorBean colorBean : mEditColorAdapter.getData()) {
            if (colorBean.getType() == 3) {
                return true;
            }
        }


        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }


    private void initView() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This saves mCustomScene as loaded; edits in the grid are sent only through the save
        // button.
        mIControlModel.saveCustomScene(sceneId, mCustomScene);

    }

    /**
     * An empty selection shows a toast and sends nothing. On success the screen closes; on error
     * it stays open with the edits in place.
     */
    @OnClick(R.id.tv_bar_menu)
    public void onViewClicked() {
        List<Map<Integer, String>> selectColors = mEditColorAdapter.getSelectColors();
        if (selectColors.isEmpty()) {
            ToastUtils.show(R.string.scene_edit_tip_no_color);
            return;
        }
        showProgress(R.string.global_tip_saving);
        mIControlModel.setCustomScene(5, false, AppHelper.getSetSceneMap(5, true, sceneId, 0, selectColors), new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_save_success);
                finish();
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
                dismissProgress();


            }
        });

    }

    @Override
    protected void getDeviceStatus() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    /**
     * Device-state updates do not change anything on this screen.
     */
    @Override
    protected void notifyDeviceState() {

    }
}
