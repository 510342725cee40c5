package com.dradafen.iot.config;

import java.util.Arrays;
import java.util.List;

/**
 * Which regional server a country uses: "CN" for China, "DE" for the countries of Europe, "US"
 * for the rest.
 */
public class DomainConfig {
    private static final List<String> EUROPE = Arrays.asList(
            "AD", "AL", "AT", "BA", "BE", "BG", "BY", "CH", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FO", "FR",
            "GB", "GI", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU", "LV", "MC", "MD", "ME", "MK", "MT",
            "NL", "NO", "PL", "PT", "RO", "RS", "RU", "SE", "SI", "SK", "SM", "UA", "VA");

    public static String getDomainFlagByCountryCode(String countryCode) {
        if (countryCode == null) return "US";
        String code = countryCode.toUpperCase();
        if ("CN".equals(code)) return "CN";
        if (EUROPE.contains(code)) return "DE";
        return "US";
    }
}
