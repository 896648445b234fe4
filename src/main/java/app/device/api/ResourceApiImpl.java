/*
 * Serves resource, country, product and MQTT queries by forwarding them to their managers, and
 * runs a Wi-Fi device-match check over UDP. checkDeviceMatch stores the callback and the expected
 * product keys in fields, registers this object as a UdpManager observer, starts a UdpCheckThread
 * scan and arms a five second TimeoutHandler. Each UDP packet reaches deliver, which filters it
 * against flags taken from the QR text. On the first packet whose vendor code is expected, deliver
 * stops the scan, cancels the timeout, reports success and unregisters. If nothing matches in
 * time, TimeoutHandler reports an error and does the same cleanup.
 */
package app.device.api;

import app.core.AppContext;
import app.device.sync.ResourceManager;
import app.device.sync.ListenerManager;
import app.room.cache.oss.OssManager;
import app.net.udp.UdpManager;
import app.http.callback.HttpManager;

import android.os.Handler;
import android.os.HandlerThread;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.resource.IResource;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.smart.activate.UdpCheckThread;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.PidManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.pid.ProductType;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;
import com.dradafen.smart.manager.mqtt.MqttManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResourceApiImpl implements IResource, UdpManager.UdpObserver {


    @Override
    public String getName() {
        // This object reports a fixed name and UDP type 1 to UdpManager as an observer.
        return "checkWifiMatch#ScanInfoUDPReceiverObserver";
    }

    @Override
    public int getUdpType() {
        return 1;
    }

    /**
     * These fields hold the state of the current checkDeviceMatch run and are shared by deliver
     * and TimeoutHandler. A new call overwrites them, so the later run's callback, keys and
     * scanner replace the earlier ones.
     */
    ResultCallBack resultCallback;
    List<String> filterFlags = new ArrayList<>();
    /**
     * Set on the first match or on timeout. Once it is true, deliver ignores further matching
     * packets.
     */
    AtomicBoolean            matched = new AtomicBoolean(false);
    List<String>   expectedProductKeys;
    UdpCheckThread udpScanner;
    Handler        timeoutHandler;
    @Override
    public void deliver(Object udpData, String address) {
        // When no key list has been set, for example before any checkDeviceMatch, each packet
        // reports ERROR_101 to resultCallback.
        if (expectedProductKeys != null) {
            String logInfo = "";
            if (udpData != null) {
                DeviceScanInfo info = (DeviceScanInfo) udpData;
                // A packet passes the product filter if it has no product, if no flags were built,
                // or if its model code equals one of the QR flags. For example, flags ["AB"] let
                // through a product whose model code is "AB".
                if (info.getDeviceProduct() == null || filterFlags.size() == 0 || filterFlags.contains(PidManager.getInstance().getModelCode(info.getDeviceProduct()))) {
                    // Already-configured devices and packets without a version are logged and
                    // skipped, and the scan keeps running.
                    if (!info.isConfigDevice()) {
                        if (info.getDeviceVersion() != null) {
                            String productCode = PidManager.getInstance().getVendorCode(info.getDeviceProduct());
                            // The match uses the vendor code, not the model code used by the
                            // filter, and matched lets only the first hit report success.
                            if (expectedProductKeys.contains(productCode) && !matched.get()) {
                                matched.set(true);
                                udpScanner.stopScan();
                                // Removing the pending timeout message here keeps TimeoutHandler
                                // from sending an error after this success.
                                timeoutHandler.removeCallbacksAndMessages(null);
                                resultCallback.onSuccess(null);
                                UdpManager.getInstance().unregisterObserver(this);
                            }
                            // Any versioned, unconfigured packet that passes the filter returns
                            // here without a log line, whether it matched or not.
                            return;
                        } else
                            logInfo = "当前的deviceScanInfo.getDeviceVersion()==null";
                    } else
                        logInfo = "设备已绑定";
                } else
                    logInfo = "当前收到的设备不是要配置的设备类型 DeviceProduct=[" + PidManager.getInstance().getModelCode(info.getDeviceProduct()) + "]   filterFlag=[" + filterFlags + "]";

            } else
                logInfo = "广播deviceScanInfo数据为空";
            // Every rejected packet gets one warning naming its reason, while the scan and the
            // timeout continue.
            LogUtil.w("checkWifiMatch", logInfo);
        } else
            resultCallback.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
    }

    @Override
    public List<Integer> getCmdTypes() {
        // Builds a new list of the two command type codes on each call.
        List<Integer> types = new ArrayList<>();
        types.add(4097);
        types.add(4098);
        return types;
    }

    @Override
    public void getCountryResourceList(ResultCallBack<List<ResourceInfo>> resultCallBack) {
        ResourceManager.getInstance().loadResources(resultCallBack);

    }

    @Override
    public List<ResourceInfo> getCacheCountryResourceList() {
        return ResourceManager.getInstance().getResources();
    }

    @Override
    public String setCurrentCountry(String code) {
        return ResourceManager.getInstance().setCountry2(code);
    }

    @Override
    public String setSelectCountry(String code) {
        return ResourceManager.getInstance().setSelectCountry2(code);
    }

    @Override
    public String getCurrentCountryCode() {
        return ResourceManager.getInstance().getRegionCode();
    }

    @Override
    public String getSelectCountryCode() {
        return ResourceManager.getInstance().getSelectedRegionCode();
    }

    @Override
    public String getCurrentServerUrl() {
        return AppContext.getAccountManager().getServerUrl();
    }

    @Override
    public void initOssToken() {
        // The token result only reaches the log through OssTokenCallback, and the caller gets
        // nothing back.
        OssManager.getInstance().requestToken(new OssTokenCallback());
    }

    @Override
    public List<ProductItemBean> getCachedProductList() {
        return ProductDataManager.getInstance().getProductList();
    }

    @Override
    public ProductItemBean getProductModel(String productKey) {
        return ProductDataManager.getInstance().findProductByPid(productKey);
    }

    @Override
    public ProductItemBean getProductModelByAliPid(int aliPid) {
        return ProductDataManager.getInstance().findProductByAliPid(aliPid);
    }

    @Override
    public void getSimpleProductList(int productId, ResultCallBack<ProductData> resultCallBack) {
        HttpManager.getInstance().getProductData(productId, resultCallBack);
    }

    @Override
    public ProductType getProductType(String productKey) {
        return PidManager.getInstance().getProductType(productKey);
    }

    @Override
    public String getProductTypeStringNo0x(String productKey) {
        return PidManager.getInstance().getProductTypeCode(productKey);
    }

    @Override
    public String getSubTypeStringNo0x(String productKey) {
        return PidManager.getInstance().getSerialCode(productKey);
    }

    @Override
    public WirelessType getWirelessType(String productKey) {
        return PidManager.getInstance().getWirelessType(productKey);
    }

    @Override
    public BrandType getBrandType(String productKey) {
        return PidManager.getInstance().getBrandType(productKey);
    }

    @Override
    public void getProductDetail(String productKey, ResultCallBack<ProductItemBean> resultCallBack) {
        HttpManager.getInstance().getProductInfo(productKey, resultCallBack);

    }

    @Override
    public void getProductList(ResultCallBack<List<ProductItemBean>> resultCallBack) {
        ProductDataManager.getInstance().fetchProductList(resultCallBack);
    }

    @Override
    public void initDeviceManifest(Map<String, BaseDeviceManifest> config) {
        PidManager.getInstance().registerManifests(config);
    }

    @Override
    public BaseDeviceManifest getDeviceManifest(String productKey) {
        return PidManager.getInstance().getManifest(productKey);
    }

    @Override
    public void registerResourceStatusListener(OnResourceStatusListener resultCallback) {
        ListenerManager.getInstance().addListener(OnResourceStatusListener.class, resultCallback);
    }

    @Override
    public void unRegisterResourceStatusListener(OnResourceStatusListener resultCallback) {
        ListenerManager.getInstance().removeListener(OnResourceStatusListener.class, resultCallback);
    }

    @Override
    public String getCurrentMqttUrl() {
        return AppContext.getAccountManager().getMqttUrl();
    }

    @Override
    public boolean getMqttIsConnect() {
        return MqttManager.getInstance().isRealConnect();
    }

    @Override
    public void resetMQTT() {
        // The reconnect runs on the account manager's executor, so the two second pause in
        // MqttReconnectTask does not block the caller.
        AppContext.getAccountManager().getExecutor().execute(new MqttReconnectTask());
    }

    @Override
    public void checkDeviceMatch(String qrCodeStr, List<String> pidList, ResultCallBack callback) {

        // With Wi-Fi off, the check fails at once and no field is touched.
        if (!WiFiUtil.getInstance(AppContext.getContext()).isWifiEnabled()) {
            callback.onError(Error.ERROR_101.getCodeStr(), "wifi未开启");
            return;
        }
        this.resultCallback = callback;
        this.expectedProductKeys = pidList;
        // The flags and matched are reset before the new run, so results from an earlier check do
        // not carry over.
        filterFlags.clear();
        matched.set(false);
        // The QR text is comma separated: "q1,q2" yields two QRInfo objects and two flags, each
        // built by getTYPE() + getSUBTYPE(). UdpCheckThread gets the full unsplit string.
        String[] qrCodeList = qrCodeStr.split(",");
        for (int i = 0; i < qrCodeList.length; i++) {
            QRInfo model = QRInfo.toQRInfo(qrCodeList[i]);
            filterFlags.add(model.getTYPE() + model.getSUBTYPE());
        }
        // The observer is registered before the scan starts, so replies to the scan can reach
        // deliver.
        UdpManager.getInstance().registerObserver(this);
        udpScanner = new UdpCheckThread(qrCodeStr);
        udpScanner.start();
        HandlerThread handlerThread = new HandlerThread("checkTimeOut");
        handlerThread.start();
        // The timeout runs on its own HandlerThread looper. Message 0 after 5000 ms triggers
        // TimeoutHandler unless deliver removes it first.
        timeoutHandler = new TimeoutHandler(this, handlerThread.getLooper(), callback);
        timeoutHandler.sendEmptyMessageDelayed(0, 5000L);
    }
}
