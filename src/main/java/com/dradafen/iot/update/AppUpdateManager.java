/*
 * Wraps the Bugly Beta upgrade module: init sets Beta's localized strings, dialog layout and
 * listeners, then starts Bugly, and the upgrade listener stores each UpgradeInfo that Beta reports
 * in a shared AppUpdateInfo holder. checkUpdate asks the app server for its latest version first,
 * then on a background thread triggers a Beta check if needed, polls the holder, and reports the
 * Beta info only when its versionName matches the server's version. showUpdateDialog reads that
 * holder to offer an install of a finished download or to start a new one. The isDownloading flag,
 * cleared by the registered download listener, stops a second download from starting.
 */
package com.dradafen.iot.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.Platform;
import com.lorretra.applib.utils.VersionUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

/**
 * 应用更新控制管理类
 */
public class AppUpdateManager {

    private static final String TAG = "AppUpdateManager";
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AppUpdateManager instance;
    /**
     * Shared by Beta's upgrade callback, the checkUpdate worker thread and UI callers; its inner
     * value stays null until Beta reports info or processUpdateInfo sets it.
     */
    private AppUpdateInfo mAppUpdateInfo = new AppUpdateInfo();
    /**
     * Set true right after Beta.startDownload is called, and set false again only by the download
     * listener or by the install path for an already complete file.
     */
    private boolean isDownloading = false;

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        // These assignments come before Bugly.init at the end of init, so Beta's toasts,
        // notifications and dialog already use the app's string resources when the module starts.
        Beta.strToastYourAreTheLatestVersion = App.getApp().getString(R.string.strToastYourAreTheLatestVersion);
        Beta.strToastCheckUpgradeError = App.getApp().getString(R.string.strToastCheckUpgradeError);
        Beta.strToastCheckingUpgrade = App.getApp().getString(R.string.strToastCheckingUpgrade);
        Beta.strNotificationDownloading = App.getApp().getString(R.string.strNotificationDownloading);
        Beta.strNotificationClickToView = App.getApp().getString(R.string.strNotificationClickToView);
        Beta.strNotificationClickToInstall = App.getApp().getString(R.string.strNotificationClickToInstall);
        Beta.strNotificationClickToRetry = App.getApp().getString(R.string.strNotificationClickToRetry);
        Beta.strNotificationClickToContinue = App.getApp().getString(R.string.strNotificationClickToContinue);
        Beta.strNotificationDownloadSucc = App.getApp().getString(R.string.strNotificationDownloadSucc);
        Beta.strNotificationDownloadError = App.getApp().getString(R.string.strNotificationDownloadError);
        Beta.strNotificationHaveNewVersion = App.getApp().getString(R.string.strNotificationHaveNewVersion);
        Beta.strNetworkTipsMessage = App.getApp().getString(R.string.strNetworkTipsMessage);
        Beta.strNetworkTipsTitle = App.getApp().getString(R.string.strNetworkTipsTitle);
        Beta.strNetworkTipsConfirmBtn = App.getApp().getString(R.string.strNetworkTipsConfirmBtn);
        Beta.strNetworkTipsCancelBtn = App.getApp().getString(R.string.strNetworkTipsCancelBtn);
        Beta.strUpgradeDialogVersionLabel = App.getApp().getString(R.string.strUpgradeDialogVersionLabel);
        Beta.strUpgradeDialogFileSizeLabel = App.getApp().getString(R.string.strUpgradeDialogFileSizeLabel);
        Beta.strUpgradeDialogUpdateTimeLabel = App.getApp().getString(R.string.strUpgradeDialogUpdateTimeLabel);
        Beta.strUpgradeDialogFeatureLabel = App.getApp().getString(R.string.strUpgradeDialogFeatureLabel);
        Beta.strUpgradeDialogUpgradeBtn = App.getApp().getString(R.string.strUpgradeDialogUpgradeBtn);
        Beta.strUpgradeDialogInstallBtn = App.getApp().getString(R.string.strUpgradeDialogInstallBtn);
        Beta.strUpgradeDialogRetryBtn = App.getApp().getString(R.string.strUpgradeDialogRetryBtn);
        Beta.strUpgradeDialogContinueBtn = App.getApp().getString(R.string.strUpgradeDialogContinueBtn);
        Beta.strUpgradeDialogCancelBtn = App.getApp().getString(R.string.strUpgradeDialogCancelBtn);

        // Beta's upgrade dialog is built from this app layout instead of its default one.
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;

        // 设置是否显示消息通知
        Beta.enableNotification = true;
        Beta.showInterruptedStrategy = true;

