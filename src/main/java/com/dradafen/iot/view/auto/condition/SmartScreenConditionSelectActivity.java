/*
 * Lets the user pick one sensor threshold, temperature, humidity or luminance, as a comparison
 * plus a value, and returns it to the caller via setResult. A conditionName extra means editing:
 * the name fixes type and unit and shows the stored comparison and value; otherwise the type extra
 * decides. type then sets the titles and resets mConditionName to the matching key. Tapping the
 * row opens AlertConditionPickDialog, whose callback stores the choice; save needs a comparison
 * and returns the fields in the launching intent with RESULT_OK.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.ui.dialog.AlertConditionPickDialog;
import com.dradafen.iot.view.base.BaseActionActivity;

public class SmartScreenConditionSelectActivity extends BaseActionActivity {
    @BindView(R.id.item_title)
    TextView mItemTitle;
    @BindView(R.id.item_content)
    TextView mItemContent;
    @BindView(R.id.rl_item)
    RelativeLayout mRlItem;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;

    private String mCmdAppointment;
    private String mConditionHint;
    private String mConditionValue;
    private String mConditionName;
    private boolean isUpdate;
    private int curDeviceId;
    private int type;
    private int position;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartscreen_select_condition);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        curDeviceId = getIntent().getIntExtra("deviceId", 0);
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type", 0);
        mConditionName = getIntent().getStringExtra("conditionName");
        isUpdate = !TextUtils.isEmpty(mConditionName);
        if (!TextUtils.isEmpty(mConditionName)) {
            String hint;
            // Case-insensitive match; any name other than temperature or humidity falls to type 2
            // with the lux unit.
            if (mConditionName.equalsIgnoreCase(DeviceStateAttrKey.TEMPERATURE)) {
                type = 0;
                hint = "℃";
            } else if (mConditionName.equalsIgnoreCase(DeviceStateAttrKey.HUMIDITY)) {
                type = 1;
                hint = "%";
            } else {
                type = 2;
                hint = "lux";
            }
            mCmdAppointment = getIntent().getStringExtra("appointment");
            mConditionValue = getIntent().getStringExtra("conditionValue");
            try {
                // "redge" selects one label and anything else the other; e.g. "redge" with "25"
                // for temperature shows that label, a space and "25℃". A non-numeric value leaves
                // the text unset.
                mItemContent.setText(("redge".equalsIgnoreCase(mCmdAppointment) ? getString(R.string.x0097) : getString(R.string.x0098)) + getString(R.string.blank_space) + Integer.parseInt(mConditionValue) + hint);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Any type other than 0 or 1, from either source, is treated as luminance.
        if (type == 0) {
            mItemTitle.setText(R.string.x0094);
            setTitleAndMenu(getString(R.string.x0094), getString(R.string.common_btn_save));
            mConditionName = DeviceStateAttrKey.TEMPERATURE;
        } else if (type == 1) {
            mItemTitle.setText(R.string.x0095);
            setTitleAndMenu(getString(R.string.x0095), getString(R.string.common_btn_save));
            mConditionName = DeviceStateAttrKey.HUMIDITY;
        } else {
            mItemTitle.setText(R.string.x0096);
            setTitleAndMenu(getString(R.string.x0096), getString(R.string.common_btn_save));
            mConditionName = DeviceStateAttrKey.LUMINANCE;
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Until a comparison exists, from the edit extras or the dialog, save only shows a toast.
        if (TextUtils.isEmpty(mCmdAppointment)) {
            ToastUtils.show(R.string.x0099);
            return;
        }
        // Reusing the launching intent returns its other extras along with these.
        Intent intent = getIntent();
        intent.putExtra("deviceId", curDeviceId);
        intent.putExtra("cmdAppointment", mCmdAppointment);
        intent.putExtra("conditionName", mConditionName);
        intent.putExtra("conditionValue", mConditionValue);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.rl_item)
    public void onViewClicked2() {
        // Defaults are the "redge" comparison and 20, 60 or 200 by type, replaced by the current
        // choice when one exists.
        String[] string = new String[]{"redge", ""};
        String hint;
        String title;
        if (type == 0) {
            title = getString(R.string.x0094);
            hint = "℃";
            string[1] = String.valueOf(20);
        } else if (type == 1) {
            title = getString(R.string.x0095);
            hint = "%";
            string[1] = String.valueOf(60);

        } else {
            title = getString(R.string.x0096);
            hint = "lux";
            string[1] = String.valueOf(200);
        }
        if (!TextUtils.isEmpty(mCmdAppointment)) {
            string[0] = mCmdAppointment;
            string[1] = mConditionValue;
        }
        new AlertConditionPickDialog(this,string, title, hint,type, new AlertConditionPickDialog.ConditionDialogListener() {
            @Override
            public void getCondition(String appointment, String hintStr, String value) {
                // The fields are assigned after setText inside the try, so a non-numeric value
                // keeps the previous choice.
                try {
                    mItemContent.setText(hintStr + getString(R.string.blank_space) + Integer.parseInt(value) + hint);
                    mCmdAppointment = appointment;
                    mConditionHint = hintStr;
                    mConditionValue = value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();

    }

    @Override
    public void onAuthChanged(boolean connected) {
        // Losing the connection closes this screen.
        if (!connected) {
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int id) {
        finish();
    }
}
