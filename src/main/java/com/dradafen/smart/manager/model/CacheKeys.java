package com.dradafen.smart.manager.model;

/**
 * Keys of the SDK's own cache entries.
 */
public class CacheKeys {

    /**
     * Key of the cached service-region list from the resource server.
     */
    public static String getServerResourceCacheKey() {
        // Changing this string makes the list cached under the old key unreachable.
        return "server_resource_list";
    }
}
