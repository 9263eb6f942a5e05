package com.solsatia.k206.utils;

import java.util.Map;
import java.util.TreeMap;

public class MapUtils {

    /**
     * The MAC input for a request: its non-empty fields in key order, as key=value joined by '&'.
     */
    public static String createIposMacData(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
