/*
 * Runs the signed-in user's profile screen: it shows name, account, avatar and cache size, and
 * handles avatar change, name edit, cache clearing, logout and opening the password and
 * account-disabling screens. initView binds the views through ButterKnife, so the view fields are
 * null until it has run. Avatar change is a chain of activity results: camera (behind a permission
 * check) or gallery, then crop, then upload of a fixed file. A successful upload or name save
 * posts event 22006, which this same activity receives, and it then reloads the icon from the
 * SDK's cached user.
 */
package com.dradafen.iot.view.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorretra.applib.common.AppManager;
import com.lorretra.applib.utils.BitmapUtil;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.DataCleanManager;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.RoundImageView;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.dialog.IconSelectDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.UserModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户页面
 */
public class UserInfoActivity extends BaseActionActivity {
    /**
     * Assigned by the ButterKnife binding in initView and set back to null when the binding is
     * unbound.
     */
    RoundImageView mIvUserIcon;
    TextView mTvUserIcon;
    SettingItem mSiCount;
    SettingItem mSiName;
    SettingItem mSiChangePwd;
    SettingItem mSiClearCache;
    Button mBtLogout;
    RelativeLayout mRlTop;
    View mViewTop;
    SettingItem mSiStopAccount;

    /**
     * User as last read from the SDK cache; re-read in initVariables and loadUrl, and edited in
     * place after a name save.
     */
    private UserModel curUser;

