package com.dradafen.iot;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventDataDeleted;
import com.dradafen.iot.event.EventHomeAuth;
import com.dradafen.iot.event.EventWisdom;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.timer.SYTimerManager;
import com.dradafen.iot.ui.dialog.AlertMessageProcessDialog;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageInfo;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.HomeModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * What the app does with pushed messages and deletions that App receives on the EventBus: shows
 * the notices on the screen in front (with agree/refuse for invitations), the app update dialog,
 * tells the screens about a changed home authority, turns the SDK's "data deleted" event into the
 * per-kind events the screens close on, and asks before closing the screens of a deleted scene.
 */
public class AppMessageHelper {
    private static final String TAG = "AppMessageHelper";

    /**
     * Subtypes of EventDataDeleted 80001 as StateHelper posts them.
     */
    private static final int SUB_TYPE_GROUP = 1;
    private static final int SUB_TYPE_DEVICE = 2;
    private static final int SUB_TYPE_ROOM = 10;

    private static Activity getCurrentActivity() {
        Activity activity = AppLifecycleCallback.getInstance(App.getApp()).getCurrentActivity();
        // A finishing activity cannot show a dialog, so it counts as none.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    /**
     * 22300: a notice that waits for the user's answer (isCheck 1), e.g. an invitation to a home.
     * Invitations (message types 1 and 3 not yet dealt with) get agree/refuse; other notices are
     * only shown.
     */
    public static void processMessageNotice(MessageNotice notice) {
        final MessageInfo info = notice.getMessageData();
        // With no message data nothing is posted, not even the badge update.
        if (info == null) {
            LogUtil.e(TAG, "processMessageNotice messageData==null");
            return;
        }
        // The badge and the message list show the new message (StateHelper posts 22301 only for notices that
        // need no answer).
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301).appendSourceFrom("MESSAGE_NEED_UPDATE AppMessageHelper#processMessageNotice"));
        Activity activity = getCurrentActivity();
        // With no activity in front the notice is not shown, but the badge update has already been
        // posted.
        if (activity == null) {
            LogUtil.e(TAG, "processMessageNotice no activity in front");
            return;
        }
        // Only unanswered invitations (dealStatus 0) offer a choice; answered ones are shown like
        // any notice.
        if ((info.getMsgType() == 1 || info.getMsgType() == 3) && info.getDealStatus() == 0) {
            AlertMessageProcessDialog dialog = new AlertMessageProcessDialog(activity, info.getTitle(), info.getMsgContent(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first listener accepts (1) and the second refuses (0).
                            answerInvitation(info, 1);
                        }
                    }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answerInvitation(info, 0);
                }
            });
            dialog.show();
        } else {
            showNotice(activity, info);
        }
    }

    private static void answerInvitation(MessageInfo info, final int agree) {
        // The answer is sent with the message id and the home the invitation is for.
        SYSdk.getMemberInstance().acceptInvitations(info.getMessageId(), agree, info.getHId(), new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d(TAG, "acceptInvitations onSuccess agree=" + agree);
                // The home list and the message badge change with the answer.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST AppMessageHelper#answerInvitation"));
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301).appendSourceFrom("MESSAGE_NEED_UPDATE AppMessageHelper#answerInvitation"));
            }

            @Override
            public void onError(String code, String error) {
                // Errors go to the common network error handling, and no events are posted.
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private static void showNotice(Activity activity, MessageInfo info) {
        // The title stands in for empty content. When both are empty nothing is shown.
        String content = TextUtils.isEmpty(info.getMsgContent()) ? info.getTitle() : info.getMsgContent();
        if (TextUtils.isEmpty(content)) return;
        // The one-text dialog is used when there is no title or the content is the title itself,
        // so the same text is not shown twice.
        AlertMsgCenterDialog dialog = TextUtils.isEmpty(info.getTitle()) || content.equals(info.getTitle())
                ? new AlertMsgCenterDialog(activity, content, null)
                : new AlertMsgCenterDialog(activity, info.getTitle(), content, null);
        dialog.setShowCancelView(false);
        dialog.show();
    }

    /**
     * 22302: the server announced a new app version; the update check runs and its dialog opens
     * on the screen in front, with the message text as the update description.
     */
    public static void processAppUpdateMessage(final EventMsgObject eventMsgObject) {
        AppUpdateManager.getInstance().checkUpdate(new ResultCallBack<AppUpdateManager.AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateManager.AppUpdateInfo appUpdateInfo) {
                // A null result means no newer version, and nothing is shown.
                if (appUpdateInfo == null || appUpdateInfo.getUpdateInfo() == null) {
                    LogUtil.d(TAG, "processAppUpdateMessage no update");
                    return;
                }
                // Looked up when the check returns, since the screen in front may have changed
                // meanwhile.
                Activity activity = getCurrentActivity();
                if (activity == null) return;
                AppUpdateManager.getInstance().showUpdateDialog(activity, appUpdateInfo, eventMsgObject.msg);
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.d(TAG, "processAppUpdateMessage onError code=" + code + " error=" + error);
            }
        });
    }

    /**
     * 22303: the user's role in the current home may have changed; the home list is read again and
     * the screens get EventHomeAuth 80001 (admin) or 80002 (member).
     */
    public static void processAuthMessageNotice(MessageNotice notice) {
        // info may be null; only the toast depends on it.
        final MessageInfo info = notice.getMessageData();
        SYSdk.getHomeInstance().getHomeList(new ResultCallBack<List<HomeModel>>() {
            @Override
            public void onSuccess(List<HomeModel> homeModels) {
                // Checked only after the home list has been read again.
                boolean isAdmin = AppHelper.isCurrentHomeAdmin();
                LogUtil.d(TAG, "processAuthMessageNotice isAdmin=" + isAdmin);
                EventBus.getDefault().post(new EventHomeAuth(isAdmin ? EventHomeAuth.EVENT_HOME_AUTH_CHANGED_TO_ADMIN : EventHomeAuth.EVENT_HOME_AUTH_CHANGED_TO_MEMBER));
                if (info != null && !TextUtils.isEmpty(info.getMsgContent())) {
                    ToastUtils.show(info.getMsgContent());
                }
            }

            @Override
            public void onError(String code, String error) {
                // On error no EventHomeAuth is posted, and the screens keep the old role.
                LogUtil.d(TAG, "processAuthMessageNotice onError code=" + code + " error=" + error);
            }
        });
    }

    /**
     * 22304: device, scene and system notices (source types 3 to 5): shown on the screen in front.
     */
    public static void processMessageNoticeType2(MessageNotice notice) {
        MessageInfo info = notice.getMessageData();
        if (info == null) return;
        Activity activity = getCurrentActivity();
        if (activity == null) {
            // With no activity the content becomes a toast. A notice with only a title is dropped.
            if (!TextUtils.isEmpty(info.getMsgContent())) ToastUtils.show(info.getMsgContent());
            return;
        }
        showNotice(activity, info);
    }

    /**
     * EventDataDeleted 80001 carries the deleted ids with the kind as subtype; it is passed on as
     * 80002 (devices), 80003 (groups) or 80004 (rooms), which the open screens close on. Deleted
     * devices also lose their local countdown.
     */
    public static void processDataDelete(EventDataDeleted eventDataDeleted) {
        Object object = eventDataDeleted.getObject();
        // Anything other than a List is ignored.
        if (!(object instanceof List)) return;
        List ids = (List) object;
        switch (eventDataDeleted.getSubType()) {
            case SUB_TYPE_DEVICE:
                for (Object id : ids) {
                    // Only Integer ids have their timer and countdown removed, but every id is
                    // passed on below.
                    if (id instanceof Integer) {
                        SYTimerManager.getInstance().stopTimer((Integer) id);
                        AppHelper.removeCountDown((Integer) id);
                    }
                }
                EventBus.getDefault().post(new EventDataDeleted(EventDataDeleted.DEVICES_DELETED).append(ids));
                break;
            case SUB_TYPE_GROUP:
                EventBus.getDefault().post(new EventDataDeleted(EventDataDeleted.GROUPS_DELETED).append(ids));
                break;
            case SUB_TYPE_ROOM:
                EventBus.getDefault().post(new EventDataDeleted(EventDataDeleted.ROOMS_DELETED).append(ids));
                break;
            default:
                LogUtil.d(TAG, "processDataDelete unknown subType=" + eventDataDeleted.getSubType());
                break;
        }
    }

    /**
     * The scene being edited was deleted elsewhere: the user is told, and on confirming the
     * editing screens close (EventWisdom 80002, see BaseActionActivity.onWisdomDelete).
     */
    public static void processWisdomDelete(final Long wid) {
        // One Runnable serves both paths, so the close event is the same with or without the
        // dialog.
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventWisdom(EventWisdom.EVENT_WISDOM_DIALOG_CONFIRM).append(wid));
            }
        };
        Activity activity = getCurrentActivity();
        if (activity == null) {
            // With no screen in front the editing screens close at once, without asking.
            close.run();
            return;
        }
        AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(activity, R.string.app_message_scene_deleted, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.run();
            }
        });
        dialog.setShowCancelView(false);
        // Not cancelable and with no cancel button, so the only way out is confirming, and that
        // always posts the close event.
        dialog.setCancelable(false);
        dialog.show();
    }
}