        /**
         * true表示app启动自动初始化升级模块
         */
        Beta.autoInit = true;
        /**
         * false表示不会自动检查升级,需要手动调用Beta.checkUpgrade(false,boolean)接口
         */
        Beta.autoCheckUpgrade = false;

        /**
         * 设置升级信息回调接口
         */
        Beta.upgradeListener = new UpgradeListener() {
            // Runs when Beta answers a check; this is the only place Beta data reaches the holder
            // on its own.
            @Override
            public void onUpgrade(int i, UpgradeInfo upgradeInfo, boolean b, boolean b1) {
                // A null upgradeInfo leaves any earlier info in the holder untouched, and the
                // holder is recreated if setAppUpdateInfo replaced it with null.
                if (upgradeInfo != null) {
                    if (mAppUpdateInfo == null) {
                        mAppUpdateInfo = new AppUpdateInfo();
                    }
                    mAppUpdateInfo.setUpdateInfo(upgradeInfo);
                }
                // Logged at error level on every callback, with an empty string for the info when
                // none was reported.
                LogUtil.e(TAG, "onUpgrade() called with: i = [" + i + "], upgradeInfo = [" + getString(upgradeInfo) + "], b = [" + b + "], b1 = [" + b1 + "]");
            }
        };

        /**
         * 设置更新状态回调接口
         */
        Beta.upgradeStateListener = new UpgradeStateListener() {
            // The state callbacks only log; none of them changes the holder or the download flag.
            @Override
            public void onUpgradeFailed(boolean b) {
                LogUtil.i(TAG, "onUpgradeFailed() called with: b = [" + b + "]");
            }

            @Override
            public void onUpgradeSuccess(boolean b) {
                LogUtil.i(TAG, "onUpgradeSuccess() called with: b = [" + b + "]");
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                LogUtil.i(TAG, "onUpgradeNoVersion() called with: b = [" + b + "]");
            }

            @Override
            public void onUpgrading(boolean b) {
                LogUtil.i(TAG, "onUpgrading() called with: b = [" + b + "]");
            }

            @Override
            public void onDownloadCompleted(boolean b) {
                LogUtil.i(TAG, "onDownloadCompleted() called with: b = [" + b + "]");
            }
        };
        // Called last so that every Beta field assigned above is already set when Bugly starts.
        Bugly.init(App.getApp(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Builds a one-line dump of the UpgradeInfo fields for logging and returns an empty string for
     * null, so the log line in onUpgrade also works when Beta reports nothing.
     */
    private String getString(UpgradeInfo upgradeInfo) {
        if (upgradeInfo == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("id=[" + upgradeInfo.id + "] ");
        stringBuffer.append("popTimes=[" + upgradeInfo.popTimes + "] ");
        stringBuffer.append("apkMd5=[" + upgradeInfo.apkMd5 + "] ");
        stringBuffer.append("apkUrl=[" + upgradeInfo.apkUrl + "] ");
        stringBuffer.append("fileSize=[" + upgradeInfo.fileSize + "] ");
        stringBuffer.append("imageUrl=[" + upgradeInfo.imageUrl + "] ");
        stringBuffer.append("popInterval=[" + upgradeInfo.popInterval + "] ");
        stringBuffer.append("publishTime=[" + upgradeInfo.publishTime + "] ");
        stringBuffer.append("publishType=[" + upgradeInfo.publishType + "] ");
        stringBuffer.append("title=[" + upgradeInfo.title + "] ");
        stringBuffer.append("versionName=[" + upgradeInfo.versionName + "] ");
        stringBuffer.append("versionCode=[" + upgradeInfo.versionCode + "] ");
        stringBuffer.append("upgradeType=[" + upgradeInfo.upgradeType + "] ");
        stringBuffer.append("updateType=[" + upgradeInfo.updateType + "] ");
        return stringBuffer.toString();
    }

    /**
     * 检查更新
     */
    public void checkUpdate(final ResultCallBack<AppUpdateInfo> resultCallBack) {
        // The server's answer comes first; Beta is consulted only once the server has returned a
        // version.
        AppHelper.checkoutUpdateInfo(new ResultCallBack<AppVersionInfo>() {
            @Override
            public void onSuccess(final AppVersionInfo appVersionInfo) {
                // A null server result counts as no update and is reported through
                // onSuccess(null), not through onError.
                if (appVersionInfo == null) {
                    resultCallBack.onSuccess(null);
                    return;
                }
                // Runs on its own thread because the wait below can sleep for several seconds, and
                // that must not block the thread that delivered the server response.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            if (mAppUpdateInfo.getUpdateInfo() == null) {//当前没有更新信息数据，检查一次
                                // Beta answers asynchronously through upgradeListener, so the loop
                                // below has to poll the holder to learn the result.
                                Beta.checkUpgrade(false, true);
                                int i = 0;
                                // Checks the holder after each one-second sleep; i counts only
                                // sleeps that were not interrupted, so an interruption adds
                                // another pass. If Beta answers after about 2.5 seconds, the third
                                // check finds the info and the loop stops there.
                                while (i < 6) {
                                    try {
                                        Thread.sleep(1000);
                                        i++;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (mAppUpdateInfo.getUpdateInfo() != null) {
                                        ((UpgradeInfo) mAppUpdateInfo.getUpdateInfo()).newFeature = appVersionInfo.getUpdateContent();
                                        break;
                                    }
                                }
                                LogUtil.d(TAG, "run() called appVersionInfo.getVersionNum()=[" + appVersionInfo.getVersionNum() + "]  bugly.versionName=[" + (mAppUpdateInfo.getUpdateInfo() == null ? null : ((UpgradeInfo) mAppUpdateInfo.getUpdateInfo()).versionName) + "]");
                                // Beta's info is accepted only when its versionName equals the
                                // server's version number, ignoring case. For example, "2.1.0"
                                // against "2.1.0" passes it on, while "2.1.0" against "2.1.1"
                                // passes null, which clears the holder.
                                if (mAppUpdateInfo.getUpdateInfo() != null && appVersionInfo.getVersionNum().equalsIgnoreCase(((UpgradeInfo) mAppUpdateInfo.getUpdateInfo()).versionName)) {
                                    processUpdateInfo(resultCallBack, (UpgradeInfo) mAppUpdateInfo.getUpdateInfo());
                                } else {
                                    processUpdateInfo(resultCallBack, null);
                                }
                            } else {//已有更新信息数据
                                // Cached info is reused without a new Beta check, but it still
                                // gets the server's update content and goes through the same
                                // version match.
                                LogUtil.d(TAG, "run() called appVersionInfo.getVersionNum()=[" + appVersionInfo.getVersionNum() + "]  bugly.versionName=[" + ((UpgradeInfo) mAppUpdateInfo.getUpdateInfo()).versionName + "]");
                                ((UpgradeInfo) mAppUpdateInfo.getUpdateInfo()).newFeature = appVersionInfo.getUpdateContent();
                                if (appVersionInfo.getVersionNum().equalsIgnoreCase(((UpgradeInfo) mAppUpdateInfo.getUpdateInfo()).versionName)) {
                                    processUpdateInfo(resultCallBack, (UpgradeInfo) mAppUpdateInfo.getUpdateInfo());
                                } else {
                                    processUpdateInfo(resultCallBack, null);
                                }
                            }
                        } catch (Exception e) {
                            // An exception anywhere in the worker is only logged, and
                            // resultCallBack is not invoked on that path.
                            LogUtil.w(TAG, "run: " + e.getMessage());
                        }
                    }
                }.start();

            }

            // On a server error a log line is written and the error is passed on to resultCallBack.
            @Override
            public void onError(String s, String s1) {
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                resultCallBack.onError(s, s1);
            }
        });
    }

