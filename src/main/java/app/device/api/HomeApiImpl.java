/*
 * Exposes home operations by forwarding each call unchanged to HttpManager, and keeps home status
 * listeners in ListenerManager under the OnHomeStatusListener key. No state is held here, and
 * results reach the caller only through the ResultCallBack handed to HttpManager.
 */
package app.device.api;

import app.device.sync.ListenerManager;
import app.http.callback.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.IHome;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;

public class HomeApiImpl implements IHome {
    @Override
    public void addHome(String homeName, String city, String address, String geofences, List<RoomModel> subModel, ResultCallBack<Integer> resultCallBack) {
        // This is the widest addHome overload. The shorter ones below call the same createHome and
        // pass null for the parts they lack.
        HttpManager.getInstance().createHome(homeName, city, address, geofences, subModel, resultCallBack);
    }

    @Override
    public void addHome(String homeName, String city, String address, List<RoomModel> subModel, ResultCallBack<Integer> resultCallBack) {
        // Geofences are not accepted by this overload, so null is sent in that slot.
        HttpManager.getInstance().createHome(homeName, city, address, null, subModel, resultCallBack);
    }

    @Override
    public void addHome(String homeName, String city, List<RoomModel> subModel, ResultCallBack<Integer> resultCallBack) {
        // Both address and geofences are sent as null, leaving only the name, city and rooms.
        HttpManager.getInstance().createHome(homeName, city, null, null, subModel, resultCallBack);
    }

    @Override
    public void deleteHome(int homeId, ResultCallBack<Integer> resultCallBack) {
        // Deletion is delegated through deleteHome, and the Integer result comes from that call.
        HttpManager.getInstance().deleteHome(homeId, resultCallBack);
    }

    @Override
    public void getHomeDetails(int homeId, ResultCallBack<HomeInfo> resultCallBack) {
        // The HomeInfo result is whatever getHomeInfo delivers to the callback; nothing is cached
        // here.
        HttpManager.getInstance().getHomeInfo(homeId, resultCallBack);

    }

    @Override
    public void getHomeList(ResultCallBack<List<HomeModel>> resultCallBack) {
        // The list is fetched from getHomeModels on every call, and no local copy is kept.
        HttpManager.getInstance().getHomeModels(resultCallBack);
    }

    @Override
    public void getHomeShareQRCode(int homeId, ResultCallBack<String> resultCallBack) {
        // The share code string is whatever getHomeShareQRCode returns for this home.
        HttpManager.getInstance().getHomeShareQRCode(homeId, resultCallBack);
    }

    @Override
    public void registerHomeStatusListener(OnHomeStatusListener resultCallback) {
        // Registration here and in unRegisterHomeStatusListener both use the OnHomeStatusListener
        // class as the key.
        ListenerManager.getInstance().addListener(OnHomeStatusListener.class, resultCallback);
    }

    @Override
    public void scanQRCodeJoinHome(String qrCode, ResultCallBack<Boolean> resultCallBack) {
        // The scanned QR text is passed through as is, and the Boolean result comes from
        // scanQRCodeJoinHome.
        HttpManager.getInstance().scanQRCodeJoinHome(qrCode, resultCallBack);
    }

    @Override
    public void setHomeWallPaper(int homeId, String wallPaper, ResultCallBack resultCallBack) {
        // The wallpaper value is sent through setHomeWallPaper and nothing else changes.
        HttpManager.getInstance().setHomeWallPaper(homeId, wallPaper, resultCallBack);
    }

    @Override
    public void switchHome(int homeId, ResultCallBack resultCallBack) {
        // Switching homes is done through switchHome for the target home id.
        HttpManager.getInstance().switchHome(homeId, resultCallBack);
    }

    @Override
    public void unRegisterHomeStatusListener(OnHomeStatusListener resultCallback) {
        ListenerManager.getInstance().removeListener(OnHomeStatusListener.class, resultCallback);
    }

    @Override
    public void updateHomeInfo(int homeId, String homeName, String wallPaper, ResultCallBack resultCallBack) {

        // Despite the method's name, updateHomeInfo sends both the name and the wallpaper through
        // updateHomeName in one call.
        HttpManager.getInstance().updateHomeName(homeId, homeName, wallPaper, resultCallBack);
    }
}
