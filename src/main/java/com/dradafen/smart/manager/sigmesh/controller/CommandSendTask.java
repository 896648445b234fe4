/*
 * Serial queue for mesh commands in which only the head command is in flight. addCommand rejects a
 * command when Bluetooth is off, or when it arrives within the command's spacing interval of the
 * last accepted one. Otherwise it appends the command and calls sendCommand, which schedules the
 * head after its delay together with a timeout. The head leaves the queue on a matching response,
 * commandCallFail, the timeout, a send to a group address, a running config or a null command.
 * Each of these paths removes it, clears the timeout and the in-flight flag, then starts the next.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.Message;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.light.MeshService;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息发送缓存队列来处理消息发送
 */
public class CommandSendTask {

    private static final String TAG = "MsgSendTask";
    //最快可用相隔消息时间
    public static final int MSG_ERROR_FAST = -3;
    //消息超时
    public static final int MSG_ERROR_TIMEOUT = -2;
    //消息错误busy
    public static final int MSG_ERROR_BUSY = -1;
    //蓝牙没打开
    public static final int MSG_ERROR_BLUETOOTH_DISABLE = -4;

    public static final int HANDLER_TYPE_MSG = 0;

    public static final int HANDLER_TYPE_TIME = 1;
    //设备控制
    public static final int MSG_DEST_TYPE_DEVICE = 0;
    //群组控制
    public static final int MSG_DEST_TYPE_GROUP = 1;
    /**
     * Set only when a command is accepted, so rejected calls do not restart the spacing window.
     */
    private long lastMsgTime;
    //队列访问
    private List<MeshCommandParameter> commandList = new ArrayList<>();
    //是否正在处理消息
    private boolean msgHandleing = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * that thread must have one; every queue transition in handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TYPE_MSG:
                    MeshCommandParameter command = (MeshCommandParameter) msg.obj;
                    if (command != null && command.toCommand() != null) {
                        boolean isConfig = (boolean) SharedStorage.getPreference("state_sigmesh_config", false);
                        LogUtil.d(TAG, "handleMessage() called with 发送指令: meshAddress = [" + command.getCommandAddress() + "] opCode = " + Integer.toHexString(command.getCommandOpcode()) + " isConfig = " + isConfig);
                        // While sigmesh configuration runs, the head command is dropped and its
                        // callback receives a busy error.
                        if (!isConfig) {
                            // After sending, a command to an address of 0xC000 or above (the mesh
                            // group range) is not left waiting for a reply; success is reported at
                            // once with null params.
                            MeshService.getInstance().sendMeshCommand(command.toCommand());

                            // 组播地址：下发后直接回调成功并处理下一条
                            if (command.getCommandAddress() >= 0xC000) {
                                if (command.mCallBack != null) {
                                    command.mCallBack.onSuccess(null);
                                }
                                commandRemove();
                                commandFlagReset();
                                sendCommand();

                                return;
                            }
                        } else {
                            LogUtil.d(TAG, "sigmesh config running,stop send cmd!");
                            if (command.mCallBack != null) {
                                command.mCallBack.onError(com.dradafen.sdk.common.Error.ERROR_108.getCodeStr(), "command error is busy");
                            }
                            commandRemove();
                            commandFlagReset();
                            sendCommand();
                            return;
                        }
                    } else {
                        LogUtil.d(TAG, "handleMessage() called with command null !");
                        commandRemove();
                        commandFlagReset();
                        sendCommand();
                        return;
                    }

                    // A unicast command stays in flight until commandCallBack, commandCallFail or
                    // the timeout removes it.
                    break;
                case HANDLER_TYPE_TIME:
                    //超时处理
                    if (commandList.size() > 0) {
                        // The timeout fires delay plus timeout after scheduling, so 100 ms and
                        // 3000 ms give 3100 ms.
                        ResultCallBack callBack = commandList.get(0).mCallBack;
                        if (callBack != null) {
                            callBack.onError(com.dradafen.sdk.common.Error.ERROR_102.getCodeStr(), "command timeout");
                            LogUtil.d(TAG, "handleMessage() called with: 消息超时");
                        }

                        commandRemove();
                        commandFlagReset();
                        sendCommand();
                    }

