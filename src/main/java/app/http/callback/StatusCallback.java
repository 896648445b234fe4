/*
 * Command callback handed to status queries; it discards every result because callback does
 * nothing.
 */
package app.http.callback;

import app.parse.ParseManager;

/**
 * Dummy callback
 */
class StatusCallback extends ParseManager.CommandCallback {
    final StatusSyncTask parent;

    StatusCallback(StatusSyncTask parent) {
        this.parent = parent;
    }

    @Override
    public void callback(String result, int deviceId) {
    }
}
