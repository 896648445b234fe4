package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The list of service regions returned by the resource server.
 */
public class ResourceResult {

    /**
     * Null until filled, so callers check before iterating.
     */
    private List<ResourceInfo> resourcesList;

    public List<ResourceInfo> getResourcesList() {
        return resourcesList;
    }
}
