/*
 * Countdown operations for one mesh address. Each is sent through the CmdSender singleton with its
 * own reply handler, which receives the caller's callback. Exceptions while sending are printed
 * and not reported to the caller.
 */
package app.device.api;

import app.device.sync.CmdSender;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.countdown.ICountDown;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.LinkedHashMap;

public class CountDownImpl implements ICountDown {
    @Override
    public void getCountDownByDeviceId(int meshAddress, final ResultCallBack<CountDownModel> callBack) {
        try {
            CmdSender.getInstance().sendInfo(meshAddress, new CountDownQueryCallback(this, callBack));
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void setCountDown(int meshAddress, int countTime, LinkedHashMap<String, String> multiIdAndStatus, final ResultCallBack<CountDownModel> callBack) {
        try {
            // hours:minutes
            String timerStr = (countTime / 60) + ":" + (countTime % 60);
            // The original minutes and status map travel with the callback so the reply handler
            // can build its result from them.
            CmdSender.getInstance().sendMapCmd(meshAddress, timerStr, multiIdAndStatus, new CountDownCreateCallback(this, meshAddress, countTime, multiIdAndStatus, callBack));
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void stopCountDown(int meshAddress, ResultCallBack callBack) {
        try {
            // Stopping sends a timer command with no time value, and the cancel handler reports
            // the result.
            CmdSender.getInstance().sendTimer(meshAddress, new CountDownCancelCallback(this, callBack));
        } catch (Exception e) { e.printStackTrace(); }
    }
}
