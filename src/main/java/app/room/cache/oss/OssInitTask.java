/*
 * Builds the OSS client on a worker thread from the endpoint in OssInfo and the given STS
 * credential provider. It stores the client on the manager, sets initialized, and then posts event
 * 21021 on the default EventBus so listeners can use getOss.
 */
package app.room.cache.oss;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.dradafen.smart.bean.result.OssInfo;
import com.dradafen.smart.common.LogUtil;
import app.core.AppContext;
import app.event.EventMsgFactory;

import org.greenrobot.eventbus.EventBus;

class OssInitTask implements Runnable {

    final OssManager manager;
    final OssInfo ossInfo;
    final OSSCredentialProvider credentialProvider;

    /**
     * 异步初始化 oss 对象
     *
     * @param provider oss 登录凭证提供者
     */
    OssInitTask(OssManager manager, OssInfo ossInfo, OSSCredentialProvider provider) {
        this.manager = manager;
        this.ossInfo = ossInfo;
        this.credentialProvider = provider;
    }

    @Override
    public void run() {
        LogUtil.d("OSSManager", Thread.currentThread().getName() + "正在执行。。。");
        // Until this runs, getOss returns null, and ImageUploadTask's null check then rejects
        // uploads.
        this.manager.oss = new OSSClient(AppContext.getContext(), this.ossInfo.getEndPoint(), credentialProvider);
        this.manager.initialized = true;
        LogUtil.i("OSSManager", "初始化 initOss 成功");
        EventBus.getDefault().post(EventMsgFactory.obtain(21021));
    }
}
