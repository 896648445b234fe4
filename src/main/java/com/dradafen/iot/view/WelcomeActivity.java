/*
 * Runs the splash screen: the inflated layout fades in, and when the fade ends a stored flag
 * decides whether to show a privacy dialog first or go straight to the permission request.
 * Accepting the dialog stores that flag and continues; declining closes the screen. Closing the
 * permission prompt, finishing it, or ending with every permission denied all call start(), which
 * after a short delay opens MainActivity or LoginActivity from two stored login flags and then
 * finishes. initView must run before initVariables, because the fade animates the root view that
 * initView stores.
 */
package com.dradafen.iot.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertPrivacyDialog;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class WelcomeActivity extends BaseActionActivity {
    ImageView mImageView;
    ImageView mLogoImageView;
    private View view;
    AlertPrivacyDialog alertPrivacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // 已有任务时再次从启动器打开则直接关闭启动页
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            // Only a launcher MAIN intent reaching a non-root instance is dropped; any other
            // intent on a non-root instance still runs the normal splash flow.
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
            }
        }

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The root is kept in a field because initVariables animates it; if initVariables ran
        // before this, view would be null.
        view = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(view);
        // Binding has to follow setContentView, because the generated binding searches the
        // window's decor view for the two image views.
        ButterKnife.bind(this);
        initBlackStatusBar();
        // When AppHelper.isNvcLsApp() is true, the full welcome image replaces the logo; otherwise
        // the layout's own visibility is left as it is.
        if (AppHelper.isNvcLsApp()) {
            mLogoImageView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.welcome);

        }
    }

    @Override
    protected void initListener() {
    }


    @Override
    protected void initVariables() {
        startAnimation(view, 500);
    }

    private void startAnimation(View view, long duration) {
        // Starting at 0.2 alpha, not 0, keeps the layout faintly visible at once; initVariables
        // passes 500 ms, so it reaches full opacity half a second later.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1f);
        alphaAnimation.setDuration(duration);
        view.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(animationListener);
    }

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // Despite its name, this is the privacy-accepted flag that the dialog's accept button
            // writes; the default false makes a fresh install show the dialog.
            Boolean isFirstRegister = (Boolean) SPUtil.get(App.getApp(), CacheKeys.getDataPrivateFlagKey(), false);

            if (isFirstRegister) {
                initLocationPermission();
            } else {
                // The first listener handles accept and stores true, so later launches skip the
                // dialog; the second handles decline and closes the splash without asking for
                // permissions.
                alertPrivacyDialog = new AlertPrivacyDialog(WelcomeActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtil.put(App.getApp(), CacheKeys.getDataPrivateFlagKey(), true);
                        initLocationPermission();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                alertPrivacyDialog.show();
                // Making the dialog non-cancelable means back or an outside tap cannot dismiss it,
                // so one of the two buttons must be chosen.
                alertPrivacyDialog.setCancelable(false);

            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Location and storage are requested together, each shown with its own label and icon in the
     * HiPermission prompt.
     */
    private void initLocationPermission() {
        List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
        permissonItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
        permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.welcome_page_auth_storage), R.drawable.permission_ic_storage));
        HiPermission.create(mContext)
                .permissions(permissonItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);

    }

    /**
     * Navigation never waits on a grant: onClose, onFinish and onFinishDenyPermissions all call
     * start(), while the per-permission onDeny and onGuarantee only log.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
            start();
        }

        @Override
        public void onFinish() {
            start();
        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.d(TAG, "onDeny() called with: permission = [" + permission + "], position = [" + position + "]");

        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.d(TAG, "onGuarantee() called with: permission = [" + permission + "], position = [" + position + "]");

        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> list) {
            start();
        }
    };

    private void start() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: login success is true but the reset flag is still "", so LoginActivity
                // opens and the flag becomes "1". On the next launch, with login success true and
                // the flag "1", MainActivity opens.
                String resetFlag = (String) SPUtil.get(App.getApp(), CacheKeys.getDataLoginFlagResetKey(), "");
                boolean isReset = "1".equalsIgnoreCase(resetFlag);

                if ((Boolean) SPUtil.get(App.getApp(), CacheKeys.getLoginSuccessKey(), false) && isReset) {
                    startActivity(MainActivity.class);
                } else {
                    startActivity(LoginActivity.class);

                    //重置旧的登录状态
                    SPUtil.put(App.getApp(), CacheKeys.getDataLoginFlagResetKey(), "1");

                }
                // Finishing in both branches removes the splash from the back stack.
                finish();
            }
        }, 300);


    }
}
