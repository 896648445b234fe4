/*
 * Builds a menu of mode entries, each an icon and a label, and shows the checked icon on the entry
 * whose scene value equals the current scene. One constructor fills the list from four built-in
 * icon pairs and string labels, and the other takes the caller's list. setClickScene changes the
 * current scene and redraws every row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    private int mScene = -1;

    public MenuAdapter(int scene) {
        super(R.layout.item_menu);

        this.mScene = scene;
        // The arrays read here are field initializers, which Java runs after super() and before
        // this body, so they are filled when the loop reads them; all three hold four entries.
        List<ItemBean> data = new ArrayList<>() ;
        for (int i = 0 ; i < modeHints.length ; i ++){
            data.add(new ItemBean(res[i],resChecks[i], modeHints[i]));
        }
        this.mData = data;
    }
    public MenuAdapter(int scene, List<ItemBean> data) {
        super(R.layout.item_menu);
        this.mScene = scene;
        this.mData = data;
    }


    private int[] res = {R.mipmap.ic_toplight_mode_read_nromal, R.mipmap.ic_toplight_mode_cinema_nromal, R.mipmap.ic_toplight_mode_warm_nromal, R.mipmap.ic_toplight_mode_night_nromal};
    private int[] resChecks = {R.mipmap.ic_toplight_mode_read, R.mipmap.ic_toplight_mode_cinema, R.mipmap.ic_toplight_mode_warm, R.mipmap.ic_toplight_mode_night};
    private String[] modeHints = {App.getApp().getString(R.string.menu_mode_3), App.getApp().getString(R.string.menu_mode_4), App.getApp().getString(R.string.menu_mode_5), App.getApp().getString(R.string.menu_mode_6)};


    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // An entry whose model is null always shows its unchecked icon.
        SceneBean sceneBean = (SceneBean) item.model;
        // show the checked icon for the currently selected scene
        int icon = sceneBean != null && sceneBean.getValue() == mScene ? item.itemIconCheck : item.itemIcon;
        helper.setText(R.id.item_hint, item.itemTitle).setImageResource(R.id.item_icon, icon);

    }


    public void setClickScene(int scene) {
        this.mScene = scene;
        notifyDataSetChanged();
    }

    public int getClickScene(){
        return this.mScene;
    }
}
