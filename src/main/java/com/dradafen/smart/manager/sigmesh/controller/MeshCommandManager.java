package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.Looper;

import app.device.api.GroupConfigSender;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.MeshCommand;
import com.telink.sig.mesh.model.SigMeshModel;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Sends mesh commands to nodes. Commands that wait for a reply go one at a time through a
 * CommandSendTask queue; replies come back through commandCallback (GroupConfigSender hands every
 * node notification here).
 * <p>
 * Queries: firmware version is Firmware Information Get (0x01B6) with index 0 for the BLE
 * firmware and index 1 for the MCU firmware, answered by 0x02B6 carrying the version as ASCII
 * text; the BLE attribute is the vendor read 0x0211FA [0x02, 0x01], answered by 0x0211FB
 * [0x02, 0x01, 8 attribute bytes].
 */
public class MeshCommandManager {

    private static final String TAG = "MeshCommandManager";
    private static final int OPCODE_ATTRIBUTE_GET = 0x0211FA;
    private static final int OPCODE_ATTRIBUTE_STATUS = 0x0211FB;
    private static final long GROUP_INIT_TIMEOUT = 3000;

    private static volatile MeshCommandManager instance;

    private final CommandSendTask commandSendTask;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, GroupInitTask> groupInitTasks = new ConcurrentHashMap<>();

    private MeshCommandManager() {
        commandSendTask = createSendTask();
    }

