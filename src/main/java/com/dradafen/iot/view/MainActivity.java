/*
 * Main screen that hosts a three-page pager of home, automation and "my" fragments behind a bottom
 * radio-group tab bar, and keeps the pager and the tabs in step in both directions. On creation it
 * starts an update check, SDK resource set-up and an app-settings fetch whose JSON is passed to
 * the sound player. It implements OnDeviceViewAction so the home fragment can show and update the
 * top and bottom selection menus. The buttons of those menus come back through onViewClicked and
 * are forwarded to mHomeFragment. EventBus registration in initVariables is paired with
 * unregistering in onDestroy, and an error event with what 80001 rebuilds the whole pager with
 * fresh fragments.
 */
package com.dradafen.iot.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.base.BaseActivity;
import com.lorretra.applib.common.AppManager;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.AppLifecycleCallback;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.result.UserAppSettings;
import com.dradafen.iot.event.EventHomePageError;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.view.OnDeviceViewAction;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.fragment.AutoFragment;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.dradafen.iot.view.fragment.MyFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements OnDeviceViewAction {
    /**
     * Pager positions per tab: onPageSelected maps them to radio ids and onCheckedChanged maps the
     * ids back to these indexes, so both switches must change together.
     */
    public final static int tab_home = 0;
    public final static int tab_auto = 1;
    public final static int tab_my = 2;
    public final static int tab_mall = 3;
    RadioGroup rgTab;
    ScrollViewpager vpMain;
    RelativeLayout rlMenuTop;
    RelativeLayout rlMenuBottom;
    TextView menuAll;
    TextView menuHint;
    TextView menuDelete;
    TextView menuMove;
    RelativeLayout mRlMain;
    LinearLayout mLlMsgPlaceholder;
    RadioButton mRbHome;
    RadioButton mRbMall;
    RadioButton mRbAuto;
    RadioButton mRbMy;
    /**
     * Pages in pager order. The adapter reads this list directly, so it is refilled only through
     * initViewList, which also installs a new adapter.
     */
    private List<Fragment> views = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always takes the toast branch.
     */
    private long mExitTime;
    private int currentMenuType;
    /**
     * Mode for the next select-all tap, set by selectDevice: true means the tap should select
     * every device, false means it should clear them.
     */
    private boolean isAllCheck = false;
    /**
     * Same instance as views.get(0); it is replaced each time initViewList runs.
     */
    private HomeFragment mHomeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检查更新
        checkUpdate();
        //初始化OSs token
        SYSdk.getResourceManager().initOssToken();
        VendorManager.getInstance().initSupportVendor();

        PermissionUtils.showNotifySettingDialog(this);
        //应用设置信息
        SYSdk.getCommonInstance().getAppSetting(new ResultCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d(TAG, "onSuccess() called with: s = [" + s + "]");
                try {
                    UserAppSettings userAppSettings = GsonUtils.fromJson(s, UserAppSettings.class);
                    SoundPoolUtil.getInstance(MainActivity.this).resetUserAppSettings(userAppSettings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, String s1) {

            }

        });


    }

    private void checkUpdate() {
        final Activity context = this;
        AppUpdateManager.getInstance().checkUpdate(new ResultCallBack<AppUpdateManager.AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateManager.AppUpdateInfo appUpdateInfo) {
                // The dialog is shown on whichever activity is in front when the answer arrives;
                // if the welcome screen is still in front, MainActivity is used instead.
                Activity activity = AppLifecycleCallback.getInstance(App.getApp()).getCurrentActivity();
                LogUtil.d(TAG, "onSuccess() called with: appUpdateInfo = [" + appUpdateInfo + "] activity=" + activity);
                if (activity instanceof WelcomeActivity) {
                    activity = context;
                }
                // A null info or a null update payload means there is no update, so no dialog is
                // shown.
                if (appUpdateInfo == null || appUpdateInfo.getUpdateInfo() == null) {
                    LogUtil.d(TAG, "检测更新没有更新 ：" + " onSuccess() called with: appUpdateInfo = [" + appUpdateInfo + "] ");
                    return;
                }
                AppUpdateManager.getInstance().showUpdateDialog(activity, appUpdateInfo, null);

            }

            @Override
            public void onError(String s, String s1) {
                LogUtil.d(TAG, "checkUpdate onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AppHelper.getUserMessage is called on every return to the foreground, not only at first
        // start.
        AppHelper.getUserMessage(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        // The flag defaults to false, so intents without it keep the current page. Moving to page
        // 0 fires onPageSelected, which then checks the home tab.
        boolean isNeedChangePage = intent.getBooleanExtra("isNeedChangePage", false);
        if (isNeedChangePage) {
            vpMain.setCurrentItem(0);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setStatusBar();
        Drawable wrappedDrawable;
        // Each tab icon is wrapped and given bounds of its minimum width and height, because
        // setCompoundDrawables draws with the drawable's own bounds. It is then tinted with the
        // selector colour list, so its colour follows the button's checked state.
        Drawable homeDrawable = getResources().getDrawable(R.mipmap.ic_home);
        wrappedDrawable = DrawableCompat.wrap(homeDrawable);
        wrappedDrawable.setBounds(0, 0, wrappedDrawable.getMinimumWidth(), wrappedDrawable.getMinimumHeight());
        DrawableCompat.setTintList(wrappedDrawable, getResources().getColorStateList(R.color.selector_imageview));
        // The wrapper is passed here, since on older platform levels it may be a separate object
        // from the original drawable.
        mRbHome.setCompoundDrawables(null, wrappedDrawable, null, null);

        Drawable mallDrawable = getResources().getDrawable(R.mipmap.ic_mall);
        wrappedDrawable = DrawableCompat.wrap(mallDrawable);
        wrappedDrawable.setBounds(0, 0, wrappedDrawable.getMinimumWidth(), wrappedDrawable.getMinimumHeight());
        DrawableCompat.setTintList(wrappedDrawable, getResources().getColorStateList(R.color.selector_imageview));
        mRbMall.setCompoundDrawables(null, wrappedDrawable, null, null);

        Drawable DrawableAuto = getResources().getDrawable(R.mipmap.ic_auto);
        wrappedDrawable = DrawableCompat.wrap(DrawableAuto);
        wrappedDrawable.setBounds(0, 0, wrappedDrawable.getMinimumWidth(), wrappedDrawable.getMinimumHeight());
        DrawableCompat.setTintList(wrappedDrawable, getResources().getColorStateList(R.color.selector_imageview));
        mRbAuto.setCompoundDrawables(null, wrappedDrawable, null, null);

        Drawable myDrawable = getResources().getDrawable(R.mipmap.ic_my);
        wrappedDrawable = DrawableCompat.wrap(myDrawable);
        wrappedDrawable.setBounds(0, 0, wrappedDrawable.getMinimumWidth(), wrappedDrawable.getMinimumHeight());
        DrawableCompat.setTintList(wrappedDrawable, getResources().getColorStateList(R.color.selector_imageview));
        mRbMy.setCompoundDrawables(null, wrappedDrawable, null, null);

        SYSdk.getResourceManager().getProductList(new ResultCallBack<List<ProductItemBean>>() {
            @Override
            public void onSuccess(List<ProductItemBean> productItemList) {

            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    @Override
    protected void initVariables() {
        EventBus.getDefault().register(this);
        initViewList();
    }

    private void initViewList() {
        views.clear();
        // Fresh instances are created on each call, so a rebuild after an error event never reuses
        // old fragments.
        mHomeFragment = new HomeFragment();
        views.add(mHomeFragment);
        views.add(new AutoFragment());
        views.add(new MyFragment());
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return views.get(position);
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter names its fragments from this id. Using the identity hash
                // of each new instance gives rebuilt pages new names, so the fragment manager does
                // not hand back fragments from an earlier list.
                return System.identityHashCode(views.get(position));
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        };
        vpMain.setAdapter(mAdapter);
        // With a limit of 4 and three pages, every page stays attached once it is created instead
        // of being torn down when the user moves away.
        vpMain.setOffscreenPageLimit(4);
        mRlMain.setBackgroundColor(0xFFF6F6F6);
    }

    @Override
    protected void initListener() {
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // check() on the button that is already checked returns early, and setCurrentItem
                // on the current page does not select it again, so this listener and the tab
                // listener do not call each other in a loop.
                switch (position) {
                    case tab_home:
                        rgTab.check(R.id.rb_home);
                        break;
                    case tab_auto:
                        rgTab.check(R.id.rb_auto);
                        break;
                    case tab_my:
                        rgTab.check(R.id.rb_my);
                        break;
                    case tab_mall:
                        rgTab.check(R.id.rb_mall);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab switches jump to the page without a scroll animation. Only the mall tab
                // passes true to changeStatusBarTextColor; the others pass false.
                switch (checkedId) {
                    case R.id.rb_home:
                        vpMain.setCurrentItem(0, false);
                        changeStatusBarTextColor(false);
                        break;
                    case R.id.rb_auto:
                        vpMain.setCurrentItem(1, false);
                        changeStatusBarTextColor(false);
                        break;
                    case R.id.rb_my:
                        vpMain.setCurrentItem(2, false);
                        changeStatusBarTextColor(false);
                        break;
                    case R.id.rb_mall:
                        vpMain.setCurrentItem(3, false);
                        changeStatusBarTextColor(true);
                        break;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomePageError event) {
        // Only what code 80001 rebuilds the pager; any other code is ignored.
        if (event.getWhat() == 80001) {
            initViewList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        int what = event.what;
    }


    @Override
    public void showMenu(int type) {
        rlMenuTop.setVisibility(View.VISIBLE);
        rlMenuBottom.setVisibility(View.VISIBLE);
        rlMenuTop.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_in));
        rlMenuBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_in));
        if (type == 1) {
            menuMove.setVisibility(View.VISIBLE);
        } else {
            menuMove.setVisibility(View.GONE);
        }
    }

    @Override
    public void selectDevice(int select, int device) {
        // The hint is formatted with the device value in the English locale, and "item" is
        // pluralised unless device is exactly 1, so device 0 also gets "items". Example: select 2,
        // device 3 gives the select-all label and isAllCheck true; select 3, device 3 gives
        // unselect-all and isAllCheck false.
        String hint = AppHelper.format(Locale.ENGLISH, getString(R.string.home_menu_check_num), device);
        if (device != 1) {
            hint = hint.replace("item", "items");
        }
        menuHint.setText(hint);
        menuAll.setText(select == device ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        isAllCheck = select != device;
    }

    @Override
    public void hideMenu() {
        rlMenuTop.setVisibility(View.GONE);
        rlMenuBottom.setVisibility(View.GONE);
        rlMenuTop.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_out));
        rlMenuBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_out));
    }

    /**
     * cl[0] is passed as select and cl[1] as device. An array shorter than two elements throws
     * ArrayIndexOutOfBoundsException.
     */
    public void updateMenu(int[] cl) {
        selectDevice(cl[0], cl[1]);
    }

    /**
     * Click target for the menu bars and their buttons, wired by MainActivity_ViewBinding. Taps on
     * the two bars themselves do nothing. Each action first runs checkHomePageError, which only
     * logs.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_menu_top:
                break;
            case R.id.rl_menu_bottom:
                break;
            case R.id.menu_all:
                checkHomePageError();
                // isAllCheck comes from the last selectDevice call, so this button alternates
                // between selecting and clearing every device.
                mHomeFragment.checkAll(isAllCheck, currentMenuType);
                break;
            case R.id.menu_cancel:
                checkHomePageError();
                // Cancel closes this activity's bars and also the fragment's own menu state.
                hideMenu();
                mHomeFragment.hideMenu();
                break;

            case R.id.menu_move:
                checkHomePageError();
                if (mHomeFragment != null) {
                    Log.d(TAG, "onViewClicked() called with: menu_move ");
                    mHomeFragment.moveDevices();
                }
                break;
            case R.id.menu_delete:
                checkHomePageError();
                mHomeFragment.deleteDevice();
                break;
        }
    }

    /**
     * Returns at once if mHomeFragment is null. Otherwise its only effect is a debug log when the
     * home fragment's device pager is null.
     */
    private void checkHomePageError() {
        if (mHomeFragment == null) {
            return;
        }
        if (mHomeFragment.getVpDevice() == null) {
            LogUtil.d(TAG, "checkHomePageError() called");
        }
    }


    // 监听退出程序
    private void exit() {
        // A first press, or any press more than 2000 ms after the last toast, shows the toast; on
        // the home tab it also closes the selection menus. Example: presses at 10000 and 11500 ms
        // give a gap of 1500 ms, which is within 2000, so appExit runs.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            if (rgTab.getCheckedRadioButtonId() == R.id.rb_home) {
                if (mHomeFragment != null) {
                    mHomeFragment.hideMenu();
                    hideMenu();
                }
            }
            ToastUtils.show(getString(R.string.main_page_once_more_exit_app));
            mExitTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().appExit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back on the root of the task sends the whole task to the background instead of
            // finishing the activity, so it stays alive. In every other case, and for other keys,
            // default handling applies.
            case KeyEvent.KEYCODE_BACK:
                if (isTaskRoot()) {
                    moveTaskToBack(false);
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initVariables; without it EventBus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Dropping the support library's saved fragment state means a recreated activity does not
        // restore old fragment instances. The pager then uses only the new ones built by
        // initViewList.
        if (outState != null) {
            outState.remove("android:support:fragments");
            LogUtil.d(TAG, "onSaveInstanceState() called with: remove  fragments ");
        }
        LogUtil.d(TAG, "onSaveInstanceState() called with: outState = [" + outState + "]");
    }
}
