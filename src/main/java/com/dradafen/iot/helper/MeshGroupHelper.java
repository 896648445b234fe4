/*
 * Sends on/off and custom-scene commands to mesh groups through BaseMeshHelper, using one shared
 * instance. After each on/off send it stores the requested state in MMKV and posts a group event,
 * so listeners see the new state without waiting for the mesh reply.
 */
package com.dradafen.iot.helper;

import android.os.Handler;
import android.os.Looper;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import org.greenrobot.eventbus.EventBus;

public class MeshGroupHelper extends BaseMeshHelper {
    private static final String TAG = "BleDeviceHelper";
    private static volatile MeshGroupHelper instance = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public MeshGroupHelper() {
        if (AppHelper.isSYKJCustomApp()) {
            TRANS_TIME_CCT = 5;
            TRANS_TIME_SCENE = 5;
        }
    }

    public static MeshGroupHelper getInstance() {
        if (instance == null) {
            synchronized (MeshGroupHelper.class) {
                if (instance == null) {
                    instance = new MeshGroupHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void controlOnOff(int mushAddr, boolean on, ResultCallBack resultCallback) {
        super.controlOnOff(mushAddr, on, resultCallback);
        // The cache write and the event follow as soon as the send call returns, whatever outcome
        // resultCallback later receives, and both are keyed by the group address.
        MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(mushAddr), on);
        EventBus.getDefault().post(new EventGroup(80002).append(mushAddr));
    }

    public void controlGroupSceneByCustomScene(int meshAddress, CustomScene customScene, ResultCallBack callBack) {
        // Unpacks the scene's parameters into the base scene call; getScene_parms() must be
        // non-null, or this throws NullPointerException.
        setGroupCustomSceneHsls(meshAddress,  customScene.getScene(), customScene.getScene_parms().getLightness(),
                customScene.getScene_parms().getSaturation(),
                customScene.getScene_parms().getSpeed(),  customScene.getScene_parms().getHsls(), callBack);
    }

    @Override
    public int getCMDDest() {
        // Returns 1, where MeshDeviceHelper returns 2.
        return 1;
    }

}
