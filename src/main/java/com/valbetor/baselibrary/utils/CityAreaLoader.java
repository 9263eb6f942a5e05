/*
 * Loads the city area list from the area.json asset and caches it in a static field. The asset is
 * read whole as UTF-8 text and parsed with fastjson into CityAreaBean objects; read failures are
 * printed and give null text.
 */
package com.valbetor.baselibrary.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.valbetor.baselibrary.data.beans.CityAreaBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

public class CityAreaLoader {
    private static List<CityAreaBean> cityAreas;

    public static List<CityAreaBean> getCityAreas(Context context) {
        // A null or empty cache forces a reparse, so an empty result reads the asset again on
        // every call.
        if (cityAreas == null || cityAreas.size() == 0) {
            cityAreas = JSON.parseArray(readAreaJson(context), CityAreaBean.class);
        }
        return cityAreas;
    }

    private static String readAreaJson(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("area.json");
            return readStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String readStream(InputStream is) {
        String line = null;
        try {
            // The \\A delimiter matches only at input start, so next() returns the whole stream.
            Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (s.hasNext()) {
                line = s.next();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }
}
