/*
 * Turns the reply to a daylight settings query into a DayLight result or an error for the caller's
 * ResultCallBack.
 */
package app.device.api;

import app.parse.JsonParser;
import app.parse.ParseManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.DayLight;

class DaylightCallback extends ParseManager.CommandCallback {
  final DeviceManagerImpl owner;
  final ResultCallBack callback;

  DaylightCallback(DeviceManagerImpl owner, ResultCallBack callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void callback(String data, int code) {
    // With no callback the reply is dropped and nothing is parsed.
    if (callback == null) {
      return;
    }

    // Code -1 means success here, and the data string is parsed by JsonParser.
    if (code == -1) {
      DayLight dayLight = JsonParser.parseDayLight(data);
      callback.onSuccess(dayLight);
    } else {
      String errorCode = "" + code;
      com.dradafen.sdk.common.Error error;
      // Code 0 is reported as ERROR_103 with its own code string. Any other code keeps its decimal
      // text, so 5 becomes "5", paired with the hint from Error.getError.
      if (code == 0) {
        errorCode = com.dradafen.sdk.common.Error.ERROR_103.getCodeStr();
        error = com.dradafen.sdk.common.Error.ERROR_103;
      } else {
        error = com.dradafen.sdk.common.Error.getError(code);
      }
      callback.onError(errorCode, error.getHint());
    }
  }
}