    /**
     * Target file for a camera capture, named by the current time in milliseconds followed by
     * image.jpg, so each capture gets a new name.
     */
    private File imgFile;
    /**
     * URI handed to the camera for imgFile; on Android versions before 7 it is read again to build
     * the crop intent.
     */
    private Uri uriSrc;
    /**
     * Request codes for the three chained activity results; they must stay distinct because
     * onActivityResult dispatches on them.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before binding, or ButterKnife cannot find the views.
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        registerEventBus();
        setTitleBar("");
        setRightMenuGone();
        // When AppHelper.isNvcApp() is true, the clear-cache row and logout button are hidden, so
        // neither action can be reached from this screen.
        if (AppHelper.isNvcApp()) {
            mSiClearCache.setVisibility(View.GONE);
            mBtLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariables() {
        imgFile = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + "image.jpg");
        // With no cached user, the name and account hints are left unset.
        curUser = SYSdk.getCacheInstance().getUser();
        if (curUser != null) {
            String userName = curUser.getUserName();
            // The account row shows the phone number, falling back to the email when the phone is
            // null or empty.
            String count = TextUtils.isEmpty(curUser.getCellIphone()) ? curUser.getEmail() : curUser.getCellIphone();
            mSiName.setItemHint(userName);
            mSiCount.setItemHint(count);
            mSiCount.setItemNextGone(false);
            mSiCount.setItemHintMargin(ScreenUtils.dp2px(this, 8));
        }
        try {
            loadUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fills the cache row with the current size of the app's cache directory.
        initCache();
        mSiClearCache.setMaxWidthOfTitle(150);
    }

    @Override
    protected void initListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        switch (eventMsgObject.what) {
            case 22006:
            case 21020:
            case 21021:
                loadUrl();
                break;
            case 105://网络状态发生变化
                boolean connected = NetStatusUtil2.isActiveNetworkConnected(App.getApp());
                LogUtil.e(TAG, "当前网络发生变化 connected=[" + connected + "]");
                if (connected) {
                    loadUrl();
                }
                break;
        }
    }

    /**
     * Re-reads the user from the SDK cache so the newest URL is used, then has Glide load it into
     * the avatar view, showing the default icon while it loads.
     */
    private void loadUrl() {
        // With no cached user getUrl throws; the catch prints the trace and the icon stays as it
        // was.
        try {
            curUser = SYSdk.getCacheInstance().getUser();
            // Glide rejects a destroyed activity, and events and callbacks can arrive after the
            // screen is gone, so the load is skipped then.
            if (!isDestroyed()) {
                LogUtil.d(TAG, "loadUrl() called curUser.getUrl()=" + curUser.getUrl());
                Glide.with(this)
                        .load(curUser.getUrl()).placeholder(R.mipmap.ic_user_icon)
                        .into(mIvUserIcon);
            } else {
                LogUtil.d(TAG, "loadUrl() called");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new name to the server. Only on success are the cached model and the row hint
     * changed, so the screen shows only a name the server accepted. Event 22006 then tells
     * listeners, this screen included, that the profile changed.
     */
    private void saveUserName(final String name) {
        SYSdk.getUserInstance().updateUserName(name, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                curUser.setUserName(name);
                mSiName.setItemHint(name);
                postEvent(EventMsgObjFactory.createEventMsgObj(22006));
                ToastUtils.show(R.string.global_tip_save_success);
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode)
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    // The gallery returns the picked image's URI in the result intent.
                    startActivityForResult(BitmapUtil.startPhotoZoom(data.getData()), REQUEST_CODE_CROP);
                    break;
                case REQUEST_CODE_CAMERA:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        startActivityForResult(BitmapUtil.startPhotoZoom(mContext, imgFile), REQUEST_CODE_CROP);
                    } else {
                        startActivityForResult(BitmapUtil.startPhotoZoom(uriSrc), REQUEST_CODE_CROP);
                    }
                    break;
                case REQUEST_CODE_CROP:
                    //上传头像
                    uploadAvatarByNewInterface();
                    break;

            }
    }

    /**
     * Uploads small.jpg in the external storage root, not imgFile, so whatever file sits at that
     * path is what gets sent. The progress dialog is dismissed on both outcomes; success posts
     * 22006, which reloads the avatar through onEventMainThread.
     */
    private void uploadAvatarByNewInterface() {
        showProgress(R.string.user_header_add_image_tip);
        String head = Environment.getExternalStorageDirectory().getPath() + "/small.jpg";
        File headFile = new File(head);
        SYSdk.getUserInstance().updateUserIcon(headFile, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                postEvent(EventMsgObjFactory.createEventMsgObj(22006));
                dismissProgress();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }


    /**
     * Receives the result of the camera and storage permission request. onFinish makes a new
     * time-named capture file and its URI, then opens the camera; the URI stays in uriSrc for the
     * crop step on older Android versions.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            imgFile = new File(Environment.getExternalStorageDirectory(),
                    System.currentTimeMillis() + "image.jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // getUriForFile throws IllegalArgumentException unless the authority matches a
                // declared FileProvider whose paths cover the file.
                uriSrc = FileProvider.getUriForFile(mContext.getApplicationContext(),
                        "com.dongdong.smart.fileprovider", imgFile);
            } else {
                uriSrc = Uri.fromFile(imgFile);
            }
            startActivityForResult(BitmapUtil.getCameraIntent(uriSrc), REQUEST_CODE_CAMERA);
        }

        @Override
        public void onDeny(String permission, int position) {

        }

        @Override
        public void onGuarantee(String permission, int position) {

        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> list) {
            PermissionUtils.showPermissionFailedDialog(list, UserInfoActivity.this);
        }
    };

    /**
     * Asks for camera and external storage together because the capture file lives in external
     * storage; the outcome arrives in permissionCallback.
     */
    private void initCameraPermission() {
        List<PermissionItem> mPermissionList = new ArrayList<>();
        mPermissionList.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.common_text_camera), R.drawable.permission_ic_camera));
        mPermissionList.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.welcome_page_auth_storage), R.drawable.permission_ic_storage));
        HiPermission.create(mContext)
                .permissions(mPermissionList)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);
    }

    /**
     * Click handler for every view wired by the binding. The avatar image and its caption both
     * open the picker; the account row is wired too but falls to default and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_logout:
                logout();
                break;
            case R.id.iv_user_icon:
            case R.id.tv_user_icon:
                IconSelectDialog listDialog = new IconSelectDialog(mContext, StringManager.getInstance().getIconSelectList(), new IconSelectDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(IconSelectDialog dialog, int position, String title) {
                        // Position 0 takes the camera path through the permission check, position
                        // 1 opens the gallery, and the dialog is dismissed whichever item was
                        // chosen.
                        if (position == 0) {
                            initCameraPermission();
                        } else if (position == 1) {
                            startActivityForResult(BitmapUtil.getPickIntent(), REQUEST_CODE_GALLERY);
                        }
                        dialog.dismiss();
                    }
                });
                listDialog.show();
                break;
            case R.id.si_stop_account:
                startActivity(DisableAccountActivity.class);
                break;
            case R.id.si_change_pwd:
                startActivity(SafeActivity.class);
                break;
            case R.id.si_clear_cache:
                clearCache();
                break;
            case R.id.si_name:
                changeUserName();
                break;
            default:
                break;
        }
    }

    /**
     * Opens an edit dialog prefilled with the name shown on the row. Input that is blank after
     * trimming, or that CheckPhoneUtil reports as too long, gets a toast and leaves the dialog
     * open. Only valid input closes the dialog and is saved, untrimmed.
     */
    private void changeUserName() {
        final AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, mSiName.getItemHint());
        alertEditDialog.setClickOkCancel(false);
        final EditText editText = new EditText(mContext);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String str) {
                if (TextUtils.isEmpty(str.trim())) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
                boolean over = CheckPhoneUtil.checkIfExceedMaxLength(str, "DD");
                if (over) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                alertEditDialog.dismiss();
                saveUserName(str);

            }
        });
        alertEditDialog.setView(editText);
        alertEditDialog.show();
        alertEditDialog.setTitle(getString(R.string.user_info_page_dialog_title));
    }

    /**
     * After confirmation, asks the server to log out. Success and failure run the same local
     * teardown: drop the saved login key, finish every activity, stop AutoManager and open the
     * login screen. The user is thus signed out locally even when the request fails, and the error
     * is then reported as well.
     */
    private void logout() {
        AlertMsgDialog alertMsgDialog = new AlertMsgDialog(this, getString(R.string.logout_hint), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress(R.string.global_tip_exit_ing, false);
                SYSdk.getUserInstance().logout(new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
                        AppManager.getInstance().finishAllActivity();
                        AutoManager.getInstance().onDestroy();
                        startActivity(LoginActivity.class);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
                        AppManager.getInstance().finishAllActivity();
                        AutoManager.getInstance().onDestroy();
                        startActivity(LoginActivity.class);
                        AppHelper.processNetworkError(code, msg);
                    }
                });
            }
        });
        alertMsgDialog.show();
        alertMsgDialog.setPositiveButtonText(getString(R.string.common_btn_sure));
    }

    /**
     * Clears the internal cache only after confirmation, then recomputes the size shown on the
     * row. If cleaning throws, the trace is printed and no success toast appears.
     */
    private void clearCache() {
        new AlertMsgDialog(this, getString(R.string.common_setting_page_tip_clear_cache), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DataCleanManager.cleanInternalCache(UserInfoActivity.this);
                    initCache();
                    ToastUtils.show(R.string.global_tip_clean_success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Sets the row hint to the size of the app's cache directory; if measuring throws, the hint is
     * left as it was.
     */
    private void initCache() {
        File file = new File(UserInfoActivity.this.getCacheDir().getPath());
        try {
            mSiClearCache.setItemHint(DataCleanManager.getCacheSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
