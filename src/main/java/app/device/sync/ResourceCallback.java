/*
 * Handles the resource-list HTTP reply: it saves the result as JSON in MMKV, re-parses it into
 * ResourceManager's list, and passes that list to the caller's callback.
 */
package app.device.sync;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceResult;
import com.dradafen.smart.common.MMKVUtil;
import com.dradafen.smart.manager.model.CacheKeys;

class ResourceCallback implements ResultCallBack<ResourceResult> {
    final ResourceManager manager;
    final ResultCallBack callBack;

    ResourceCallback(ResourceManager resourceManager, ResultCallBack resultCallBack) {
        manager = resourceManager;
        callBack = resultCallBack;
    }

    @Override
    public void onSuccess(ResourceResult resourceResult) {
        // A null result or any exception during caching or parsing leaves the caller's callback
        // uncalled.
        if (resourceResult != null) {
            try {
                String json = new Gson().toJson(resourceResult);
                MMKVUtil.putByMMKV2("server_request_key", CacheKeys.getServerResourceCacheKey(), json);
                // Parsing the same JSON that was cached keeps the stored copy and the in-memory
                // list in step, including the checked flags.
                manager.parseResourceResponse2(json);
                if (callBack != null) {
                    callBack.onSuccess(manager.resources);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String code, String error) {
        if (callBack != null) {
            // Errors pass straight to the caller; with a null callback they are dropped.
            callBack.onError(code, error);
        }
    }
}
