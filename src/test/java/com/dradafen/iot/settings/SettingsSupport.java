/*
 * Shares screen walking among the settings tests under Robolectric, where starting an activity
 * only records an intent. next reads that intent from the shadow and checks its target class, and
 * the caller builds the target with Robolectric.buildActivity. openSettings chains these steps
 * from the home screen through a device card and control screen to SettingActivity, and it returns
 * the controller so tests can drive its lifecycle. row measures and lays out a RecyclerView so its
 * view holders exist before rows are clicked.
 */
package com.dradafen.iot.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.HomeModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the device settings tests share: the settings screen of a light, reached from its control screen. */
final class SettingsSupport {

    /**
     * The product id the tests pass when adding a stubbed light. The one-argument openSettings
     * expects that light's card to open BleCWRGBLightActivity2.
     */
    static final String LIGHT = "00050104000E01";

    private SettingsSupport() {
    }

    /** Reloads the homes (the cloud's answer to the app's own changes comes from there) until the device is cached. */
    static void reloadHomes(int did) {
        // The home list result is ignored. The call serves to refresh the cache, which is then
        // polled for the device.
        TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb));
        TestSupport.waitUntil("device " + did + " in the cache", () -> SYSdk.getCacheInstance().getDeviceForId(did) != null);
    }

    /** Opens the light's settings from its card on the home screen. */
    static ActivityController<SettingActivity> openSettings(int did) {
        return openSettings(did, BleCWRGBLightActivity2.class);
    }

    /** Opens the home screen, taps the device's card, then the settings icon of the control screen the card opens. */
    static ActivityController<SettingActivity> openSettings(int did, Class<? extends Activity> controlScreen) {
        return openSettings(Robolectric.buildActivity(MainActivity.class).setup().get(), did, controlScreen);
    }

    /** From the home screen: the device's card, its control screen, the settings icon. */
    static ActivityController<SettingActivity> openSettings(MainActivity main, int did, Class<? extends Activity> controlScreen) {
        // The card is found by the cached device name, so the device must be cached first, for
        // example through reloadHomes. A missing device gives null here, and the call throws.
        TestSupport.tapCard(main, SYSdk.getCacheInstance().getDeviceForId(did).getDeviceName());
        Activity control = Robolectric.buildActivity(controlScreen, next(main, controlScreen)).setup().get();
        tap(control.findViewById(R.id.tb_setting));
        // setup is called but get is not, so the caller gets the controller and can pause or
        // resume the screen later.
        return Robolectric.buildActivity(SettingActivity.class, next(control, SettingActivity.class)).setup();
    }

    /** The screen the activity opened last, which must be of the given class. */
    static Intent next(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each recorded start can be read
        // only once. That is why every screen change pairs one start with one call.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen opened from " + from.getClass().getSimpleName(), next);
        // The target is compared by class name, since the intent only carries the component.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps a view and lets the main looper run (ButterKnife's debouncing drops a second tap in the same frame). */
    static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String content(Activity a, int id) {
        return ((DeviceSettingItem) a.findViewById(id)).getContent();
    }

    static void clickItem(RecyclerView list, int position) {
        // The row is laid out first, so position must be one that fits in the measured list.
        row(list, position).performClick();
    }

    /** Taps a view inside a row (e.g. its delete button). */
    static void clickItem(RecyclerView list, int position, int childId) {
        row(list, position).findViewById(childId).performClick();
    }

    static View row(RecyclerView list, int position) {
        // An unattached RecyclerView has no size until it is measured. Fixing the width at 1080
        // and capping the height at 4000 lets it bind the rows that fit. A position outside them
        // has no view holder, and reading itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

}
