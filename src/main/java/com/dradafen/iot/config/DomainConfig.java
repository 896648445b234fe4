package com.dradafen.iot.config;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Maps the phone's country (ISO 3166 two-letter code) to the area whose resource server the app
 * uses: "CN" for mainland China, "DE" for the European server, "US" for every other country.
 * App.initAppServerResourceAddress picks BuildConfig.DOMAIN_ADDRS by this flag.
 */
public class DomainConfig {
    public static final String AREA_CN = "CN";
    public static final String AREA_US = "US";
    public static final String AREA_DE = "DE";

    /**
     * Countries served by the European server.
     */
    private static final Set<String> EUROPE = new HashSet<>(Arrays.asList(
            "AD", "AL", "AT", "BA", "BE", "BG", "BY", "CH", "CY", "CZ", "DE", "DK", "EE", "ES",
            "FI", "FO", "FR", "GB", "GI", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU",
            "LV", "MC", "MD", "ME", "MK", "MT", "NL", "NO", "PL", "PT", "RO", "RS", "SE", "SI",
            "SK", "SM", "UA", "VA", "XK"));

    public static String getDomainFlagByCountryCode(String countryCode) {
        // A null or empty code goes to the US server.
        if (TextUtils.isEmpty(countryCode)) {
            return AREA_US;
        }
        // Locale.ENGLISH keeps upper-casing independent of the device language, e.g. a Turkish
        // locale would change "i".
        String code = countryCode.toUpperCase(Locale.ENGLISH);
        // Only "CN" maps to China; any other code outside the European set, e.g. "HK", goes to US.
        if (AREA_CN.equals(code)) {
            return AREA_CN;
        }
        // E.g. "fr" gives "DE".
        if (EUROPE.contains(code)) {
            return AREA_DE;
        }
        return AREA_US;
    }
}
