/*
 * On success, loads the local user whose id is stored under data_user_uid, sets its url from the
 * response's iconUrl field and saves it back. It then reports true to the ResultListener2. A
 * failed request reports an empty code and the error message.
 */
package app.http.callback;

import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.model.UserModel;

import app.device.sync.DbManager;
import app.net.http.ApiCallback;
import app.net.http.ResultListener2;
import app.parse.JsonParser;

/**
 * Stores the returned icon url on the local user.
 * @see DbManager
 */
class UserIconCallback extends ApiCallback {
    final HttpManager parent;
    final ResultListener2 callback;

    UserIconCallback(HttpManager parent, ResultListener2 callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            // Defaults to 0 when no uid is stored.
            int uid = (int) SharedStorage.getPreference("data_user_uid", 0);
            UserModel localUser = DbManager.getInstance().findUser(uid);
            localUser.setUrl(JsonParser.getString("iconUrl", JsonParser.parseObject(response)));
            DbManager.getInstance().saveUser(localUser);
            callback.onSuccess(true);
        } else {
            callback.onError("", errorMsg);
        }
    }
}
