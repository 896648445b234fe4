/*
 * Handles the timeout of a pending command whose key in owner.callbacks is message.what. A
 * callback with reSend above zero gets a new msgSeqId and is passed to CmdSender.reSend2 again.
 * Otherwise it receives null with ERROR_102 and is removed, and for channel 2 the TCP link to its
 * destId is dropped as well.
 */
package app.parse;

import app.device.sync.CmdSender;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.manager.tcp.TcpManager;

class CommandTimeoutHandler extends Handler {
    final ParseManager owner;

    CommandTimeoutHandler(ParseManager parseManager, Looper looper) {
        super(looper);
        this.owner = parseManager;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        //根据key来对数据进行操作
        if (owner.callbacks.containsKey(message.what)) {
            // A key mapped to null is left in the map untouched.
            ParseManager.CommandCallback commandCallback = (ParseManager.CommandCallback) owner.callbacks.get(message.what);
            if (commandCallback != null) {
                //如果分配了重发的次数 则进行重发发送消息到回调 指向发射消息的方法
                if (commandCallback.reSend > 0) {
                    commandCallback.cmd = CmdJsonBuilder.withMsgSeqId(commandCallback.cmd);
                    //调用cmdSender 发射消息
                    CmdSender.getInstance().reSend2(commandCallback);
                } else {
                    commandCallback.callback(null, Error.ERROR_102.getCode());
                    owner.callbacks.remove(Integer.valueOf(message.what));
                    if (commandCallback.cmdParameter.getChannel() == 2) {
                        //移除客户端的socket通道
                        TcpManager.getInstance().removeTcp(commandCallback.cmdParameter.getDestId());
                    }
                }
            }
        }
    }
}
