/*
 * Maps the reply to a custom scene set command onto the caller's callback. -1 means success with
 * no data, and 0 becomes ERROR_103. Any other code is reported as its decimal text with the hint
 * from Error.getError.
 */
package app.device.api;

import app.parse.ParseManager;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

class SceneSetCallback extends ParseManager.CommandCallback {
  final DeviceManagerImpl owner;
  final ResultCallBack callback;

  SceneSetCallback(DeviceManagerImpl owner, ResultCallBack callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void callback(String data, int code) {
    // A null callback drops the reply.
    if (callback == null) {
      return;
    }

    if (code == -1) {
      callback.onSuccess(null);
    } else if (code == 0) {
      callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
    } else {
      String errorCode = "" + code;
      Error error = Error.getError(code);
      callback.onError(errorCode, error.getHint());
    }
  }
}