    /**
     * Overwrites the holder with info, so a null from a version mismatch makes a later
     * showUpdateDialog with this holder return without a dialog.
     */
    private void processUpdateInfo(ResultCallBack<AppUpdateInfo> resultCallBack, final UpgradeInfo info) {
        LogUtil.d(TAG, "processUpdateInfo() called with: Beta.getUpgradeInfo() = [" + Beta.getUpgradeInfo() + "]");
        mAppUpdateInfo.setUpdateInfo(info);
        // The callback is posted through Platform's executor instead of being called on the worker
        // thread, and it receives the shared holder itself.
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                resultCallBack.onSuccess(mAppUpdateInfo);
            }
        });
    }


    /**
     * Returns the same holder the listeners and worker thread write to, so its contents can change
     * after it is returned.
     */
    public AppUpdateInfo getAppUpdateInfo() {
        return mAppUpdateInfo;
    }

    public void setAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        this.mAppUpdateInfo = appUpdateInfo;
    }

    /**
     * Starts a Beta check without asking the server first; the result only reaches the holder
     * through upgradeListener.
     */
    public void checkUpdate() {
        Beta.checkUpgrade(false, true);
    }

    /**
     * 显示更新弹窗
     */
    public void showUpdateDialog(final Activity activity, final AppUpdateInfo appUpdateInfo, String updateContent) {
        try {
            // The holder's value must be an UpgradeInfo or null; any other type throws, and the
            // catch at the end only prints it.
            final UpgradeInfo update = (UpgradeInfo) appUpdateInfo.getUpdateInfo();
            if (update == null) {
                return;
            }
            // A null or empty updateContent keeps whatever feature text the info already has.
            if (!TextUtils.isEmpty(updateContent)) {
                update.newFeature = updateContent;
            }

            String curVersion = VersionUtil.getVersionName(App.getApp());
            String update_version = update.versionName;
            // No dialog appears when compareVersion puts the installed version at or above the
            // offered one.
            boolean isSame = VersionUtil.compareVersion(curVersion, update_version) >= 0;
            if (isSame) {
                return;
            }
            AlertAppUpdateDialog alertAppUpdateDialog = new AlertAppUpdateDialog(activity, update, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "是否支持通知栏显示:" + ToastUtils.isNotificationEnabled(App.getApp()));
                    // When Beta has no strategy task, the tap does nothing.
                    DownloadTask task = Beta.getStrategyTask();
                    if (task == null) {
                        return;
                    }
                    if (task.getDownloadType() == 1
                            && task.getSaveFile() != null
                            && task.getSaveFile().length() != 0) {
                        //判断任务是否已经下载完成
                        // 如果下载的文件大小等于总大小，直接安装下载的文件，否则重新下载
                        LogUtil.d(TAG, "onClick() called with: task.getSaveFile().length() = [" + task.getSaveFile().length() + "] task.getTotalLength()=" + task.getTotalLength());
                        // The saved file must match a non-zero total length. For example,
                        // 10,485,760 saved of 10,485,760 installs it, while 5,000,000 of
                        // 10,485,760 changes the task's download type and downloads again.
                        if (task.getSaveFile().length() == task.getTotalLength() && task.getTotalLength() != 0) {
                            // Clears the flag so that later taps are not refused as already
                            // downloading.
                            AppUpdateManager.getInstance().setDownloading(false);
                            Beta.installApk(task.getSaveFile());
                        } else {
                            task.setDownloadType(5);
                            LogUtil.d(TAG, "onClick() called with: task.getSaveFile().length() != task.getTotalLength() || task.getTotalLength() == 0");
                            startDownloading();
                        }
                    } else {
                        startDownloading();
                    }
                }
            }, new View.OnClickListener() {
                // The cancel button adds no action of its own here.
                @Override
                public void onClick(View v) {
                }
            });
            alertAppUpdateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from the dialog's confirm path; the flag turns a repeated tap into a toast
     * instead of a second Beta.startDownload.
     */
    private void startDownloading() {
        if (!getInstance().isDownloading()) {
            LogUtil.d(TAG, "onClick() called with: 当前没有在下载中，开始下载");
            Beta.startDownload();
            // Set only after the download is started; unless registerDownloadListener has been
            // called, nothing here resets it when the download ends.
            getInstance().setDownloading(true);
            com.dradafen.iot.common.ToastUtils.show(R.string.strNotificationDownloading);
        } else {
            LogUtil.d(TAG, "onClick() called with: 当前已下载中，不重复调用下载");
            com.dradafen.iot.common.ToastUtils.show(R.string.x0223);
        }
    }

    /**
     * 注册下载监听
     */
    public void registerDownloadListener() {
        // Keeps isDownloading in step with Beta's real download: completion installs the file and
        // frees the flag, failure frees it so that a retry is allowed, and progress updates are
        // ignored.
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                Beta.installApk(downloadTask.getSaveFile());
                AppUpdateManager.getInstance().setDownloading(false);

            }

            @Override
            public void onFailed(DownloadTask downloadTask, int i, String s) {
                AppUpdateManager.getInstance().setDownloading(false);
            }
        });
    }

    /**
     * 注销下载监听
     */
    public void unregisterDownloadListener() {
        // Removes the listener added by registerDownloadListener; after this, finished or failed
        // downloads no longer reset isDownloading.
        Beta.unregisterDownloadListener();
    }

    /**
     * Opens a store page through a market: URI; if no app on the device handles it,
     * ActivityNotFoundException is printed and ignored.
     */
    public void goToMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=com.dongdong.smart");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so each instance belongs to a manager; it holds an Object payload, and every
     * read in this class casts it to UpgradeInfo.
     */
    public class AppUpdateInfo {
        private Object updateInfo;

        public Object getUpdateInfo() {
            return updateInfo;
        }

        public void setUpdateInfo(Object updateInfo) {
            this.updateInfo = updateInfo;
        }

    }
}
