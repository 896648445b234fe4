/*
 * Turns the reply to a daylight-setting command into a result for the caller's ResultCallBack. A
 * reply code of -1 means success: the DayLight value that was sent is completed with rtcDevice
 * from the reply body and handed back. Any other code is reported as an error with a code string
 * and a hint.
 */
package app.device.api;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.DayLight;

import org.json.JSONException;
import org.json.JSONObject;

import app.parse.JsonParser;
import app.parse.ParseManager;

class DaylightSetCallback extends ParseManager.CommandCallback {
    final DeviceManagerImpl deviceManager;
    final ResultCallBack resultCallBack;
    final DayLight value;

    DaylightSetCallback(DeviceManagerImpl deviceDao, ResultCallBack resultCallBack, DayLight value) {
        this.deviceManager = deviceDao;
        this.resultCallBack = resultCallBack;
        this.value = value;
    }

    @Override
    public void callback(final String str, final int n) {
        // With no listener there is nobody to tell, so the reply is not even parsed.
        if (this.resultCallBack == null) {
            return;
        }
        if (n == -1) {
            final JSONObject parseObject = JsonParser.parseObject(str);
            final JSONObject body = JsonParser.getBody(parseObject);
            String rtcDevice = "";
            try {
                rtcDevice = body.getString("rtcDevice");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The instance passed to the constructor is updated in place and returned as the
            // success result.
            this.value.setRtcDevice(rtcDevice);
            this.resultCallBack.onSuccess(this.value);
        } else {
            String codeStr = null;
            String hint = null;
            // Code 0 carries no error of its own, so it is reported as ERROR_103. Any other code
            // is passed on as its own number, e.g. n = 5 gives "5" with the hint from
            // Error.getError(5).
            if (n == 0) {
                codeStr = Error.ERROR_103.getCodeStr();
                hint = Error.ERROR_103.getHint();
            } else {
                codeStr = String.valueOf(n);
                final Error error = Error.getError(n);
                hint = error.getHint();
            }
            this.resultCallBack.onError(codeStr, hint);
        }
    }
}
