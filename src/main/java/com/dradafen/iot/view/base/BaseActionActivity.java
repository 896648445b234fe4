/*
 * A base class for screens, which sets the status bar text color and back handling once the
 * superclass onCreate has run. It offers title-bar helpers that check for the optional toolbar
 * views, and navigation helpers that drop rapid repeat requests and put start codes into the
 * intent. Validators show a toast and return true when input is rejected. Page states are switched
 * through LoadSir, and EventBus home-auth and wisdom events are turned into overridable hooks. A
 * subclass opts in by calling registerEventBus or setLoadSir; onDestroy unregisters and clears
 * mContext.
 */
package com.dradafen.iot.view.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lorretra.applib.base.BaseActivity;
import com.lorretra.applib.utils.CheckUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventHomeAuth;
import com.dradafen.iot.event.EventWisdom;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.loadsir.EmptyCallback;
import com.dradafen.iot.loadsir.ErrorCallback;
import com.dradafen.iot.loadsir.LoadingCallback;
import com.dradafen.iot.manager.auto.AutoManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActionActivity extends BaseActivity implements IBaseView {
    /**
     * These are extra keys. The start helpers write INTENT_CODE, INTENT_CODE1 and CONTROL_TYPE,
     * and getStartType, getStartType1 and getStartTypeString read the first two back.
     */
    public static final String INTENT_CODE = "intentCode";
    public static final String HOME_ID = "homeId";
    public static final String INTENT_CODE1 = "intentCode1";
    public static final String CONTROL_TYPE = "CONTROL_TYPE";
    public static final String LIGHT = "light";
    public static final String SCENE = "scene";
    public static final String WORK_MODE = "work_mode";
    public static final String COLOR = "color";
    public static final String RGB_COLOR = "rgb_color";
    public static final String RGB_BRIGHTNESS = "rgb_brightness";
    protected boolean isChange;//为true时返回不关闭页面
    protected boolean isNotAdminNeedToFinisPage = false;
    /**
     * Set by the first successful showContent. From then on, showFailure reports errors through
     * AppHelper instead of replacing the page with the error layout.
     */
    private boolean isShowedContent = false;
    /**
     * Stays null until setLoadSir runs. While it is null, showContent, showLoading and showEmpty
     * do nothing, and showFailure falls back to AppHelper.
     */
    protected LoadService mLoadService;
    protected boolean isBlackBar;//状态栏是不是黑色的
    /**
     * False when the screen binds its own title bar back button, so initBack leaves it alone.
     */
    protected boolean isBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both flags are read here, after the superclass onCreate. A subclass must therefore set
        // isBlackBar (for example via initBlackStatusBar) and isBack before it calls
        // super.onCreate, or they have no effect.
        changeStatusBarTextColor(isBlackBar);
        if (isBack) {
            initBack();
        }
    }

    /**
     * Guards against registering twice and tells onDestroy whether an unregister is needed.
     */
    boolean isRegisterEventBus;

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        if (!isRegisterEventBus) {
            try {
                // The flag is set before registering, so a later call returns early without
                // calling register again.
                isRegisterEventBus = true;
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This takes effect only when called before this class's onCreate reads isBlackBar.
     */
    public void initBlackStatusBar() {
        isBlackBar = true;
    }

    protected void setTitleBar() {
        // Layouts without a tb_back view are left untouched. When it exists, tapping it finishes
        // the activity without going through exitFinish, so isChange does not block it.
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    protected void setTitleBar(String title) {
        // The title is set only when tb_back exists. In that case the layout must also contain
        // tb_title, which is cast and used without a null check.
        if (findViewById(R.id.tb_back) != null) {
            setTitleBar();
            TextView title_tv = (TextView) findViewById(R.id.tb_title);
            title_tv.setText(title);
        }
    }

    protected void setRightMenuGone() {
        if (findViewById(R.id.tb_menu) != null) {
            findViewById(R.id.tb_menu).setVisibility(View.GONE);
        }
        if (findViewById(R.id.tb_setting) != null) {
            findViewById(R.id.tb_setting).setVisibility(View.GONE);
        }
    }

    protected void setRightMenuColorToGray() {
        if (findViewById(R.id.tb_menu) != null) {
            ((TextView) findViewById(R.id.tb_menu)).setTextColor(getResources().getColor(R.color.text_uncheck));
        }
    }

    protected void setTitleBar(String title, int bgColor) {
        setTitleBar(title);
        // The layout must contain rl_tab, which is used without a null check.
        findViewById(R.id.rl_tab).setBackgroundColor(bgColor);
    }

    protected void setTitleBar2(String title) {
        if (findViewById(R.id.tb_back) != null) {
            // This sets only the title and does not attach the back-button finish listener.
            TextView title_tv = (TextView) findViewById(R.id.tb_title);
            title_tv.setText(title);
        }
    }

    protected void setTitleAndMenu(String title, int resId) {
        setTitleBar(title);
        // The tb_share image is filled and shown only when the layout has it.
        ImageView titleMenu = (ImageView) findViewById(R.id.tb_share);
        if (titleMenu != null) {
            titleMenu.setImageResource(resId);
            titleMenu.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleAndMenu(String title, String text) {
        setTitleBar(title);
        TextView titleMenu = (TextView) findViewById(R.id.tb_menu);
        if (titleMenu != null) {
            titleMenu.setText(text);
            titleMenu.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleAndMenuNoBack(String title, String text) {
        // Unlike setTitleAndMenu, tb_title is required here and the back button is not wired.
        TextView title_tv = (TextView) findViewById(R.id.tb_title);
        title_tv.setText(title);
        TextView titleMenu = (TextView) findViewById(R.id.tb_menu);
        if (titleMenu != null) {
            titleMenu.setText(text);
            titleMenu.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleAndMenu(Drawable titleBackDrawable, Drawable titleMenuDrawable, int textColor) {
        // All three views must exist, and tb_back and tb_setting must be ImageViews. The menu text
        // color is not changed, only the title's.
        ImageView back = (ImageView) findViewById(R.id.tb_back);
        back.setImageDrawable(titleBackDrawable);
        back.setVisibility(View.VISIBLE);
        ImageView titleMenu = (ImageView) findViewById(R.id.tb_setting);
        titleMenu.setImageDrawable(titleMenuDrawable);
        titleMenu.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.tb_title);
        title.setTextColor(textColor);
    }

    /**
     * 不同页面跳转
     *
     * @param targetActivity
     */
    public void startActivity(Class<?> targetActivity) {

        // The guard is keyed on the target class's hashCode. A repeat request for the same screen
        // that ButtonFastUtil reports as too fast returns without starting anything.
        if (ButtonFastUtil.isFastDoubleClick(targetActivity.hashCode())) {
            return;
        }

        try {
            Intent intent = new Intent(mContext, targetActivity);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 不同页面跳转
     *
     * @param targetActivity
     */
    public void startActivity2(Class<?> targetActivity) {

        if (ButtonFastUtil.isFastDoubleClick(targetActivity.hashCode())) {
            return;
        }

        try {
            // When AppHelper.isNvcApp is true, the screen opens through startActivity2(Intent),
            // which clears the existing task. Otherwise a normal start is used.
            if (AppHelper.isNvcApp()) {
                LogUtil.i(TAG, "startActivity2");
                Intent intent = new Intent(mContext, targetActivity);
                startActivity2(intent);
            } else {
                Intent intent = new Intent(mContext, targetActivity);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 不同页面跳转
     *
     * @param targetActivity
     * @param intentCode
     */
    public void startActivity(Class<?> targetActivity, int intentCode) {

        // mContext is nulled in onDestroy, so a call after that point falls back to the
        // application context for building the intent.
        if (mContext == null) {
            LogUtil.e(TAG, "-------------startActivity-------- mContext=null");
            mContext = App.getApp();
        }

        if (ButtonFastUtil.isFastDoubleClick(targetActivity.hashCode())) {
            return;
        }

        Intent intent = new Intent(mContext, targetActivity);
        // A context that is not an Activity, such as the application context substituted above,
        // gets FLAG_ACTIVITY_NEW_TASK added to the intent.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_CODE, intentCode);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the two-argument overload, but also stores type under CONTROL_TYPE.
     */
    public void startActivity(Class<?> targetActivity, int intentCode, int type) {

        if (mContext == null) {
            LogUtil.e(TAG, "-------------startActivity-------- mContext=null");
            mContext = App.getApp();
        }

        if (ButtonFastUtil.isFastDoubleClick(targetActivity.hashCode())) {
            return;
        }

        Intent intent = new Intent(mContext, targetActivity);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_CODE, intentCode);
        intent.putExtra(CONTROL_TYPE, type);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hasCode is stored as an int under INTENT_CODE1, which getStartType1 reads back.
     */
    public void startActivity(Class<?> targetActivity, int intentCode, int type, int hasCode) {

        if (mContext == null) {
            LogUtil.e(TAG, "-------------startActivity-------- mContext=null");
            mContext = App.getApp();
        }

        if (ButtonFastUtil.isFastDoubleClick(targetActivity.hashCode())) {
            return;
        }

        Intent intent = new Intent(mContext, targetActivity);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_CODE, intentCode);
        intent.putExtra(INTENT_CODE1, hasCode);
        intent.putExtra(CONTROL_TYPE, type);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This String variant stores hasCode under INTENT_CODE1, which getStartTypeString reads back.
     * getStartType1 then returns its default of 0.
     */
    public void startActivity(Class<?> targetActivity, int intentCode, int type, String hasCode) {

        if (mContext == null) {
            LogUtil.e(TAG, "-------------startActivity-------- mContext=null");
            mContext = App.getApp();
        }

        if (ButtonFastUtil.isFastDoubleClick(targetActivity.hashCode())) {
            return;
        }

        Intent intent = new Intent(mContext, targetActivity);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_CODE, intentCode);
        intent.putExtra(INTENT_CODE1, hasCode);
        intent.putExtra(CONTROL_TYPE, type);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 不同页面跳转
     *
     * @param targetActivity
     * @param intentCode
     */
    public void startGroupActivity(Class<?> targetActivity, int intentCode) {

        if (mContext == null) {
            LogUtil.e(TAG, "-------------startActivity-------- mContext=null");
            mContext = App.getApp();
        }

        if (ButtonFastUtil.isFastDoubleClick(targetActivity.hashCode())) {
            return;
        }

        Intent intent = new Intent(mContext, targetActivity);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_CODE, intentCode);
        // The group variant always sends a CONTROL_TYPE of 1.
        intent.putExtra(CONTROL_TYPE, 1);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every helper above funnels its intent through here.
        super.startActivity(intent);
    }

    /**
     * 新任务栈中打开页面并清空原有任务栈
     */
    public void startActivity2(Intent intent) {
        // setFlags replaces any flags the caller already put on the intent, rather than adding to
        // them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        super.startActivity(intent);
    }

    /**
     * 识别跳转进入当前页面操作
     */
    public int getStartType() {
        // Returns 0 when the screen was started without INTENT_CODE.
        return getIntent().getIntExtra(INTENT_CODE, 0);
    }

    public int getStartType1() {
        return getIntent().getIntExtra(INTENT_CODE1, 0);
    }

    public String getStartTypeString() {
        // Returns null when INTENT_CODE1 is absent or was stored as an int.
        return getIntent().getStringExtra(INTENT_CODE1);
    }

    public void postEvent(EventMsgObject msg) {
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onBackPressed() {
        // The back key goes through exitFinish, so while isChange is true it does nothing and the
        // subclass must close the screen itself.
        exitFinish();
    }

    /**
     * 退出Activity
     */
    public void exitFinish() {
        if (!isChange) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister runs only after registerEventBus; a subclass that never registered is
        // skipped.
        if (isRegisterEventBus) {
            EventBus.getDefault().unregister(this);
        }
        // After this, the start helpers fall back to App.getApp() for building intents.
        mContext = null;
    }

    /**
     * Text colors for a selectable view: the selected color, the pressed color, else normal.
     */
    protected ColorStateList createColorStateList(int selected, int pressed, int normal) {
        // ColorStateList picks the first state set that matches, so the order matters. A view that
        // is both selected and pressed shows selected. The empty set matches every state, so it
        // must stay last as the fallback.
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[]{};
        return new ColorStateList(states, new int[]{selected, pressed, normal});
    }

    public int getCustomColor(int resId) {
        return getResources().getColor(resId);
    }

    /**
     * colors and lightStripColors each hold seven entries, the same count as colorKeys, so one
     * index is in range for all three arrays.
     */
    public static final String[] colors = {"#00bbff", "#ff22c8", "#ff0000", "#ff8c00", "#ffff00", "#00ff00", "#0000ff"};


    public static final String[] lightStripColors = {"#ffffff", "#ff00ff", "#ff0000", "#ff8c00", "#ffff00", "#00ff00", "#0000ff"};
    public static final String[] colorKeys = {"customColor1", "customColor2", "customColor3", "customColor4", "customColor5", "customColor6", "customColor7"};

    /**
     * 检测账号是否合规
     *
     * @param account
     * @return
     */
    public boolean checkAccountFormatNVC(String account) {
        // Returns true when the account is rejected. The account must not be null, since isEmpty
        // is called on it directly.
        if (account.isEmpty()) {
            ToastUtils.show(getString(R.string.global_tip_account_not_null));
            return true;
        }
        try {
            //能转成数字 则为手机号码
            Long.parseLong(account);
            String regionCode = AppHelper.getCurrentRegionCode();
            // The number is checked with the current region's code in front. For example, region
            // "86" and account "12345" are checked as "+8612345".
            if (!CheckPhoneUtil.isPhoneNumberValid("+" + regionCode + account, regionCode)) {
                ToastUtils.show(getString(R.string.global_tip_wrong_phone_format));
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.global_tip_wrong_phone_format));
            return true;
        }
    }

    /**
     * 检测账号是否合规
     *
     * @param account
     * @return
     */
    public boolean checkAccountFormat(String account) {
        return checkAccountFormat(account, true);
    }

    /**
     * @param account
     * @param hasRegionCode 当没有国家区号的时候 不是验证合规
     * @return
     */
    public boolean checkAccountFormat(String account, boolean hasRegionCode) {
        if (account.isEmpty()) {
            ToastUtils.show(getString(R.string.global_tip_account_not_null));
            return true;
        }
        // Any account containing "@" is judged only as an email and never reaches the phone check.
        if (account.contains("@")) {
            if (!CheckUtil.isEmail(account)) {
                ToastUtils.show(getString(R.string.global_tip_wrong_email_format));
                return true;
            }
            return false;
        }
        try {
            //能转成数字 则为手机号码
            Long.parseLong(account);
            String regionCode = AppHelper.getCurrentRegionCode();
            // With hasRegionCode false, any string that parses as a long is accepted without a
            // format check.
            if (hasRegionCode) {
                if (!CheckPhoneUtil.isPhoneNumberValid("+" + regionCode + account, regionCode)) {
                    ToastUtils.show(getString(R.string.global_tip_wrong_phone_format));
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.global_tip_wrong_phone_format));
            return true;
        }
    }

    /**
     * 检测账号是否合规
     *
     * @param account
     * @return
     */
    public boolean checkAccountFormatNoToast(String account) {
        // Applies the same rules as checkAccountFormat(account, true), but without any toast.
        if (account.isEmpty()) {
            return true;
        }
        if (account.contains("@")) {
            return !CheckUtil.isEmail(account);
        }
        try {
            //能转成数字 则为手机号码
            Long.parseLong(account);
            String regionCode = AppHelper.getCurrentRegionCode();
            return !CheckPhoneUtil.isPhoneNumberValid("+" + regionCode + account, regionCode);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }


    /**
     * 校验验证码是否合规
     *
     * @param code
     * @return
     */
    public boolean checkCodeFormat(String code) {
        if (code.isEmpty()) {
            ToastUtils.show(getString(R.string.global_tip_code_not_null));
            return true;
        }
        // Only the minimum length of 6 is checked. There is no upper limit and no digit check.
        if (code.length() < 6) {
            ToastUtils.show(getString(R.string.global_tip_code_format_wrong));
            return true;
        }
        return false;
    }


    /**
     * 检测密码是否合规
     *
     * @param password
     * @return
     */
    public boolean checkPasswordFormat(String password) {
        if (password.isEmpty()) {
            ToastUtils.show(getString(R.string.global_tip_pwd_not_null));
            return true;
        }
        // The password must be 6 to 16 characters and pass CheckUtil.isLetterAndNum. Both failures
        // show the same toast.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show(getString(R.string.global_tip_pwd_cannot_less_six));
            return true;
        }
        if (!CheckUtil.isLetterAndNum(password)) {
            ToastUtils.show(getString(R.string.global_tip_pwd_cannot_less_six));
            return true;
        }
        return false;
    }

    /**
     * 检测两次输入密码是否一致
     *
     * @param password1
     * @param password2
     * @return
     */
    public boolean checkPasswordFormat(String password1, String password2) {
        // Only the both-empty case gets the empty-password toast. If one field is empty and the
        // other is not, the pair fails the equality check and gets the mismatch toast instead.
        if (password1.isEmpty() && password2.isEmpty()) {
            ToastUtils.show(getString(R.string.global_tip_pwd_not_null));
            return true;
        }
        if (!password1.equals(password2)) {
            ToastUtils.show(getString(R.string.global_tip_pwd_pwd2));
            return true;
        }
        return false;
    }

    public boolean checkCountrySelected(String country) {
        // A country equal, ignoring case, to the placeholder prompt text means no region was
        // picked.
        if (country.equalsIgnoreCase(App.getApp().getString(R.string.login_page_select_region))) {
            ToastUtils.show(R.string.login_page_select_region);
            return true;
        }
        return false;
    }

    /**
     * 检查网络连接情况
     *
     * @param context
     * @return
     */
    public boolean checkNetConnect(Context context) {
        // A null context, or no active network, shows the network-error toast and returns false.
        // An active network that is not available returns false without a toast.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        ToastUtils.show(R.string.global_tip_network_error);
        return false;
    }

    /**
     * 判断程序是否在后台运行
     */
    public static boolean isRunBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first process named after the package is considered. The result is true only
        // when its importance equals exactly IMPORTANCE_BACKGROUND, so any other level gives
        // false.
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 判断程序是否在前台运行
     */
    public static boolean isRunForeground() {
        ActivityManager am = (ActivityManager) App.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        String localPackageName = App.getApp().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) return false;
        // Returns true if any process with the package's name is at foreground importance. A null
        // process list gives false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(localPackageName) && appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void setLoadSir(View view) {
        // The LoadSir wrapper is created only once. Later calls with another view are ignored, and
        // a reload tap calls onRetryBtnClick.
        if (mLoadService == null) {
            mLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    onRetryBtnClick();
                }
            });
        }
    }

    /**
     * This is a hook for subclasses and does nothing by default.
     */
    public void onRetryBtnClick() {
    }

    @Override
    public void showContent() {
        if (mLoadService != null) {
            isShowedContent = true;
            mLoadService.showSuccess();
        }

    }

    @Override
    public void showLoading() {
        if (mLoadService != null) {
            mLoadService.showCallback(LoadingCallback.class);
        }
    }

    @Override
    public void showEmpty() {
        if (mLoadService != null) {
            mLoadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public void showFailure(String code, String msg) {
        if (mLoadService != null) {
            // Before any content has been shown, a failure swaps in the error layout. After that,
            // the loaded page stays visible and the error goes to AppHelper.processNetworkError.
            if (!isShowedContent) {
                mLoadService.showCallback(ErrorCallback.class);
            } else {
                AppHelper.processNetworkError(code, msg);
            }
        } else {
            AppHelper.processNetworkError(code, msg);
        }
    }

    /**
     * 获取纯色的圆形背景
     *
     * @param color
     * @return
     */
    public GradientDrawable getColorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 获取纯色的圆形背景
     *
     * @param color
     * @return
     */
    public GradientDrawable getColorDrawable(int color, float weakV) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // This sets a lower limit on brightness while keeping hue and saturation. For example,
        // black has a value of 0, so with weakV 0.3 it is drawn as a gray of value 0.3.
        if (hsv[2] < weakV) {
            hsv[2] = weakV;
            color = Color.HSVToColor(hsv);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 获取颜色的色相
     *
     * @param color
     * @return
     */
    public float getColorHue(int color) {
        float[] hsv = new float[3];
        // rgb 颜色转化成 hsv 颜色
        Color.colorToHSV(color, hsv);
        // Android reports hue in degrees, from 0 up to but not including 360.
        return hsv[0];
    }

    /**
     * EventBus delivers this on the main thread, and only once registerEventBus has been called.
     * Any code other than the two handled ones is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomeAuth event) {
        int what = event.getWhat();
        switch (what) {
            case 80001:
                onAuthChanged(true);
                break;
            case 80002:
                onAuthChanged(false);
                break;
        }
    }

    /**
     * This is a hook for subclasses and does nothing by default.
     */
    public void onAuthChanged(boolean auth) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdom event) {
        if (event.getWhat() == 80002) {
            try {
                // Going through String.valueOf accepts the id as either an Integer or a numeric
                // String. A null or non-numeric payload throws, the exception is caught, and
                // nothing else happens.
                int id = Integer.parseInt(String.valueOf(event.getObject()));
                // The hook fires only when the deleted id is the one AutoManager currently holds.
                if (AutoManager.getInstance().getWisdomBeanId() == id) {
                    onWisdomDelete(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当前智慧被删除
     *
     * @param id
     */
    public void onWisdomDelete(int id) {

    }
}