                    break;
            }
        }
    };

    private void commandFlagReset() {
        // Cancelling the pending timeout keeps it from firing against the next head.
        handler.removeMessages(HANDLER_TYPE_TIME);
        msgHandleing = false;
        LogUtil.d(TAG, "commandFlagReset() called commandList size = " + commandList.size());
    }

    private void commandRemove() {
        if (commandList.size() > 0) {
            commandList.remove(0);
        }
    }

    private synchronized void sendCommand() {
        //队列存在数据 && 未处理数据
        if (commandList.size() > 0 && !msgHandleing) {
            LogUtil.d(TAG, "sendCommand() called commandList size = " + commandList.size());
            // The flag stays true until the head completes, which keeps a second command from
            // being scheduled while one is in flight.
            msgHandleing = true;
            final MeshCommandParameter command = commandList.get(0);
            long timeDelay = command.getCommandDelay();
            long timeTimeout = command.getCommandTimeout();
            // A new Message has what 0, which is HANDLER_TYPE_MSG, so the handler treats it as the
            // send step.
            Message msg = new Message();
            msg.obj = command;
            handler.sendMessageDelayed(msg, timeDelay);
            handler.sendEmptyMessageDelayed(HANDLER_TYPE_TIME, timeDelay + timeTimeout);
        }
    }

    public void addCommand(MeshCommandParameter command, ResultCallBack callBack) {
        command.mCallBack = callBack;
        if (!LeBluetooth.getInstance().isEnabled()) {
            LogUtil.d(TAG, "msg error bluetooth not enable");
            if (callBack != null) {
                callBack.onError(com.dradafen.sdk.common.Error.ERROR_111.getCodeStr(), " bluetooth not enable");
            }
            return;
        }
        long time = System.currentTimeMillis();
        // With a spacing of 500 ms and the last command accepted at t=1000, a call at 1300 is
        // rejected (300 < 500) and one at 1500 is accepted.
        long timeSpace = command.getCommandSpace();
        // 消息发送间隔判断
        if (time - lastMsgTime < timeSpace) {
            LogUtil.d(TAG, "msg error sendCommand too fast!!!");
            if (callBack != null) {
                callBack.onError(com.dradafen.sdk.common.Error.ERROR_110.getCodeStr(), "command sendCommand too fast");
            }
            return;
        }
        lastMsgTime = time;
        commandList.add(command);
        sendCommand();
    }

    public void commandCallBack(int dstAddress, int opcode, byte[] params) {
        LogUtil.d(TAG, "commandCallBack() called with: address = [" + dstAddress + "], repOpcode = [" + opcode + "]");
        try {

            // The first parameter byte, read as unsigned, is the sub-opcode to match. An empty
            // array gives 0, and a null array throws inside the try, where the exception is only
            // printed.
            if (isCurrentCommand(dstAddress, opcode, params.length > 0 ? params[0] & 0xFF : 0)) {
                MeshCommandParameter command = commandList.get(0);
                if (command.mCallBack != null) {
                    command.getCommandOpSubcode();
                    command.mCallBack.onSuccess(params);
                }
                commandRemove();
                commandFlagReset();
                sendCommand();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void commandCallFail() {
        //队列存在数据
        if (commandList.size() > 0) {
            ResultCallBack callBack = commandList.get(0).mCallBack;
            if (callBack != null) {
                // The failure is reported with the same busy code used while sigmesh config is
                // running.
                callBack.onError(com.dradafen.sdk.common.Error.ERROR_108.getCodeStr(), "command error is busy");
            }
            commandRemove();
            commandFlagReset();
            sendCommand();
        }
    }

    public boolean isCurrentCommand(int dstAddress, int opcode, int opSubcode) {
        if (commandList.size() > 0) {
            MeshCommandParameter command = commandList.get(0);
            LogUtil.d(TAG, "isCurrentCommand: command RepOpcode" + command.getCommandRepOpcode() + command.getCommandOpSubcode());
            // The reply opcode matches either in full or by its low byte, so a reply 0x1234
            // matches an expected 0x34. The address must match exactly, and an expected sub-opcode
            // of 0 matches any.
            return (command.getCommandRepOpcode() == (opcode) || command.getCommandRepOpcode() == (opcode & 0xFF))
                    && command.getCommandAddress() == dstAddress
                    &&
                    (command.getCommandOpSubcode() == 0
                            || (command.getCommandOpSubcode() != 0 && command.getCommandOpSubcode() == opSubcode));
        }
        return false;
    }
}
