// Stand-in for applib's LanguageUtils: the language, country and time zone the app reports.
package com.manridy.applib.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

public class LanguageUtils {

    /** The language of the app's configuration, such as "zh" or "en". */
    public static String getLanguage(Context context) {
        return locale(context).getLanguage();
    }

    /** As getLanguage, with Chinese as "cn", the form the servers take. */
    public static String getLanguage2(Context context) {
        String language = getLanguage(context);
        return "zh".equals(language) ? "cn" : language;
    }

    /** The SIM's country (ISO 3166, lower case), else the country of the configuration. */
    public static String getCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        return TextUtils.isEmpty(country) ? locale(context).getCountry() : country;
    }

    public static String getTimezoneID() {
        return TimeZone.getDefault().getID();
    }

    @SuppressWarnings("deprecation")
    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
