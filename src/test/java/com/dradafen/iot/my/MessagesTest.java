/*
 * Creates two accounts. The first, the owner, only supplies a login token and its home id; the
 * second logs in, waits for the broker link and watches the main screen's message icon. The
 * owner's invitation is posted straight to the cloud with the saved token. The test then follows
 * it through the icon switching to the has-message image and the row in the message list.
 * Accepting must put the owner's home in the SDK cache, and deleting by long press must empty the
 * list data and revert the icon.
 */
package com.dradafen.iot.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.message.MessageListAdapter;
import com.dradafen.iot.view.message.UserMessageActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.model.HomeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * An invitation pushed by the broker shows in the badge and the message list; accepting it adds the home;
 * deleting it empties the list and clears the badge.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void pushedInvitationShowsAndAcceptingAddsTheHome() throws Exception {
        TestSupport.registerAndLogin("j28owner@example.com", "pw123456");
        // Read before the second login writes the same preference key, so this is the owner's
        // token.
        String ownerToken = (String) SharedStorage.getPreference("data_user_token", "");
        int ownerHome = TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb)).get(0).getHomeId();
        TestSupport.registerAndLogin("j28@example.com", "pw123456");
        // The invitation arrives as a push, so the broker link must be up before the cloud is
        // asked to send it.
        TestSupport.waitUntil("broker link", () -> SYSdk.getResourceManager().getMqttIsConnect());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView badge = main.findViewById(R.id.iv_msg);
        // The icon's state is judged by the resource its shadowed drawable was created from.
        TestSupport.waitUntil("no message", () -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.ic_no_message);

        TestSupport.cloudPost("u-app/auth/sy/v1/homeShare/user/addHomeShareMember.do", ownerToken,
                "{\"hid\":" + ownerHome + ",\"memberAccount\":\"j28@example.com\"}");
        TestSupport.waitUntil("badge", () -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.ic_have_message);

        badge.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserMessageActivity.class.getName(), next.getComponent().getClassName());
        UserMessageActivity messages = Robolectric.buildActivity(UserMessageActivity.class, next).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_msg);
        // Once the invitation is in, the list holds two rows; the invitation is the one at adapter
        // position 1.
        TestSupport.waitUntil("invitation listed", () -> list.getAdapter().getItemCount() == 2);
        // Gives the RecyclerView time to lay out, since findViewHolderForAdapterPosition returns
        // null for rows not yet laid out.
        idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Home invitation", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertTrue(row.findViewById(R.id.item_action).isShown());

        row.findViewById(R.id.btn_agree).performClick();
        TestSupport.waitUntil("home added", () -> SYSdk.getCacheInstance().getHomeForId(ownerHome) != null);
        String agreed = messages.getString(R.string.user_message_page_agreed);
        // The holder is null-checked on every poll because the row may not be laid out at the
        // moment of a check.
        TestSupport.waitAdvancing("the invitation shown agreed", () -> list.findViewHolderForAdapterPosition(1) != null
                && agreed.equals(((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_state)).getText().toString()));
        View answered = list.findViewHolderForAdapterPosition(1).itemView;

        // The long press opens a confirmation dialog, and its OK button performs the delete.
        answered.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        TestSupport.waitUntil("message deleted", () -> ((MessageListAdapter) list.getAdapter()).getData().isEmpty());
        TestSupport.waitUntil("badge cleared", () -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.ic_no_message);
    }
}