    public static MeshCommandManager getInstance() {
        if (instance == null) {
            if (Looper.myLooper() == null) {
                final CountDownLatch latch = new CountDownLatch(1);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        getInstance();
                        latch.countDown();
                    }
                });
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (instance != null) {
                    return instance;
                }
            }
            synchronized (MeshCommandManager.class) {
                if (instance == null) {
                    instance = new MeshCommandManager();
                }
            }
        }
        return instance;
    }

    /**
     * The queue's handler works on the looper of the thread that builds it; a thread without a
     * looper has it built on the main thread.
     */
    private static CommandSendTask createSendTask() {
        if (Looper.myLooper() != null) {
            return new CommandSendTask();
        }
        final CommandSendTask[] holder = new CommandSendTask[1];
        final CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                holder[0] = new CommandSendTask();
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return holder[0];
    }

    /**
     * Queues a command; its callback gets the reply parameters, or an error on timeout, busy or
     * when Bluetooth is off.
     */
    public void controlCommand(MeshCommandParameter parameter, ResultCallBack callBack) {
        commandSendTask.addCommand(parameter, callBack);
    }

    /**
     * A notification from node srcAdr: completes the queued command it answers, or a running
     * group init of that node.
     */
    public void commandCallback(int srcAdr, int opcode, byte[] params) {
        commandSendTask.commandCallBack(srcAdr, opcode, params);
        if (opcode == Opcode.CFG_MODEL_SUB_STATUS.getValue()) {
            GroupInitTask task = groupInitTasks.get(srcAdr);
            if (task != null) {
                task.onStatus(params);
            }
        }
    }

    /**
     * The mesh library reported busy: the queued command fails.
     */
    public void commandCallFail() {
        commandSendTask.commandCallFail();
    }

    /**
     * Asks every node for its on/off state; the replies arrive as notifications.
     */
    public void getStateAll() {
        Mesh mesh = GroupConfigSender.getInstance().getMeshData();
        int nodes = mesh == null || mesh.devices == null ? 0 : mesh.devices.size();
        sendDirect(0xFFFF, Opcode.G_ONOFF_GET.getValue(), nodes);
    }

    /**
     * Asks one node for its on/off state; the reply arrives as a notification.
     */
    public void getState(int meshAddress) {
        sendDirect(meshAddress, Opcode.G_ONOFF_GET.getValue(), 1);
    }

    public void getVersionInfo(int address, int timeout, ResultCallBack<String> callBack) {
        controlCommand(query(address, Opcode.FW_INFO_GET.getValue(), Opcode.FW_INFO_STATUS.getValue(), new byte[]{0}, timeout),
                new TextResult(callBack));
    }

    public void getMcuVersion(int address, int timeout, ResultCallBack<String> callBack) {
        controlCommand(query(address, Opcode.FW_INFO_GET.getValue(), Opcode.FW_INFO_STATUS.getValue(), new byte[]{1}, timeout),
                new TextResult(callBack));
    }

    public void getBleAttribute(int address, int timeout, ResultCallBack<String> callBack) {
        controlCommand(query(address, OPCODE_ATTRIBUTE_GET, OPCODE_ATTRIBUTE_STATUS, new byte[]{0x02, 0x01}, timeout),
                new AttributeResult(callBack));
    }

    /**
     * Config Node Reset: the node leaves the mesh; the callback gets the reset status.
     */
    public void resetNote(int address, ResultCallBack callBack) {
        controlCommand(query(address, Opcode.NODE_RESET.getValue(), Opcode.NODE_RESET_STATUS.getValue(), new byte[0], 3000),
                callBack);
    }

    /**
     * Subscribes the node's on/off element to each group of the list, one after another; the
     * callback gets success once every subscription is confirmed, an error at the first refusal
     * or when a confirmation does not come in time.
     */
    public void groupInit(int meshAddress, List<Integer> groupAddresses, ResultCallBack callBack) {
        if (groupAddresses == null || groupAddresses.isEmpty()) {
            callBack.onSuccess(null);
            return;
        }
        GroupInitTask task = new GroupInitTask(meshAddress, new ArrayList<>(groupAddresses), callBack);
        GroupInitTask old = groupInitTasks.put(meshAddress, task);
        if (old != null) {
            old.finish(Error.ERROR_108.getCodeStr(), "replaced by a new group init");
        }
        task.next();
    }

    private MeshCommandParameter query(int address, int opcode, int responseOpcode, byte[] params, long timeout) {
        return new MeshCommandParameter()
                .setCommandAddress(address)
                .setCommandOpcode(opcode)
                .setCommandResponseOpcode(responseOpcode)
                .setCommandParams(params)
                .setCommandRepMax(1)
                .setCommandTimeout(timeout)
                .setCommandSpace(0);
    }

    private void sendDirect(int address, int opcode, int rspMax) {
        MeshService service = MeshService.getInstance();
        MeshCommand command = MeshCommand.newInstance(service.netKeyIndex, service.appKeyIndex, rspMax, address, opcode);
        command.params = new byte[0];
        boolean sent = service.sendMeshCommand(command);
        LogUtil.d(TAG, "sendDirect() address = [" + address + "] opcode = [" + Integer.toHexString(opcode) + "] sent = " + sent);
    }

    /**
     * Reply parameters as text, trailing zero bytes dropped.
     */
    private static class TextResult implements ResultCallBack<byte[]> {
        final ResultCallBack<String> callBack;

        TextResult(ResultCallBack<String> callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(byte[] params) {
            if (callBack == null) {
                return;
            }
            int length = params == null ? 0 : params.length;
            while (length > 0 && params[length - 1] == 0) {
                length--;
            }
            callBack.onSuccess(length == 0 ? "" : new String(params, 0, length, Charset.forName("US-ASCII")));
        }

        @Override
        public void onError(String code, String error) {
            if (callBack != null) {
                callBack.onError(code, error);
            }
        }
    }

    /**
     * The 8 attribute bytes after the two header bytes, as a decimal number.
     */
    private static class AttributeResult implements ResultCallBack<byte[]> {
        final ResultCallBack<String> callBack;

        AttributeResult(ResultCallBack<String> callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(byte[] params) {
            if (callBack == null) {
                return;
            }
            if (params == null || params.length < 2 + 8) {
                callBack.onError(Error.ERROR_116.getCodeStr(), Error.ERROR_116.getHint());
                return;
            }
            byte[] attribute = new byte[8];
            System.arraycopy(params, 2, attribute, 0, attribute.length);
            // Little-endian, all 8 bytes.
            long value = 0;
            for (int i = attribute.length - 1; i >= 0; i--) {
                value = value << 8 | (attribute[i] & 0xFF);
            }
            callBack.onSuccess(String.valueOf(value));
        }

        @Override
        public void onError(String code, String error) {
            if (callBack != null) {
                callBack.onError(code, error);
            }
        }
    }

    private class GroupInitTask implements Runnable {
        final int meshAddress;
        final List<Integer> groups;
        final ResultCallBack callBack;
        int index = -1;

        GroupInitTask(int meshAddress, List<Integer> groups, ResultCallBack callBack) {
            this.meshAddress = meshAddress;
            this.groups = groups;
            this.callBack = callBack;
        }

        synchronized void next() {
            index++;
            if (index >= groups.size()) {
                finish(null, null);
                return;
            }
            int eleAdr = meshAddress;
            Mesh mesh = GroupConfigSender.getInstance().getMeshData();
            DeviceInfo deviceInfo = mesh == null ? null : mesh.getDeviceByMeshAddress(meshAddress);
            if (deviceInfo != null) {
                int target = deviceInfo.getTargetEleAdr(SigMeshModel.SIG_MD_G_ONOFF_S.modelId);
                if (target != -1) {
                    eleAdr = target;
                }
            }
            boolean sent = MeshService.getInstance().setSubscription(0, meshAddress, eleAdr, groups.get(index),
                    SigMeshModel.SIG_MD_G_ONOFF_S.modelId, true, null);
            if (!sent) {
                finish(Error.ERROR_108.getCodeStr(), "command error is busy");
                return;
            }
            handler.postDelayed(this, GROUP_INIT_TIMEOUT);
        }

        synchronized void onStatus(byte[] params) {
            handler.removeCallbacks(this);
            if (params != null && params.length > 0 && params[0] == Error.MESH_SUCCESS.getCode()) {
                next();
            } else {
                finish(Error.ERROR_104.getCodeStr(), Error.ERROR_104.getHint());
            }
        }

        /**
         * Timeout of the current subscription.
         */
        @Override
        public void run() {
            finish(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
        }

        synchronized void finish(String code, String error) {
            handler.removeCallbacks(this);
            groupInitTasks.remove(meshAddress, this);
            if (callBack == null) {
                return;
            }
            if (code == null) {
                callBack.onSuccess(null);
            } else {
                callBack.onError(code, error);
            }
        }
    }
}
