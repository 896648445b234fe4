/*
 * Declares no members; SsidUtils implements it, so implementing it adds no methods to a class.
 */
package com.dradafen.smart.manager.device.scan;

public interface ScanSsidCodec {
}
