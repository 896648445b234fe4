/*
 * Renders the home screen cards in a draggable list. Each CardBean's cardType picks its layout:
 * type 0 is a device or group card and type 5 is the add card. convert fills a device card from
 * its DeviceModel, using the inner StateBean for the status text, and fills a group card from its
 * GroupModel with an online count. The isMenuMode and menuType fields are shared by drawing and by
 * the multi-select helpers. setMenuMode switches the mode and redraws, and the selection helpers
 * then read or flip each bean's cardCheck. updateOnceDevice and updateOnceGroupId put a fresh
 * model from the SDK cache into one card and redraw only that position.
 */
package com.dradafen.iot.view.adpter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeAdapter extends BaseItemDraggableAdapter<CardBean, BaseViewHolder> {
    /**
     * In DEVICE menu mode only device cards show a checkbox and group cards are greyed. GROUP does
     * the reverse. NONE matches neither branch in the selection helpers, so they count and collect
     * nothing.
     */
    public static final int MENU_TYPE_NONE = 0;
    public static final int MENU_TYPE_DEVICE = 1;
    public static final int MENU_TYPE_GROUP = 2;
    private static final String TAG = "HomeAdapter";
    /**
     * Together with menuType, this decides which cards show a checkbox and which get the offline
     * background. Both fields change only through setMenuMode.
     */
    boolean isMenuMode = false;
    int menuType = 0;

    public HomeAdapter(List<CardBean> data) {
        super(data);
        // The view type is the bean's cardType as it stands, and layouts are registered only for
        // types 0 and 5.
        this.setMultiTypeDelegate(new MultiTypeDelegate<CardBean>() {
            @Override
            protected int getItemType(CardBean entity) {
                return entity.cardType;
            }
        });

        // 0: 设备/群组卡片, 5: 添加卡片
        getMultiTypeDelegate().registerItemType(0, R.layout.item_card_device).registerItemType(5, AppHelper.isNvcApp() ? R.layout.item_card_add_nvc : R.layout.item_card_add);
    }

    /**
     * When a card holds both models it is drawn as a device, because deviceModel is checked first.
     * A type 0 card with neither model returns before any binding, so the view keeps whatever it
     * last showed. Every other cardType, including the add card, only gets a click listener on
     * add_device.
     */
    @Override
    protected void convert(BaseViewHolder helper, CardBean bean) {
        // 数据为null时直接取消后续动作
        switch (bean.cardType) {
            case 0:
                if (bean.deviceModel == null && bean.mGroupModel == null) return;
                if (bean.deviceModel != null) {
                    boolean isOnOff = DeviceHelper.isOnOff(bean.deviceModel);
                    String pid = bean.deviceModel.getProductId();
                    String roomName = AppHelper.getRoomName(bean.deviceModel.getRoomId());
                    String deviceName = AppHelper.getDeviceName(bean.deviceModel);
                    int deviceState = bean.deviceModel.getDeviceStatus();
                    bean.deviceModel.isLocalDevice();
                    bean.deviceModel.isIllegalDevice();

                    boolean deviceOnline = isDeviceOnline(bean);
                    // An offline device is always treated as off, and this flag then drives both
                    // icons and the StateBean hint.
                    if (!deviceOnline) isOnOff = false;

                    int card_dev_ico_id = IconManager.getDeviceCardIcon(pid, isOnOff, 2);
                    int card_state_dev_ico_id = IconManager.getDeviceCardStateIcon(pid, isOnOff);

                    // invoke only fills statusStr, so onOff and deviceName come back unchanged.
                    StateBean stateBean = new StateBean(bean, isOnOff, pid, deviceName, deviceState).invoke();
                    boolean onOff = stateBean.isOnOff();
                    deviceName = stateBean.getDeviceName();
                    String statusStr = stateBean.getStatusStr();
                    boolean cardCheck = bean.cardCheck;

                    int background;
                    // In menu mode, shared devices and all devices in group menu mode get the
                    // offline background. This matches checkAll, which never selects them.
                    if (isMenuMode && (bean.deviceModel.isDeviceShared() || (menuType == MENU_TYPE_GROUP))) {
                        background = R.mipmap.bg_card_device_offline;
                    } else {
                        background = deviceOnline ? R.mipmap.bg_card_device : R.mipmap.bg_card_device_offline;
                    }
                    // If isShowOnOff is false (no on/off, or more than one switch), a closed or
                    // closing curtain text is grey, and any other text is accent when online and
                    // grey when offline. If it is true, accent follows onOff. Example: a
                    // one-switch light that is off gives text_uncheck.
                    int textColor = (!isShowOnOff(pid)) ? (App.getApp().getString(R.string.curtain_close).equalsIgnoreCase(statusStr) || App.getApp().getString(R.string.curtain_closing).equalsIgnoreCase(statusStr)) ? AppHelper.getColor(R.color.text_uncheck) : deviceOnline ? AppHelper.getColor(R.color.colorAccent) : AppHelper.getColor(R.color.text_uncheck) : onOff ? AppHelper.getColor(R.color.colorAccent) : AppHelper.getColor(R.color.text_uncheck);
                    // item_check stays visible only in device menu mode. item_local starts hidden
                    // here and the badge logic below may show it.
                    helper
                        .setImageResource(R.id.item_icon_indicator, card_state_dev_ico_id)
                        .setVisible(R.id.item_icon_indicator, isHaveOff(bean.deviceModel.getProductId(), bean.deviceModel))
                        .setGone(R.id.item_check, isMenuMode && menuType == MENU_TYPE_DEVICE)
                        .setText(R.id.item_title, deviceName)
                        .setText(R.id.item_room, roomName)
                        .setText(R.id.item_status, statusStr)
                        .setTextColor(R.id.item_status, textColor)
                        .setImageResource(R.id.item_icon, card_dev_ico_id)
                        .setBackgroundRes(R.id.item_view, background)
                        .addOnClickListener(R.id.item_icon)
                        .setImageResource(R.id.item_check, cardCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)//多选模式
                        .setVisible(R.id.item_room, true)
                        .setVisible(R.id.item_status, true)
                        .setVisible(R.id.item_local, false);//默认隐藏
                    // The BLE mesh badge wins. Otherwise a device with localStatus 1 shows the
                    // local-storage label when MQTT is disconnected or its deviceStatus is not 1.
                    if (AppHelper.isBleMeshDevice(bean.deviceModel)) {
                        helper.setVisible(R.id.item_local, true).setBackgroundRes(R.id.item_local, R.drawable.shape_bg_device_local).setTextColor(R.id.item_local, AppHelper.getColor(R.color.text_uncheck)).setText(R.id.item_local, R.string.home_page_device_ble);
                    } else if (bean.deviceModel.getLocalStatus() == 1 && (!SYSdk.getResourceManager().getMqttIsConnect() || bean.deviceModel.getDeviceStatus() != 1)) {
                        helper.setVisible(R.id.item_local, true).setBackgroundRes(R.id.item_local, R.drawable.shape_bg_device_local).setTextColor(R.id.item_local, AppHelper.getColor(R.color.text_uncheck)).setText(R.id.item_local, R.string.device_storage_local);
                    } else {
                        helper.setVisible(R.id.item_local, false);
                    }
                    // The dot appears only in the NVC build, and only on the device whose handle
                    // MAC equals the current mesh connection MAC.
                    helper.setVisible(R.id.item_blu_dot, AppHelper.isNvcApp() && isMainMac(bean.deviceModel));
                } else {
                    //group
                    boolean isOnOff = GroupHelper.isOnOff(bean.mGroupModel);
                    String pid = GroupHelper.getPid(bean.mGroupModel);
                    String deviceName = bean.mGroupModel.getGroupName();
                    // Group cards always show the default room name.
                    String roomName = App.getApp().getString(R.string.room_name_default);
                    // As with devices, an offline group is drawn as off for both icons.
                    if (!isGroupOnline(bean)) isOnOff = false;
                    int card_dev_ico_id = IconManager.getDeviceCardIcon(pid, isOnOff, 1);
                    int card_state_dev_ico_id = IconManager.getDeviceCardStateIcon(pid, isOnOff);
                    boolean cardCheck = bean.cardCheck;

                    int background;
                    int textColor;
                    // Groups are greyed in device menu mode. Otherwise the status text is always
                    // accent, whatever the on/off state, and only the background follows online
                    // state.
                    if (isMenuMode && (menuType == MENU_TYPE_DEVICE)) {
                        textColor = AppHelper.getColor(R.color.text_uncheck);
                        background = R.mipmap.bg_card_device_offline;
                    } else {
                        background = isGroupOnline(bean) ? R.mipmap.bg_card_device : R.mipmap.bg_card_device_offline;
                        textColor = AppHelper.getColor(R.color.colorAccent);
                    }

                    // For groups the status line is the online count from
                    // getGroupStateDescription, not an on/off hint.
                    helper
                        .setImageResource(R.id.item_icon_indicator, card_state_dev_ico_id)
                        .setVisible(R.id.item_icon_indicator, isHaveOff(bean.mGroupModel.getGroupPid()))
                        .setText(R.id.item_title, deviceName)
                        .setText(R.id.item_room, roomName)
                        .setText(R.id.item_status, getGroupStateDescription(bean.mGroupModel))
                        .setTextColor(R.id.item_status, textColor)
                        .setGone(R.id.item_check, isMenuMode && menuType == MENU_TYPE_GROUP)
                        .setVisible(R.id.item_blu_dot, false)
                        .setImageResource(R.id.item_icon, card_dev_ico_id)
                        .setBackgroundRes(R.id.item_view, background)
                        .addOnClickListener(R.id.item_icon)
                        .setImageResource(R.id.item_check, cardCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)//多选模式
                        .setVisible(R.id.item_room, true)
                        .setVisible(R.id.item_status, true)
                        .setVisible(R.id.item_local, false);//默认隐藏
                    // Groups only ever get the BLE badge. Every other group keeps item_local
                    // hidden from the chain above.
                    if (AppHelper.isBleMeshGroup(bean.mGroupModel)) {
                        helper.setVisible(R.id.item_local, true).setBackgroundRes(R.id.item_local, R.drawable.shape_bg_device_local).setTextColor(R.id.item_local, AppHelper.getColor(R.color.text_uncheck)).setText(R.id.item_local, R.string.home_page_device_ble);
                    }

                }
                break;
            default:
                helper.addOnClickListener(R.id.add_device);
                break;
        }
    }

    /**
     * Counts online members and formats them as "<online label>:online/total". For example, 2 of 3
     * online gives ":2/3" after the label, and an empty group gives ":0/0".
     */
    public String getGroupStateDescription(GroupModel groupModel) {
        List<DeviceModel> devicesInGroup = AppHelper.getDevicesInGroup(groupModel);
        int numOnline = 0;
        for (DeviceModel deviceModel : devicesInGroup) {
            if (AppHelper.isDeviceOnLine(deviceModel))
                numOnline++;
        }

        return App.getApp().getResources().getString(R.string.device_power_online) + ":" + numOnline + "/" + devicesInGroup.size();
    }

    /**
     * Both MACs must be non-null and equal by exact, case-sensitive match. Any exception from the
     * SDK lookup counts as false.
     */
    private boolean isMainMac(DeviceModel dm) {
        try {
            String meshConnectMac = SYSdk.getSigMeshInstance().getMeshConnectMac();
            String deviceMac = dm.getHandleDeviceMac();

            if (meshConnectMac != null && deviceMac != null && meshConnectMac.equals(deviceMac)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private boolean isDeviceOnline(CardBean item) {
        boolean deviceOnline = AppHelper.isDeviceOnLine(item.deviceModel);//设备是否在线
        return deviceOnline;
    }

    private boolean isGroupOnline(CardBean item) {
        boolean groupOnline = GroupHelper.isOnLine(item.mGroupModel);
        return groupOnline;
    }

    /**
     * True only for products with on/off and exactly one switch. An empty pid or a missing
     * manifest gives false, which sends the text colour to the curtain/online rule.
     */
    private boolean isShowOnOff(String pid) {
        if (TextUtils.isEmpty(pid)) return false;
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
        if (manifest == null) return false;
        return manifest.getDeviceConfig().isHaveOnOff() && manifest.getDeviceConfig().getDeviceSwitchNum() == 1;
    }

    /**
     * The group form, where the indicator simply follows the manifest's on/off flag.
     */
    private boolean isHaveOff(String pid) {
        if (TextUtils.isEmpty(pid)) return false;
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
        if (manifest == null) return false;
        return manifest.getDeviceConfig().isHaveOnOff();
    }

    /**
     * For the 8-key wall panel, the indicator shows when any of key types 0 to 3 is not 1. Types
     * {1,1,1,2} show it, and all four equal to 1 hide it. With no device state the indicator is
     * hidden.
     */
    private boolean isHaveOff(String pid, DeviceModel item) {
        if (TextUtils.isEmpty(pid)) return false;
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
        if (manifest == null) return false;
        if (manifest instanceof WallPanel8KeyManifest) {
            DeviceState on = DeviceState.getDeviceState(item);
            if (on == null) return false;
            int[] types = on.getKeyTypes(0, 1, 2, 3);
            return types[0] != 1 || types[1] != 1 || types[2] != 1 || types[3] != 1;
        } else {
            return manifest.getDeviceConfig().isHaveOnOff();
        }
    }

    /**
     * Keeps every card's cardCheck as it is and redraws the whole list.
     */
    public void setMenuMode(int menuType, boolean isMenuMode) {
        this.isMenuMode = isMenuMode;
        this.menuType = menuType;
        notifyDataSetChanged();
    }

    /**
     * Sets cardCheck to isCheck on every bean, add cards included, before the redraw.
     */
    public void setMenuMode(int menuType, boolean isMenuMode, boolean isCheck) {
        this.isMenuMode = isMenuMode;
        this.menuType = menuType;
        for (CardBean item : getData()) item.cardCheck = isCheck;
        notifyDataSetChanged();
    }

    public boolean isMenuMode() {
        return isMenuMode;
    }

    public int getMenuType() {
        return menuType;
    }

    /**
     * Marks the cards of the current menu type and returns keys such as "2_17" for device 17 or
     * "1_4" for group 4. Shared devices and cards of the other kind are unchecked and left out.
     * The list is always built, then cleared when isCheck is false, so deselecting returns an
     * empty list. With MENU_TYPE_NONE nothing changes, but the list still redraws.
     */
    public List<String> checkAll(boolean isCheck) {
        List<String> list = new ArrayList<>();
        if (menuType == MENU_TYPE_DEVICE) {
            for (CardBean item : getData()) {
                if (item.deviceModel != null && !item.deviceModel.isDeviceShared()) {
                    item.cardCheck = isCheck;
                    list.add(2 + "_" + item.deviceModel.getDeviceId());
                } else {
                    item.cardCheck = false;
                }
            }
        } else if (menuType == MENU_TYPE_GROUP) {
            for (CardBean item : getData()) {
                if (item.mGroupModel != null) {
                    item.cardCheck = isCheck;
                    list.add(1 + "_" + item.mGroupModel.getGroupId());
                } else {
                    item.cardCheck = false;
                }
            }
        }
        notifyDataSetChanged();
        if (!isCheck) list.clear();
        return list;
    }

    /**
     * Group and add cards are ignored, so a list without any device card also returns true.
     */
    public boolean isAllSharedDevice() {
        for (CardBean item : getData()) {
            if (item.deviceModel != null) {
                if (!item.deviceModel.isDeviceShared()) return false;
            }
        }
        return true;
    }

    /**
     * Flips one card's check and redraws only that row. An index past the end returns a new
     * CardBean that is not in the list, with no redraw.
     */
    public CardBean checkDevice(int position) {
        if (getData().size() > position) {
            getData().get(position).cardCheck = !getData().get(position).cardCheck;
            notifyItemChanged(position);
            return getData().get(position);
        }
        return new CardBean();
    }

    /**
     * Counts checked cards of the current menu kind only. MENU_TYPE_NONE gives 0.
     */
    public int getCheckNum() {
        int num = 0;
        if (menuType == MENU_TYPE_DEVICE) {
            for (CardBean item : getData()) {
                if (item.deviceModel != null) {
                    if (item.cardCheck) num++;
                }
            }
        } else if (menuType == MENU_TYPE_GROUP) {
            for (CardBean item : getData()) {
                if (item.mGroupModel != null) {
                    if (item.cardCheck) num++;
                }
            }
        }
        return num;
    }

    /**
     * Counts device cards whose model reports isAdmin false, and only in device menu mode. Any
     * other mode gives 0.
     */
    public int getSharedNum() {
        int num = 0;
        if (menuType == MENU_TYPE_DEVICE) {
            for (CardBean item : getData()) {
                if (item.deviceModel != null) {
                    if (!item.deviceModel.isAdmin()) {
                        num++;
                    }
                }
            }
        }
        return num;
    }

    /**
     * Returns the plain device or group ids, without the prefixes checkAll adds, in list order.
     */
    public List<Integer> getCheckIds() {
        List<Integer> ids = new ArrayList<>();
        for (CardBean item : getData()) {
            if (menuType == MENU_TYPE_DEVICE) {
                if (item.cardCheck && item.deviceModel != null) ids.add(item.deviceModel.getDeviceId());
            } else if (menuType == MENU_TYPE_GROUP) {
                if (item.cardCheck && item.mGroupModel != null) ids.add(item.mGroupModel.getGroupId());
            }
        }
        return ids;
    }

    /**
     * Shared devices count here too, unlike checkAll's selection.
     */
    public int getItemCountByMenuType() {
        int num = 0;
        for (CardBean item : getData()) {
            if ((menuType == MENU_TYPE_DEVICE && item.deviceModel != null) || (menuType == MENU_TYPE_GROUP && item.mGroupModel != null)) {
                num++;
            }
        }
        return num;
    }

    /**
     * 刷新一个设备
     */
    public void updateOnceDevice(int did) {
        // Only the first card with this device id is replaced and redrawn. An id not in the list
        // only logs.
        int updateIndex = getDeviceInListIndex(did);
        LogUtil.d(TAG, "updateOnceDevice() called with: did = [" + did + "] updateIndex=[" + updateIndex + "] ");
        if (updateIndex != -1) {
            DeviceModel d = SYSdk.getCacheInstance().getDeviceForId(did);
            getData().get(updateIndex).deviceModel = d;
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * 更新某个群组信息
     */
    public void updateOnceGroupId(int groupId) {
        int updateIndex = getGroupInListIndex(groupId);
        LogUtil.d(TAG, "updateOnceGroupId() called with: groupId = [" + groupId + "] updateIndex=[" + updateIndex + "] ");
        if (updateIndex != -1) {
            GroupModel model = SYSdk.getCacheInstance().getGroupForId(groupId);
            getData().get(updateIndex).mGroupModel = model;
            notifyItemChanged(updateIndex);
        }

    }

    /**
     * 刷新摄像机的数据
     */
    public void updateCameraDevice(int did) {
        // The same cache swap as updateOnceDevice, without the log line.
        int updateIndex = getDeviceInListIndex(did);
        if (updateIndex != -1) {
            DeviceModel d = SYSdk.getCacheInstance().getDeviceForId(did);
            getData().get(updateIndex).deviceModel = d;
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * 获取当前正在显示设备卡片的List Index
     */
    private int getDeviceInListIndex(int did) {
        // A linear scan that returns the first match, or -1 when absent.
        for (int i = 0; i < getData().size(); i++) {
            CardBean item = getData().get(i);
            if (item.deviceModel != null && item.deviceModel.getDeviceId() == did) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取当前正在显示群组卡片的List Index
     */
    private int getGroupInListIndex(int groupId) {
        for (int i = 0; i < getData().size(); i++) {
            CardBean item = getData().get(i);
            if (item.mGroupModel != null && item.mGroupModel.getGroupId() == groupId) {
                return i;
            }
        }
        // Only the group lookup logs a miss.
        LogUtil.v(TAG, "获取群组所在的列表位置为null,不需要更新该group=" + groupId);
        return -1;
    }


    public boolean isConnetedMqtt() {
        return true;
    }

    /**
     * Carries one device card's inputs. Calling invoke() right after construction fills statusStr
     * and returns this, so the constructor, invoke and getters chain in one expression.
     */
    private class StateBean {
        private CardBean item;
        private boolean onOff;
        private String pid;
        private String deviceName;
        private int deviceState;
        private String statusStr;

        public StateBean(CardBean item, boolean isOnOff, String pid, String deviceName, int deviceState) {
            this.item = item;
            this.onOff = isOnOff;
            this.pid = pid;
            this.deviceName = deviceName;
            this.deviceState = deviceState;
        }

        public boolean isOnOff() {
            return onOff;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getDeviceState() {
            return deviceState;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public StateBean invoke() {
            // The pid is read again from the model, shadowing the field. A null pid, or one whose
            // length is not 14, falls back to the generic StringManager hint.
            String pid = item.deviceModel.getProductId();
            if (pid == null || pid.length() != 14) {
                statusStr = StringManager.getInstance().getDeviceStateHint(pid, onOff, AppHelper.isDeviceOnLine(item.deviceModel));
            } else {
                String productId = SYSdk.getResourceManager().getProductTypeStringNo0x(pid);
                String subTypeStringNo0x = SYSdk.getResourceManager().getSubTypeStringNo0x(pid);
                // This one product/subtype pair gets curtain text. An uninitialised curtain shows
                // x0012, and a ctrl_status of 1 or 0 shows opening or closing. Any other
                // ctrl_status uses ctrl_percent.
                if ("05".equals(productId) && "0001".equals(subTypeStringNo0x)) {
                    DeviceState deviceState1 = DeviceState.getDeviceState(item.deviceModel);

                    if (AppHelper.isDeviceOnLine(item.deviceModel)) {
                        if (deviceState1 != null) {
                            if (!AppHelper.checkWifiCurtainIsInit(item.deviceModel)) {
                                statusStr = App.getApp().getString(R.string.x0012);
                            } else {
                                if (deviceState1.getCtrl_status() == 1) {
                                    statusStr = App.getApp().getString(R.string.curtain_opening);
                                } else if (deviceState1.getCtrl_status() == 0) {
                                    statusStr = App.getApp().getString(R.string.curtain_closing);
                                } else {
                                    // Percent 0 reads as open and 100 as closed. Anything between
                                    // is inverted, so 30 becomes 70 and is formatted into x0013.
                                    int ctrl_percent = deviceState1.getCtrl_percent();
                                    if (ctrl_percent == (0)) {
                                        statusStr = App.getApp().getString(R.string.curtain_open);
                                    } else if (ctrl_percent == (100)) {
                                        statusStr = App.getApp().getString(R.string.curtain_close);
                                    } else
                                        statusStr = AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.x0013), 100 - ctrl_percent);
                                }
                            }
                        } else {
                            // Online but with no parsed state, the card just shows the online
                            // label.
                            statusStr = App.getApp().getString(R.string.device_power_online);
                        }
                    } else {
                        statusStr = StringManager.getInstance().getDeviceStateHint(pid, onOff, AppHelper.isDeviceOnLine(item.deviceModel));
                    }
                } else if (("0D".equalsIgnoreCase(productId) || "0E".equalsIgnoreCase(subTypeStringNo0x)) && "0001".equalsIgnoreCase(subTypeStringNo0x)) {
                    statusStr = "";
                } else {
                    statusStr = StringManager.getInstance().getDeviceStateHint(pid, onOff, AppHelper.isDeviceOnLine(item.deviceModel));
                }
            }
            return this;
        }
    }
}
