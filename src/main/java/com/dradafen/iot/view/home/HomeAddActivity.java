/*
 * Drives a screen for creating a home from a name field, a location item and a grid of room
 * choices whose selected flags toggle on tap. The location item's hint is filled from location
 * events received over EventBus, or edited by hand through a dialog. Saving checks the name, turns
 * the hint into a location string and sends it with the timezone and selected rooms through the
 * SDK's addHome. On success a dialog offers two ways to leave the screen. initVariables and
 * initListener use views and the adapter set up earlier, so they rely on initView having bound the
 * layout first.
 */
package com.dradafen.iot.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.RoomNameBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.location.LocationManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.RoomSelectAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeAddActivity extends BaseActionActivity {


    RecyclerView rv;
    ImageView mItemCheckLocation;
    SettingItem mSiHomeLocation;
    EditText mEtHomeName;


    RoomSelectAdapter mRoomSelectAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before binding, because the binder looks views up under the
        // window's decor view.
        setContentView(R.layout.activity_home_add);
        ButterKnife.bind(this);

        setTitleAndMenu(getString(R.string.home_page_add_home),
                getString(R.string.common_btn_save));
        initBlackStatusBar();
        // Registration lets onEventMainThread receive the location events handled below.
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // Uses mSiHomeLocation, so it depends on the views bound in initView.
        mSiHomeLocation.setItemNextIcon(R.mipmap.ic_check_location);
        mSiHomeLocation.setItemNextVisible(false);
        mRoomSelectAdapter = new RoomSelectAdapter(R.layout.item_home_room, RoomNameBean.getItemBeans());
        // Three room choices per row.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.setAdapter(mRoomSelectAdapter);

        mEtHomeName.setFilters(new InputFilter[]{new CustomInputFilter()});
        // Location is requested at once, so the hint can be filled before the user saves.
        startGetLocation();
    }

    @Override
    protected void initListener() {
        mRoomSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item_content child toggle a room. Each tap flips the bean's
                // selected flag and redraws that row, and getSelectedRoom later reads these flags.
                if (view.getId() == R.id.item_content) {
                    RoomNameBean item = (RoomNameBean) adapter.getItem(position);
                    if (item != null) {
                        item.setSelected(!item.isSelected());
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msgObject) {
        // Only events whose what is 22008 are handled. When is is true, the object is taken as the
        // city name and shown as the hint. Otherwise the location-failure text is shown, which
        // save then treats as no location.
        if (msgObject.what == 22008) {
            if (msgObject.is) {
                String cityName = (String) msgObject.object;
                try {
                    mSiHomeLocation.setItemHint(cityName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mSiHomeLocation.setItemHint(getString(R.string.location_failure));
            }
        }
    }

    /**
     * Shared click handler wired by the view binding for the toolbar back and save buttons, the
     * relocate icon and the location item.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.tb_menu:
                save();
                break;
            case R.id.item_checkLocation:
                // Lets the user request location again, for example after the failure text
                // appeared.
                startGetLocation();
                break;
            case R.id.si_home_location:
                showLocationDialog();
                break;
        }
    }


    /**
     * Converts the selected beans in adapter order. With nothing selected, the home is added with
     * an empty room list.
     */
    private List<RoomModel> getSelectedRoom() {
        List<RoomModel> rooms = new ArrayList<>();
        for (RoomNameBean itemBean : mRoomSelectAdapter.getData()) {
            if (itemBean.isSelected()) {
                rooms.add(itemBean.toRoomModel());
            }
        }
        return rooms;
    }

    /**
     * For example, a name of three spaces fails the trim check and asks for a name, a 31-character
     * name fails the length check, and "Home" passes both.
     */
    private void save() {
        String name = mEtHomeName.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtils.show(R.string.add_family_page_input_name);
            return;
        }
        if (TextUtils.isEmpty(name) || name.length() > 30) {
            ToastUtils.show(R.string.global_tip_text_range);
            return;
        }
        boolean isNull = false;
        String hint = mSiHomeLocation.getItemHint();
        // An empty, "(null)" or failed-locating hint is sent to addHome below as an empty location.
        if (TextUtils.isEmpty(hint) || "(null)".equalsIgnoreCase(hint) || getString(R.string.location_failure).equals(hint)) {
            isNull = true;
        }
        // The progress shown here is dismissed in both onSuccess and onError.
        showProgress(R.string.share_device_page_adding);
        SYSdk.getHomeInstance().addHome(name, isNull ? "" : hint, LanguageUtils.getTimezoneID(), getSelectedRoom(), new ResultCallBack<Integer>() {
            @Override
            public void onSuccess(final Integer homeId) {
                dismissProgress();
                AlertMsgDialog dialog = new AlertMsgDialog(HomeAddActivity.this,
                        AppHelper.format(Locale.ENGLISH, getString(R.string.add_family_page_success_title), name),
                        R.string.add_family_page_success_title1,
                        R.string.add_family_page_success_title2,
                        R.string.add_family_page_success_title3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HomeAddActivity.this, HomeDetailsActivity.class);
                        intent.putExtra("homeId", homeId.intValue());
                        startActivity(intent);
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                        finish();
                    }
                });

                dialog.show();
            }

            @Override
            public void onError(final String errCode, final String errMessage) {
                dismissProgress();
                // Progress is dismissed before the error is handed on, so the screen is not left
                // blocked.
                AppHelper.processNetworkError(errCode, errMessage);
            }
        });


    }

    private void startGetLocation() {
        LocationManager.getInstance().startLocation();
    }

    private void showLocationDialog() {
        // The dialog opens prefilled with the current hint, which may be the location-failure
        // text.
        AlertEditDialog dialog = new AlertEditDialog(mContext, getString(R.string.activity_home_change_location), mSiHomeLocation.getItemHint());
        dialog.setClickOkCancel(false);
        dialog.setEditListener(text -> {
            // Empty or over-30-character text shows the range toast and returns before dismiss, so
            // the dialog stays open for another try. Accepted text becomes the hint that save
            // sends as the location.
            if (TextUtils.isEmpty(text) || text.length() > 30) {
                ToastUtils.show(R.string.global_tip_text_range);
                return;
            }
            dialog.dismiss();
            mSiHomeLocation.setItemHint(text);
        });
        EditText editText = new EditText(mContext);
        dialog.setView(editText);
        dialog.show();
    }

}
