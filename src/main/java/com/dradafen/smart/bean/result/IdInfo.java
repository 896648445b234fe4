package com.dradafen.smart.bean.result;

/**
 * A reply carrying a single id.
 */
public class IdInfo {

    /**
     * Stays 0 when nothing sets it.
     */
    private int id;

    public int getId() {
        return id;
    }
}
