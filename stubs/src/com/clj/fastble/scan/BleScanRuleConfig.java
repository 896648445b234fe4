// Stand-in for FastBLE (com.clj.fastble, not served by any registry): only the members this app calls.
package com.clj.fastble.scan;

/**
 * Which peripherals a scan reports and how long it runs.
 */
public class BleScanRuleConfig {

    private String deviceMac;
    private long scanTimeOut = 10000;

    public String getDeviceMac() {
        return deviceMac;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private String deviceMac;
        private long scanTimeOut = 10000;

        /**
         * Only the peripheral with this address is reported.
         */
        public Builder setDeviceMac(String mac) {
            this.deviceMac = mac;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            this.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.deviceMac = deviceMac;
            config.scanTimeOut = scanTimeOut;
            return config;
        }
    }
}
