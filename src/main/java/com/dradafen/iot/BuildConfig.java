/**
 * Automatically generated file by the Android build in the original project; written by hand here
 * (this build has no Gradle). The values are this app's: package com.dradafen.iot, brand "DD"
 * (brand code 0005, see BrandType.DD), and the three regional resource servers read by
 * App.initAppServerResourceAddress (index 0 CN, 1 US and default, 2 DE); the version is the one
 * MyFragment shows. The hosts are placeholders like the other hosts in the code; a run on this
 * machine sets the system property app.resource.server to its cloud stand-in, which then stands
 * for every region.
 */
package com.dradafen.iot;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.dradafen.iot";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2212;
    public static final String VERSION_NAME = "2.2.1.2_200929_rc";
    // Fields from build type: debug
    public static final String[] DOMAIN_ADDRS = System.getProperty("app.resource.server") != null
            ? new String[]{System.getProperty("app.resource.server")}
            : new String[]{"http://res-cn.iot.example", "http://res-us.iot.example", "http://res-de.iot.example"};
    public static final String[] VENDOR_CODES = {"0005"};
    public static final String[] VENDOR_NAMES = {"DD"};
}
