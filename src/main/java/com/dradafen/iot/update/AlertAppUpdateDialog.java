/*
 * Shows an update prompt built from an UpgradeInfo. It lists the installed version, the latest
 * version and the formatted package size, followed by the new-feature text. The views are bound by
 * ButterKnife in onCreate. The OK and cancel buttons each run an optional listener and then
 * dismiss the dialog.
 */
package com.dradafen.iot.update;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.VersionUtil;
import com.lorretra.applib.view.dialog.BaseDialog1;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.DataCleanManager;
import com.tencent.bugly.beta.UpgradeInfo;

public class AlertAppUpdateDialog extends BaseDialog1 {

    TextView mAlertTitle;
    TextView mAlertUpdateInfo;
    TextView mAlertContent;
    TextView mAlertCancel;
    TextView mAlertOk;
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mCancelClickListener;
    private UpgradeInfo mUpgradeInfo;
    public AlertAppUpdateDialog(Context context, UpgradeInfo upgradeInfo,
                                View.OnClickListener onClickListener, View.OnClickListener cancelClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        mCancelClickListener = cancelClickListener;
        mUpgradeInfo = upgradeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog);
        // Binding must come after setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        // With no upgrade info, the text views keep their layout defaults, but both buttons are
        // still wired.
        if (mUpgradeInfo != null) {
            // These labels are read through the application context rather than the dialog's
            // context.
            String versionTip = App.getApp().getString(R.string.update_page_current_version);
            String version = VersionUtil.getVersionName(App.getApp());

            String newVersionTip = App.getApp().getString(R.string.update_page_latest_version);
            String newVersion = mUpgradeInfo.versionName;

            String packageSizeTip = App.getApp().getString(R.string.update_page_package_size);
            String packageSize = DataCleanManager.getFormatSize(mUpgradeInfo.fileSize);

            mAlertTitle.setText(R.string.app_name);
            // The three label-and-value pairs are joined with newlines into three lines: installed
            // version, latest version, package size.
            mAlertUpdateInfo.setText(versionTip + version + "\n" + newVersionTip + newVersion + "\n" + packageSizeTip
                    + packageSize);
            mAlertContent.setText(mUpgradeInfo.newFeature);
        }
        mAlertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the listener throws, the exception is only printed and dismiss is skipped, so
                // the dialog stays open.
                try {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike OK, this path has no try, so an exception from the cancel listener
                // propagates out of the click.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }

}
