/*
 * A MockWebServer answers as the cloud. Before each test the app's server URL points at it, and
 * every request body is parsed as JSON and stored under its path. Each test calls one SDK facade
 * method with a no-op callback, then waits in payloadAt until that path is hit. It checks the
 * request's hG field for a value it passed in. Every call gets the same reply envelope, so the
 * tests check only what is sent, not how replies are handled.
 */
package com.dradafen.iot.sdk;

import com.dradafen.iot.TestSupport;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.AppContext;
import app.device.cache.DeviceDataManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each SDK facade call sends the request of its meaning, with its body, to the cloud path of its meaning.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudRoutesTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The server's dispatcher thread writes this map while the test thread reads it; a second
     * request to the same path replaces the first.
     */
    private final Map<String, JSONObject> received = new ConcurrentHashMap<>();

    @Before
    public void pointAtServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // A body that is not JSON throws here, so its path is never stored and
                    // payloadAt times out.
                    received.put(request.getPath(), new JSONObject(request.getBody().readUtf8()));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return new MockResponse().setBody("{\"hRA\":\"1\",\"hRD\":\"ok\",\"hRC\":{}}");
            }
        });
        server.start();
        AppContext.getInstance().setServerUrl(server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private String payloadAt(String path) {
        TestSupport.waitUntil(path, () -> received.containsKey(path));
        // Returns the hG member as text; for a JSON object this is its JSON form, which the tests
        // search with contains.
        return received.get(path).opt("hG").toString();
    }

    private static final ResultCallBack<Object> IGNORED = new ResultCallBack<Object>() {
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onError(String code, String msg) {
        }
    };

    @SuppressWarnings("unchecked")
    private static <T> ResultCallBack<T> ignored() {
        // The cast through a wildcard lets one no-op instance serve as a callback for any result
        // type, since it never touches the result.
        return (ResultCallBack<T>) (ResultCallBack<?>) IGNORED;
    }

    @Test
    public void userLoginGoesToLogin() {
        SYSdk.getUserInstance().login("ann@example.com", "pw123456", "US", ignored());
        assertTrue(payloadAt("/u-app/auth/sy/v1/user/encryption/userLogin.do").contains("ann@example.com"));
    }

    @Test
    public void deviceDeleteGoesToDeviceDelete() {
        DeviceModel device = new DeviceModel();
        device.setDeviceId(7);
        // Device 7 goes into the local cache before deleteDevice, as devices 7 and 8 do before
        // addGroup below.
        DeviceDataManager.getInstance().addOrUpdateDevice(device);
        SYSdk.getDeviceInstance().deleteDevice(7, ignored());
        assertTrue(payloadAt("/u-app/auth/sy/v1/device/user/delete.do").contains("7"));
    }

    @Test
    public void shareDeviceGoesToDeviceShare() {
        SYSdk.getShareManager().shareDeviceToUser(7, "bob@example.com", ignored());
        assertTrue(payloadAt("/u-app/auth/deviceShare/add/userAddDeviceShare.do").contains("bob@example.com"));
    }

    @Test
    public void addCameraGoesToCameraList() {
        SYSdk.getAuthDeviceInstance().addCamera("C12345678", "ABCDEF", ignored());
        assertTrue(payloadAt("/u-device-v3/auth/sy/device/user/add/cameraDeviceList").contains("C12345678"));
    }

    @Test
    public void homeAndMessagesGoToTheirPaths() {
        SYSdk.getHomeInstance().addHome("Lake house", "Oslo", new ArrayList<>(), ignored());
        assertTrue(payloadAt("/u-app/auth/sy/v1/home/user/add/home.do").contains("Lake house"));
        SYSdk.getCommonInstance().getUserMessageList(new ArrayList<>(), 1, 20, ignored());
        // Checks only that hG serialises as a JSON object.
        assertEquals("{", payloadAt("/u-app/auth/message/get/userGetMessageList.do").substring(0, 1));
    }

    @Test
    public void groupAndTimingGoToTheirPaths() {
        for (int id : new int[]{7, 8}) {
            DeviceModel device = new DeviceModel();
            device.setDeviceId(id);
            DeviceDataManager.getInstance().addOrUpdateDevice(device);
        }
        SYSdk.getGroupInstance().addGroup(new int[]{7, 8}, "Hall lights", "", ignored());
        assertTrue(payloadAt("/u-group/auth/sy/v1/group/add/info.do").contains("Hall lights"));
        SYSdk.getTimingManagerInstance().addTiming(3, "Wake", "0011111", "07:30", new LinkedHashMap<>(), ignored());
        String timing = payloadAt("/u-timing/auth/timing/user/add.do");
        // The time string is sent split, so 07:30 becomes hour 7 and min 30, while the days string
        // goes through unchanged.
        assertTrue(timing.contains("\"dtDays\":\"0011111\"") && timing.contains("\"hour\":7,\"min\":30"));
    }
}
