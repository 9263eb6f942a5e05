// Stand-in for OkGo 3.x (not served by the registry): only the members this app calls.
package com.lzy.okgo.model;

import java.util.Locale;

public class HttpHeaders {

    /** Accept-Language value for the default locale, e.g. "zh-TW,zh;q=0.8". */
    public static String getAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (country.isEmpty()) {
            return language;
        }
        return language + "-" + country + "," + language + ";q=0.8";
    }
}
