/*
 * After the server accepts a new user name, loads the current user from DbManager, sets the name
 * captured when the request was made and saves the user back. It then calls onSuccess(null). On
 * error the stored user is left untouched.
 */
package app.http.callback;

import app.device.sync.DbManager;
import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.model.UserModel;

class UserNameHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final String name;
    final ResultCallBack callback;

    UserNameHandler(HttpManager owner, String name, ResultCallBack callback) {
        this.owner = owner;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        if (error == null) {
            // The user id is read from shared preferences, with 0 as the default when nothing is
            // stored.
            int userId = (Integer) SharedStorage.getPreference("data_user_uid", 0);
            UserModel user = DbManager.getInstance().findUser(userId);
            user.setUserName(this.name);
            // The user is saved before the callback runs, so listeners that read it see the new
            // name.
            DbManager.getInstance().saveUser(user);
            this.callback.onSuccess(null);
        } else {
            this.callback.onError(data, message);
        }

    }
}
