/*
 * Shows automations (WisdomModel) as a sectioned list of header rows and content rows. setData
 * turns each model into an AutoSection in getIntegerList, which works out the count hint, the icon
 * strip from getDevicesIcon, the on/off flag, the status and the error and loading flags. convert
 * then draws a content row: autoType 1 gets an execute button, and other types get either a
 * clickable toggle or read-only on/off text, depending on editable. editable is set in the
 * constructor and re-read in setData. removeAuto and removeWisdom take rows out, and removeAuto
 * also drops a type's header once its last content row is gone.
 */
package com.dradafen.iot.view.adpter;

import android.text.TextUtils;
import android.view.animation.RotateAnimation;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutoListAdapter extends BaseSectionQuickAdapter<AutoSection, BaseViewHolder> {


    /**
     * Holds the model list last passed to setData.
     */
    List<WisdomModel> infoList;
    /**
     * When true, non-manual rows show a clickable check icon; when false, they show on/off text
     * instead.
     */
    private boolean editable;

    public AutoListAdapter(List<AutoSection> data, boolean isCurrentHomeAdmin) {
        // The first layout is for content rows and the second for header rows.
        super(R.layout.item_auto_content, R.layout.item_auto_list_title, data);
        this.editable = isCurrentHomeAdmin;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final AutoSection item) {
        // Header rows bind only their icon and name.
        helper.setImageResource(R.id.item_icon, item.icon)
                .setText(R.id.item_name, item.name);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoSection item) {
        try {
            // Stops any rotation left on a recycled view; the status checks below restart it only
            // for loading rows, so without this a reused view could keep spinning.
            helper.getView(R.id.item_error).clearAnimation();
            // autoType 1 rows get an execute button wired to the child-click listener and no
            // toggle.
            if (item.autoType == 1) {
                helper.getView(R.id.item_bt).setEnabled(true);
                helper.setVisible(R.id.item_check, false)
                        .setVisible(R.id.item_check_desp, false)
                        .setVisible(R.id.item_bt, true)
                        .setVisible(R.id.item_hint, true)
                        .setText(R.id.item_hint, item.hint)
                        .addOnClickListener(R.id.item_bt);
                // Looks the automation up again in AutoManager by wid. When it has no implements,
                // the button stays enabled, the case is logged, and on the isNvcApp build the
                // button gets the grey background instead of the normal shape.
                WisdomModel auto = AutoManager.getInstance().getAuto(item.wid);
                if (auto == null || auto.getWisdomImplements() == null || auto.getWisdomImplements().size() == 0) {
                    LogUtil.e(TAG, "onItemChildClick() called 空的一键执行，不支持执行" + item.wid);
                    if (AppHelper.isNvcApp()) {
                         helper.getView(R.id.item_bt).setBackgroundResource(R.mipmap.icon_auto_dialog_grey1);
                    }
                } else {
                    if (AppHelper.isNvcApp())
                        helper.getView(R.id.item_bt).setBackgroundResource(R.drawable.shape_button_auto_sy);
                }
            } else {
                // Other types show the check icon only when editable and the description text
                // otherwise.
                helper.setVisible(R.id.item_check, editable)
                        .setVisible(R.id.item_check_desp, !editable)
                        .setVisible(R.id.item_bt, false)
                        .setVisible(R.id.item_hint, true)
                        .setText(R.id.item_hint, item.hint);
                if (editable) {
                    helper.setImageResource(R.id.item_check, item.isCheck ? R.mipmap.ic_open : R.mipmap.ic_close);
                    helper.addOnClickListener(R.id.item_check);
                } else helper.setText(R.id.item_check_desp, item.isCheck ? R.string.cmd_open : R.string.cmd_close);
            }
            helper.setText(R.id.item_name, item.name)
                    .setImageResource(R.id.item_img1, item.img1)
                    .setImageResource(R.id.item_img2, item.img2)
                    .setImageResource(R.id.item_img3, item.img3)
                    .setImageResource(R.id.item_img4, item.img4)
                    .setImageResource(R.id.item_img5, item.img5)
                    .setImageResource(R.id.item_img6, item.img6)
                    .setImageResource(R.id.item_img7, item.img7)
                    .setImageResource(R.id.item_img8, item.img8)
                    .setImageResource(R.id.item_img9, item.img9)
                    .setImageResource(R.id.item_img10, item.img10)
                    .setVisible(R.id.item_invalid, false);

            // Loading is tested first, so a row whose status is 2 or that has any sub-item at
            // status 2 shows the spinning icon even when it also has error items.
            if (item.state == 2 || item.itemHasLoading) {
                helper.setVisible(R.id.item_error, true)
                        .setImageResource(R.id.item_error, R.mipmap.ic_auto_loading);
                AppHelper.applyColorFilter(true, helper, R.id.item_error);
                RotateAnimation rotateAnimationInfinite = AnimationUtils.getRotateAnimationInfinite(1_000);
                helper.getView(R.id.item_error).startAnimation(rotateAnimationInfinite);
            } else if (item.state == 3) {
                helper.setVisible(R.id.item_error, false);

            } else if ((item.state == 9 || item.state == 10)) {
                helper.setVisible(R.id.item_error, false);
            } else {
                if (item.itemError) {
                    helper.setVisible(R.id.item_error, true)
                            .setImageResource(R.id.item_error, R.mipmap.ic_auto_alert);
                } else
                    helper.setVisible(R.id.item_error, false);
                helper.setVisible(R.id.item_error, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces every row, and re-reads the admin flag so that editable matches the current home.
     */
    public void setData(List<WisdomModel> models) {
        this.infoList = models;
        editable = AppHelper.isCurrentHomeAdmin();
        setNewData(getIntegerList(models));
    }


    /**
     * Sets the check flag of the row at pos and redraws only that row; pos must be a valid index
     * into getData().
     */
    public void setItemOnOff(int pos, boolean onOff) {
        (getData().get(pos)).isCheck = onOff;
        notifyItemChanged(pos);
    }

    /**
     * Makes one content AutoSection per model, in input order. Each model must have a non-null
     * getWisdom() and getWisdomImplements().
     */
    private List<AutoSection> getIntegerList(List<WisdomModel> models) {
        List<AutoSection> itemList = new ArrayList<>();
        for (WisdomModel model : models) {
            int autoType = model.getWisdom().getWisdomType();
            int autoIcon = IconManager.getAutoIcon(model.getWisdom().getWisdomIcon());
            String autoName = model.getWisdom().getWisdomName();
            long wid = model.getWisdom().getWid();
            int[] devicesIcon = getDevicesIcon(model);
            int count = model.getWisdomImplements().size();
            String s = AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.scene_list_page_device_count), count);
            // For a count of 1 the word "devices" becomes "device", but only if the formatted
            // string contains that English word.
            if (count == 1) {
                s = s.replace("devices", "device");
            }

            AutoSection daySection = new AutoSection(autoType, wid, autoIcon, autoName, s, devicesIcon);
            // An onoff value of 1 means checked, and any other value means unchecked.
            daySection.isCheck = model.getWisdom().getOnoff() == 1;
            daySection.state = model.getWisdom().getWisdomStatus();
            daySection.object = model;
            daySection.itemError = getWisdomHasErrorItem(model);
            daySection.itemHasLoading = getWisdomHasLoadingItem(model);
            itemList.add(daySection);
        }
        return itemList;
    }

    /**
     * Returns true as soon as any condition, then any implement, has status 3, 9 or 10. Null lists
     * are skipped, so a model with neither list gives false.
     */
    public boolean getWisdomHasErrorItem(WisdomModel model) {
        List<WisdomImplement> implementList = model.getWisdomImplements();
        List<WisdomCondition> conditionList = model.getWisdomConditions();
        if (conditionList != null) {
            for (int i = 0; i < conditionList.size(); i++) {
                WisdomCondition e = conditionList.get(i);
                if (e.getConditionStatus() == 3 || e.getConditionStatus() == 9 || e.getConditionStatus() == 10) {
                    return true;
                }
            }
        }
        if (implementList != null) {
            for (int i = 0; i < implementList.size(); i++) {
                WisdomImplement e = implementList.get(i);
                if (e.getImplementStatus() == 3 || e.getImplementStatus() == 9 || e.getImplementStatus() == 10) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as getWisdomHasErrorItem, but it looks for status 2, which feeds the loading
     * spinner in convert.
     */
    public boolean getWisdomHasLoadingItem(WisdomModel model) {
        List<WisdomImplement> implementList = model.getWisdomImplements();
        List<WisdomCondition> conditionList = model.getWisdomConditions();
        if (conditionList != null) {
            for (int i = 0; i < conditionList.size(); i++) {
                WisdomCondition e = conditionList.get(i);
                if (e.getConditionStatus() == 2) {
                    return true;
                }
            }
        }
        if (implementList != null) {
            for (int i = 0; i < implementList.size(); i++) {
                WisdomImplement e = implementList.get(i);
                if (e.getImplementStatus() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The array length is 1 plus the implements for type 1, or 1 plus conditions plus implements
     * otherwise, with a minimum of 10. Slots left unfilled stay 0. A null model or wisdom gives 10
     * zeros. Example: 2 conditions and 3 implements give length 10, with slots 0–1 for conditions,
     * 2 for the chain icon, 3–5 for implements and 6–9 at 0.
     */
    private int[] getDevicesIcon(WisdomModel model) {
        int modelSize = 1;
        if (model == null || model.getWisdom() == null) return new int[10];
        if (model.getWisdom().getWisdomType() == 1) {
            modelSize = modelSize + model.getWisdomImplements().size();
        } else {
            modelSize = modelSize + model.getWisdomConditions().size() + model.getWisdomImplements().size();
        }

        if (modelSize < 10) {
            modelSize = 10;
        }
        int[] name = new int[modelSize];
        int size = 0;
        int type = model.getWisdom().getWisdomType();
        // For type 1, slot 0 holds the manual icon, so implements start at slot 1. For other
        // types, implements start just after the chain icon that follows the conditions.
        if (type == 1) {
            name[0] = R.mipmap.ic_con_manual;
            size = 1;
        } else {
            List<WisdomCondition> conditionList = model.getWisdomConditions();
            for (int i = 0; i < conditionList.size(); i++) {
                WisdomCondition e = conditionList.get(i);
                if (e.getConditionType() == 3) {
                    name[i] = R.mipmap.ic_atuo_timing;
                } else {
                    name[i] = IconManager.getDeviceAutoIcon(e.getPid(), 2);
                }
            }
            size = conditionList.size();
            name[size] = R.mipmap.icon_chain;
            size++;
        }
        for (int i = 0; i < model.getWisdomImplements().size(); i++) {
            WisdomImplement e = model.getWisdomImplements().get(i);
            if (e.getImplementType() == 3) {
                name[i + size] = R.mipmap.ic_notify_scenegraph_normal;
            } else if ((e.getImplementType() == 1 || e.getImplementType() == 2)) {
                String pid = e.getPid();
                // A group implement (type 1) with no pid falls back to the group's pid from the
                // SDK cache, looked up by the implement's id.
                if (TextUtils.isEmpty(pid) && e.getImplementType() == 1) {
                    pid = SYSdk.getCacheInstance().getGroupForId(e.getId()).getGroupPid();
                }
                if (!TextUtils.isEmpty(pid)) {
                    LogUtil.d(TAG, "getDevicesIcon() called with: autoInfo = [" + pid + "]");
                    if (e.getImplementType() == 1) {
                        name[i + size] = IconManager.getDeviceAutoIcon(pid, 1);
                    } else {
                        name[i + size] = IconManager.getDeviceAutoIcon(pid, 2);
                    }
                } else {
                    name[i + size] = R.mipmap.ic_common_device;
                }
            } else {
                name[i + size] = R.mipmap.ic_common_device;
            }

        }
        // When slot 9 is filled, meaning ten or more icons, it is replaced with the ellipsis.
        // Example: 4 conditions fill slots 0–3, the chain icon takes slot 4 and 6 implements fill
        // slots 5–10, so implement 4 in slot 9 becomes the ellipsis.
        if (name[9] != 0) {
            name[9] = R.mipmap.ic_scene_ellipsis;
        }

        return name;
    }

    /**
     * Returns the manual-execute text for type 1 and the device-execute text for any other type.
     */
    private String getTitleTypeHint(int type) {
        String hint = App.getApp().getString(R.string.auto_page_device_execute);
        if (type == 1) {
            hint = App.getApp().getString(R.string.auto_page_manual_execute);
        }
        return hint;
    }

    /**
     * The argument is a row position. If other content rows of the same type remain, the library's
     * remove handles the single row. Otherwise the row is removed by index, and the type's header
     * (the last matching header found) is removed by object, so the index shift from the first
     * removal does not matter; then the whole list is refreshed.
     */
    public void removeAuto(int removeWisdomType) {
        int wisdomType = (getData().get(removeWisdomType)).autoType;
        if (getTypeCount(wisdomType) != 1) {
            remove(removeWisdomType);
        } else {
            AutoSection removeItem = null;
            for (int i = 0; i < getData().size(); i++) {
                AutoSection item = getData().get(i);
                if (item.autoType == wisdomType && item.isHeader) {
                    removeItem = item;
                }
            }
            getData().remove(removeWisdomType);
            getData().remove(removeItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Counts only content rows of the type; header rows are excluded.
     */
    public int getTypeCount(int wisdomType) {
        int count = 0;
        for (AutoSection item : getData()) {
            if (item.autoType == wisdomType && !item.isHeader) {
                count++;
            }
        }
        return count;
    }

    /**
     * Finds the last row whose wid matches and removes it; if no row matches, nothing happens.
     */
    public void removeWisdom(long wid) {
        int removeWisdomType = -1;
        for (int i = 0; i < getData().size(); i++) {
            AutoSection item = getData().get(i);
            if (item.wid == wid) {
                removeWisdomType = i;
            }
        }
        LogUtil.d(TAG, "removeWisdom() called with: wid = [" + wid + "] position=" + removeWisdomType);
        if (removeWisdomType != -1) remove(removeWisdomType);

    }
}
