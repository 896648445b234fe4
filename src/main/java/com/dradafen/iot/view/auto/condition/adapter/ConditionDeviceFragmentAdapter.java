/*
 * Binds device cards for the condition picker. Each card of type 0 shows a device's name, room and
 * icon, plus a check mark when that device's id is in the condition id list that AutoManager
 * returns when the adapter is built.
 */
package com.dradafen.iot.view.auto.condition.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.IconManager;

import java.util.List;

public class ConditionDeviceFragmentAdapter extends BaseItemDraggableAdapter<CardBean, BaseViewHolder> {
    private static final String TAG = "ConditionDeviceAdapter";
    /**
     * Condition device ids read once in the constructor; convert tests each bound card's device id
     * against this list.
     */
    private List<Integer> conditionDevices;
    public ConditionDeviceFragmentAdapter(List<CardBean> dataList) {
        super(dataList);
        // A row's view type is the card's cardType field.
        setMultiTypeDelegate(new MultiTypeDelegate<CardBean>() {
            @Override
            protected int getItemType(CardBean bean) {
                return bean.cardType;
            }
        });
        // Only type 0 has a layout registered, and convert binds only that type.
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_card_condition_device);
        conditionDevices = AutoManager.getInstance().getConditionDids();
    }

    @Override
    protected void convert(BaseViewHolder holder, CardBean bean) {

        if (bean.cardType == 0) {
            // Cards without a device model are skipped and nothing is set on the row.
            if (bean.deviceModel == null){
                return;
            }
            // The check flag is recomputed on every bind from the condition id list, replacing
            // whatever value the card held before.
            if(conditionDevices.contains(bean.deviceModel.getDeviceId())){
                bean.cardCheck=true;
            }else {
                bean.cardCheck=false;
            }
            String productId = bean.deviceModel.getProductId();
            String deviceName = AppHelper.getDeviceName(bean.deviceModel);
            int icon = IconManager.getDeviceIcon(productId, 2);
            // Registering a child click on the icon lets the owner receive icon taps through the
            // adapter's child-click listener.
            holder.setText(R.id.item_title, deviceName)
                    .setText(R.id.item_room, AppHelper.getRoomName(bean.deviceModel.getRoomId()))
                    .setImageResource(R.id.item_icon, icon)
                    .addOnClickListener(R.id.item_icon)
                    .setVisible(R.id.item_check, bean.cardCheck);
            AppHelper.applyColorFilter(bean.cardCheck, (ImageView) holder.getView(R.id.item_check));
            // In this app mode, a device with status 1 gets a white background and a hidden hint;
            // any other status gets a grey background and shows the hint.
            if(AppHelper.isNvcApp()){
                holder.setBackgroundColor(R.id.item_view,Color.parseColor(
                        bean.deviceModel.getDeviceStatus() == 1 ? "#ffffff" : "#ffe8e8e8"))
                        .setVisible(R.id.item_check_hint, bean.deviceModel.getDeviceStatus() != 1 );
            }
        }
    }

    /**
     * Flips the check flag of the card at pos and rebinds that row; a pos at or past the end of
     * the data is ignored.
     */
    public void checkDevice(int pos){
        if(getData().size()>pos){
            (getData().get(pos)).cardCheck = !getData().get(pos).cardCheck;
            notifyItemChanged(pos);
        }
    }
}
