package com.dradafen.iot.ui;

/**
 * Look and availability of a light slider: NORMAL (usable), CLOSED (light off), OFFLINE
 * (device unreachable), PART_CLOSED (part of the lamp off) and GONE (hidden).
 */
public enum SeekbarState {
    NORMAL,
    CLOSED,
    /**
     * The device is unreachable, as opposed to switched off (CLOSED).
     */
    OFFLINE,
    PART_CLOSED,
    GONE
}
