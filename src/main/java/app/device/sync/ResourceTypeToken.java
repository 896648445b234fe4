/*
 * Gson type token for ResourceResult; it keeps a manager reference that nothing here reads.
 */
package app.device.sync;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.ResourceResult;

class ResourceTypeToken extends TypeToken<ResourceResult> {
    final ResourceManager manager;

    ResourceTypeToken(ResourceManager resourceManager) {
        manager = resourceManager;
    }
}
