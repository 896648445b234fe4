package com.dradafen.iot;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.model.UserModel;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.fail;

/** What the job tests share: waiting for the app's asynchronous work, SDK calls, and an account on the cloud stand-in. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper (and so the app's callbacks) until the condition holds, for at most 60 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The limit is real time; each pass runs the main looper so callbacks posted from other
        // threads get delivered.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more pass runs whatever was posted alongside the answer that met the condition.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits as waitUntil does, but lets the main looper's clock run too (50 ms a step), for work the app and the BLE
     * stand-ins post with a delay; the fake clock runs faster than the real one, so timeouts come sooner.
     */
    public static void waitAdvancing(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Each pass moves the fake clock 50 ms, so 60 s of real time can cover many fake
            // minutes.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.yield();
        }
    }

    /** Makes an SDK call and returns what it hands its callback; an onError fails the test. */
    public static <T> T call(Consumer<ResultCallBack<T>> sdkCall) {
        // The array tells a null success ({null}) apart from no answer yet (null); only onError
        // adds a second element.
        AtomicReference<Object[]> answer = new AtomicReference<>();
        sdkCall.accept(new ResultCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                answer.set(new Object[]{result});
            }

            @Override
            public void onError(String code, String msg) {
                answer.set(new Object[]{null, code + " " + msg});
            }
        });
        waitUntil("the SDK's answer", () -> answer.get() != null);
        if (answer.get().length > 1) {
            fail("SDK error " + answer.get()[1]);
        }
        // Unchecked: T comes from the caller's type witness, so a wrong one fails later, where the
        // result is used, with ClassCastException.
        @SuppressWarnings("unchecked") T result = (T) answer.get()[0];
        return result;
    }

    /** The check code the cloud stand-in last sent to an account (as a mail or text message would bring it). */
    public static String checkCode(String account) {
        // The account goes into the query unencoded, so use accounts with no characters that need
        // URL encoding.
        try (InputStream in = new URL(TestApp.cloudUrl + "stub/code?account=" + account).openStream()) {
            // "\\A" reads the whole body as one token; an empty body throws
            // NoSuchElementException, rethrown as IllegalStateException.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new JsonParser().parse(body).getAsJsonObject().get("code").getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posts JSON to the cloud stand-in and returns its answer: a /stub/ path as it is, or an API path of CloudApi
     * in the app's envelope with the given user token (as another phone logged in with that account would).
     */
    public static String cloudPost(String path, String token, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(TestApp.cloudUrl + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // token and json are inserted as they are: json must be a valid JSON value and token
            // must hold no quotes.
            String body = path.startsWith("stub/") ? json : "{\"hC\":\"" + token + "\",\"hG\":" + json + "}";
            c.getOutputStream().write(body.getBytes("UTF-8"));
            // An HTTP status of 400 or above throws here, which fails the test through
            // IllegalStateException.
            try (InputStream in = c.getInputStream()) {
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks the region as the log-in screen does on a first run: the cloud's region list, then the system country. */
    public static void pickRegion() {
        // The list itself is dropped; the call loads the regions before initCountry picks one.
        TestSupport.<List<ResourceInfo>>call(cb -> SYSdk.getResourceManager().getCountryResourceList(cb));
        AppHelper.initCountry(new TextView(RuntimeEnvironment.getApplication()));
    }

    /** Registers an account with the code the stand-in sends, then logs in with it through the SDK. */
    public static void registerAndLogin(String account, String password) {
        pickRegion();
        // Read after pickRegion, so register and login use the region just chosen.
        String area = SYSdk.getResourceManager().getCurrentCountryCode();
        call(cb -> SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, cb));
        // checkCode is read only after getAccountCheckCode has answered, since call waits for it.
        TestSupport.<UserModel>call(cb -> SYSdk.getUserInstance().register(account, password, checkCode(account), area, cb));
        TestSupport.<UserModel>call(cb -> SYSdk.getUserInstance().login(account, password, area, cb));
    }

    /**
     * Adds a Wi-Fi device to the user's current home the way the app does after provisioning (add/deviceList.do
     * through HttpManager.addDeviceWithInfo) and starts its stand-in bound to the user, so it answers on MQTT d/<did>
     * and reports on the home topic. Test JVMs run side by side: the device gets a random id and a loopback address
     * of its own (for its TCP port). Stop it when the test ends.
     */
    public static stubs.device.WifiDeviceStub addWifiDevice(String pid, String name) {
        // did ranges 0x010000-0xFDFFFF, so the second octet is 1-253 and the last 1-254: did
        // 0x1A2B3C gives 127.26.43.251.
        int did = 0x010000 + new java.util.Random().nextInt(0xFD0000);
        stubs.device.WifiDeviceStub device = new stubs.device.WifiDeviceStub(did, pid);
        // Result unused; it is fetched before getCurrentHomeId is read.
        TestSupport.<List<com.dradafen.smart.manager.model.HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb));
        com.dradafen.smart.manager.model.DeviceModel m = new com.dradafen.smart.manager.model.DeviceModel();
        m.setDeviceId(did);
        m.setProductId(pid);
        m.setDeviceName(name);
        m.setRoomId(0);
        m.setDeviceMac(device.mac);
        m.setDeviceVersion(device.swVer);
        m.setHomeId(SYSdk.getCacheInstance().getCurrentHomeId());
        call(cb -> app.http.callback.HttpManager.getInstance().addDeviceWithInfo(m, null, null, null, cb));
        device.userId = String.valueOf(SYSdk.getCacheInstance().getUser().getUserId());
        device.cloudUrl = TestApp.cloudUrl;
        device.bindAddress = "127." + (did >> 16) + "." + ((did >> 8) & 0xFF) + "." + (1 + did % 254);
        try {
            return device.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the list row showing the text (a device or group card on the home screen, say) and taps it. */
    public static void tapCard(android.app.Activity main, String name) {
        View item = null;
        while (item == null) { // the list may be rebuilt while the looper runs: look again right before the tap
            waitUntil("the card of " + name, () -> find(main.getWindow().getDecorView(), name) != null);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the list lays out its latest data
            item = find(main.getWindow().getDecorView(), name);
            while (item != null && !(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        }
        // item is the RecyclerView's direct child, the row itself, not the text view; if the text
        // vanished while climbing, the outer loop waits again.
        item.performClick();
    }

    /** A shown text view with this text, or null. */
    public static View find(View v, String text) {
        // isShown skips text inside hidden ancestors; the search is depth-first and the first
        // match wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
