/*
 * Registers a fresh account, renames its first home through the SDK, then goes from the main
 * screen's message icon to the logs tab of the message screen. It waits there until a row for the
 * rename appears. The rename reaches the cloud before any activity is built, so the row must come
 * from what the cloud recorded.
 */
package com.dradafen.iot.my;

import android.content.Intent;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.message.UserMessageActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.HomeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Logs: a home the user renames shows in the logs tab, from what the cloud recorded. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    @Test
    public void renamingTheHomeIsListedInTheLogsTab() {
        TestSupport.registerAndLogin("j28logs@example.com", "pw123456");
        // The account's first home is the one renamed; TestSupport.call returns the result its
        // callback-based call delivers.
        int home = TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb)).get(0).getHomeId();
        TestSupport.call(cb -> SYSdk.getHomeInstance().updateHomeInfo(home, "Lake house", null, cb));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_msg).performClick();
        // In Robolectric the click only records the intent, so the message screen is then built
        // from that intent by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        UserMessageActivity messages = Robolectric.buildActivity(UserMessageActivity.class, next).setup().get();
        // The tab's label can sit in a child that takes no clicks, so the loop below climbs
        // parents until it reaches the view that does.
        View tab = TestSupport.find(messages.getWindow().getDecorView(), messages.getString(R.string.sensor_body_page_log));
        while (!tab.isClickable()) tab = (View) tab.getParent();
        tab.performClick();

        View screen = messages.getWindow().getDecorView();
        TestSupport.waitUntil("the rename listed", () -> TestSupport.find(screen, "Home updated") != null
                && TestSupport.find(screen, "j28logs changed the home Lake house") != null);
    }
}
