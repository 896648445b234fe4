/*
 * Turns automation models into a sectioned list by grouping them by automation type and placing a
 * header row before each non-empty group, in type order 1, 2, 3. Each item row shows the
 * automation's icon, its name and device icons. It also shows an execute button for type 1 or an
 * on/off toggle for types 2 and 3, plus a status overlay. setData rebuilds all rows, while
 * setItemOnOff and removeAuto edit rows by adapter position, which counts header rows.
 */
package com.dradafen.iot.view.adpter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoAdapter extends BaseSectionQuickAdapter<AutoSection, BaseViewHolder> {
    /**
     * Last model list passed to setData, kept as given.
     */
    List<WisdomModel> infoList;
    /**
     * Order in which groups are emitted; types outside these three are grouped but never added to
     * the shown list.
     */
    int[] wisTypes = {1, 2, 3};

    public AutoAdapter(List<AutoSection> data) {
        super(R.layout.item_auto_content, R.layout.item_auto_title, data);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, AutoSection item) {
       // Header rows use only the icon and name of the header entry.
       helper.setImageResource(R.id.item_icon,item.icon).setText(R.id.item_name,item.name);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoSection item) {
        // Type 1 gets a button and types 2 and 3 get an on/off image from isCheck. Any other type
        // sets neither, so those views keep whatever state the layout or an earlier bind left.
        if (item.autoType==1){
            helper.setVisible(R.id.item_check,false)
                    .setVisible(R.id.item_bt,true)
                    .setVisible(R.id.item_hint,true)
                    .setText(R.id.item_hint,item.hint)
                    .addOnClickListener(R.id.item_bt);
        }else  if (item.autoType==2||item.autoType==3){
            helper.setVisible(R.id.item_check,true)
                    .setVisible(R.id.item_bt,false)
                    .setVisible(R.id.item_hint,true)
                    .setText(R.id.item_hint,item.hint)
                    .setImageResource(R.id.item_check,item.isCheck? R.mipmap.ic_open:R.mipmap.ic_close)
                    .addOnClickListener(R.id.item_check)  ;
        }
        // Hides item_invalid and restores the normal background on every bind, so a reused view
        // does not keep the offline look from a state-9 row.
        helper.setImageResource(R.id.item_icon,item.icon)
          .setText(R.id.item_name,item.name)
          .setImageResource(R.id.item_img1,item.img1)
          .setImageResource(R.id.item_img2,item.img2)
          .setImageResource(R.id.item_img3,item.img3)
          .setImageResource(R.id.item_img4,item.img4)
          .setImageResource(R.id.item_img5,item.img5)
          .setImageResource(R.id.item_img6,item.img6)
          .setImageResource(R.id.item_img7,item.img7)
          .setImageResource(R.id.item_img8,item.img8)
          .setImageResource(R.id.item_img9,item.img9)
          .setImageResource(R.id.item_img10,item.img10)
          .setVisible(R.id.item_invalid,false)
          .setBackgroundRes(R.id.item_view,R.drawable.shape_bg_auto)
          .addOnClickListener(R.id.btn_delete)
          .addOnClickListener(R.id.item_view)
          .addOnLongClickListener(R.id.item_view);
        // State 2 shows a loading icon and state 3 an alert icon. State 9 marks the row offline by
        // hiding both controls, showing item_invalid and switching to the offline background. Any
        // other state hides item_error.
        if (item.state==2){
            helper.setVisible(R.id.item_error, true);
            helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_loading);
        }else if (item.state==3){
            helper.setVisible(R.id.item_error, true);
            helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_alert);
        }else if (item.state==9){
            helper.setVisible(R.id.item_check,false)
                    .setVisible(R.id.item_invalid,true)
                    .setVisible(R.id.item_check,false)
                    .setVisible(R.id.item_bt,false)
                    .setBackgroundRes(R.id.item_view,R.drawable.shape_bg_auto_offline)
            ;
        }
        else {
            helper.setVisible(R.id.item_error, false);
        }
    }

    /**
     * Groups the models by type, flattens the groups with headers and replaces the adapter
     * contents through setNewData.
     */
    public void setData(List<WisdomModel> infoList){
        this.infoList=infoList;
        Map<Integer, List<AutoSection>> map = getIntegerListMap(infoList);
        List<AutoSection> listData = getAutoSectionList(map);
        setNewData(listData);
    }

    public void setItemOnOff(int position,boolean isCheck){
         // The position is an adapter position, headers included; only isCheck changes and only
         // that row redraws.
         getData().get(position).isCheck=isCheck;
         notifyItemChanged(position);
    }

    /**
     * Creates one AutoSection per model, keyed by wisdom type, and keeps the input order within
     * each type. isCheck is true only when onoff is 1, and the source model is kept in object.
     */
    private Map<Integer, List<AutoSection>> getIntegerListMap(List<WisdomModel> infoList) {
        Map<Integer, List<AutoSection>> map = new HashMap<Integer, List<AutoSection>>();
        for (WisdomModel wisdom : infoList) {
            int wisdomType = wisdom.getWisdom().getWisdomType();
            int icon = IconManager.getAutoIcon(wisdom.getWisdom().getWisdomIcon());
            String name = wisdom.getWisdom().getWisdomName();
            long wid = wisdom.getWisdom().getWid();
            int[] imgs = getDevicesIcon(wisdom);

            AutoSection autoSection=new AutoSection(wisdomType,wid,icon,name,getTitleTypeHint(wisdomType),imgs);
            autoSection.isCheck =wisdom.getWisdom().getOnoff()==1;
            autoSection.state =wisdom.getWisdom().getWisdomStatus();
            autoSection.object = wisdom;
            List<AutoSection> list;
            // Creates the group's list the first time a type appears.
            if (!map.containsKey(wisdomType)) {
                list = new ArrayList<>();
                map.put(wisdomType, list);
            } else {
                list = map.get(wisdomType);
            }
            list.add(autoSection);
        }
        return map;
    }

    /**
     * Returns icon resource ids for an automation's devices. For type 2, slot 0 holds the first
     * condition's device, followed by one slot per implement. A null model or wisdom yields ten
     * zero entries.
     */
    private int[] getDevicesIcon(WisdomModel wisdom) {
        if (wisdom==null||wisdom.getWisdom()==null){
            return new int[10];
        }
        int conditionlength=0;
        int implength=0;
        //如果是智能类型 存在条件设备
        if (wisdom.getWisdom().getWisdomType()==2) {
            conditionlength=1 ;
        }
       // Example: type 2 with 3 implements gives 4 slots, and type 1 with 3 implements gives 3.
       implength=wisdom.getWisdomImplements().size();
        int[] res = new int[implength+conditionlength];
        if (wisdom.getWisdom().getWisdomType()==2){
            if (!wisdom.getWisdomConditions().isEmpty()){
                WisdomCondition wisdomCondition= wisdom.getWisdomConditions().get(0);
                res[0] = IconManager.getDeviceAutoIcon(wisdomCondition.getPid(), 2);
            } else {
                // With no conditions the implements start at index 0. For example, 3 implements
                // fill slots 0 to 2 and slot 3 stays 0.
                conditionlength=0;
            }
        }
        for (int i=0;i<wisdom.getWisdomImplements().size();i++){
            WisdomImplement implement= wisdom.getWisdomImplements().get(i);
            String pid = implement.getPid();
            // Group implements (type 1) without a pid take the pid of the cached group with the
            // implement's id.
            if (TextUtils.isEmpty(pid)&&implement.getImplementType()==1){//群组类型
                pid = SYSdk.getCacheInstance().getGroupForId(implement.getId()).getGroupPid();
            }
            // An implement whose pid is still empty leaves its slot at 0. Type 1 asks for icon
            // variant 1 and every other type for variant 2.
            if (!TextUtils.isEmpty(pid)){
                if (implement.getImplementType()==1){
                    res[i+conditionlength] = IconManager.getDeviceAutoIcon(pid, 1);
                }else {
                    res[i+conditionlength] = IconManager.getDeviceAutoIcon(pid, 2);
                }
            }
        }
        return res;
    }

    /**
     * Type 1 gets the manual-execute text and every other type the device-execute text.
     */
    private String getTitleTypeHint(int wisdomType) {
        String type=App.getApp().getString(R.string.auto_page_device_execute);
        if (wisdomType == 1) {
            type=App.getApp().getString(R.string.auto_page_manual_execute);
        }
        return type;
    }

    /**
     * Types 2 and 3 share one header icon and text, but each non-empty type still gets its own
     * header row.
     */
    private List<AutoSection> getAutoSectionList(Map<Integer, List<AutoSection>> map) {
        List<AutoSection> listData = new ArrayList<>();
        for (int i : wisTypes) {
            List<AutoSection> autoList = map.get(i);
            if (autoList != null) {
                if (i == 1) {
                    listData.add(new AutoSection(i,R.mipmap.ic_con_manual, App.getApp().getString(R.string.auto_page_manual_execute)));
                } else if (i == 2 || i == 3) {
                    listData.add(new AutoSection(i, R.mipmap.ic_auto_type_timer2, App.getApp().getString(R.string.auto_page_device_execute)));
                }
                listData.addAll(autoList);
            }
        }
        return listData;
    }

    /**
     * Removes the item at an adapter position and also removes its group header when it was the
     * group's last item.
     */
    public void removeAuto(int position){
        if (getData().size()>=position){
            AutoSection autoSection = getData().get(position);
            int autoType = autoSection.autoType;
            if (getTypeCount(autoType)==1){//如果这一组只有一个 移出组头
                AutoSection removeHead=null;
                for (int i=0;i<getData().size();i++){
                    AutoSection autoSection1 = getData().get(i);
                    // Keeps the last header found for the type; getAutoSectionList adds at most
                    // one header per type.
                    if (autoSection1.autoType==autoType&&autoSection1.isHeader){
                        removeHead=autoSection1;
                    }
                }
                // Removes the item by index before removing the header by object, because removing
                // the header first would shift the item's index down by one. Both rows changed, so
                // the whole list redraws.
                getData().remove(position);
                getData().remove(removeHead);
                notifyDataSetChanged();
            }else {
                remove(position);
            }
        }
    }

    /**
     * Counts item rows of a type and skips headers; a header with two type-1 items gives 2.
     */
    public int getTypeCount(int type){
        int count=0;
        for (AutoSection autoSection:getData()){
            if (autoSection.autoType==type&&!autoSection.isHeader)
                 count++;
        }
        return count;
    }
}
