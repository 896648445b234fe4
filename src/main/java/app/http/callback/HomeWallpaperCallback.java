/*
 * After the server accepts a wallpaper change, copies the new wallpaper value onto the cached home
 * model for homeId and saves it through HomeDataManager, then calls onSuccess with no payload.
 * Failures go to onError with the raw data and message.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;
import app.home.data.HomeDataManager;

class HomeWallpaperCallback extends ApiCallback {

    final int homeId;
    final String homeWallpaper;
    final ResultCallBack callback;

    HomeWallpaperCallback(HttpManager mgr, int homeId, String homeWallpaper, ResultCallBack callback) {
        this.homeId = homeId;
        this.homeWallpaper = homeWallpaper;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        try {
            if(exp == null){

                HomeModel home = HomeDataManager.getInstance().getHomeById(homeId);
                // An unknown homeId skips the local update but still reports success to the
                // listener.
                if (home != null) {
                    home.setHomeWallpaper(homeWallpaper);
                    HomeDataManager.getInstance().updateHome(home);
                }

                callback.onSuccess(null);

            }else {

                callback.onError(data, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
