package com.dorvovan.common;

import android.os.Environment;

import java.io.File;

public class ConstUtils {

    /**
     * Directory a firmware package is unpacked into before its files are sent.
     */
    public static final String UNZIPPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "mpos" + File.separator + "unzip";
}
