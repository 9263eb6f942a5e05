package com.solsatia.core.utils;

import android.content.Context;

import com.solsatia.core.app.ProjectInit;

public class PackageUtils {

    /**
     * versionName of the host app, "" before ProjectInit.init or if it cannot be read.
     */
    public static String getVersionName() {
        Context context = ProjectInit.getApplicationContext();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
