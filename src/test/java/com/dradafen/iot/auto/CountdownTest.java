/*
 * Drives a countdown on one simulated socket through the app's screens. The test logs in, adds the
 * stub, and walks from the home card through the control screen to the timer screen. There it
 * starts a ten-minute "on" countdown and then cancels it. The stub's own countdown and state are
 * the source of truth, and the timer button's label shows the app's side. The stub is stopped in
 * finally so it never outlives the test.
 */
package com.dradafen.iot.auto;

import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.gateway.GatewayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.device.WifiDeviceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Countdown: a socket's control screen opens the countdown, 10 minutes "on" is set on the device, then cancelled. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

    @Test
    public void tenMinuteCountdownSetAndCancelled() throws Exception {
        TestSupport.registerAndLogin("countdown@example.com", "pw123456");
        WifiDeviceStub socket = TestSupport.addWifiDevice("00050101000202", "Socket");
        try {
            TestSupport.tapCard(Robolectric.buildActivity(MainActivity.class).setup().get(), "Socket");
            GatewayActivity control = AutoTestSupport.next(GatewayActivity.class);
            control.findViewById(R.id.imp_timer).performClick();
            TimerActivity timer = AutoTestSupport.next(TimerActivity.class);

            AutoTestSupport.clickItem(timer.findViewById(R.id.rv_timer), 5); // custom duration
            AutoTestSupport.pickTime(0, 10);
            AutoTestSupport.clickItem(timer.findViewById(R.id.rv_action), 0); // on
            timer.findViewById(R.id.bt_timer).performClick();

            // The stub keeps counting down on its own, so the check allows some time to pass. With
            // 10 minutes picked, any reading above 540 and up to 600 seconds passes.
            TestSupport.waitUntil("the countdown on the device", () -> socket.countdownSeconds() > 0);
            assertTrue(socket.countdownSeconds() > 9 * 60 && socket.countdownSeconds() <= 10 * 60);
            TestSupport.waitUntil("the running countdown shown", () ->
                    timer.getString(R.string.common_timer_page_cancel_timer).contentEquals(((TextView) timer.findViewById(R.id.bt_timer)).getText()));

            Thread.sleep(1000); // the button ignores a second tap within a second
            timer.findViewById(R.id.bt_timer).performClick();
            TestSupport.waitUntil("the countdown cancelled", () ->
                    timer.getString(R.string.common_timer_page_start_timer).contentEquals(((TextView) timer.findViewById(R.id.bt_timer)).getText()));
            // Status "0" after cancelling shows that the pending "on" action never ran on the
            // socket.
            assertEquals(0, socket.countdownSeconds());
            assertEquals("0", socket.getState().get("status"));
        } finally {
            socket.stop();
        }
    }
}
