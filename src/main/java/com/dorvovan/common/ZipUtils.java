/*
 * Firmware package helpers: unzipFile unpacks an archive into a directory, and getDownLoadFilePath
 * picks the .bin image for a machine code from such a directory.
 */
package com.dorvovan.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Unpacks every entry of zipPath under destDir. Entries that would land outside destDir are
     * refused.
     */
    public static boolean unzipFile(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        // The trailing separator makes the prefix test exact: with destDir /a/unzip, a target
        // /a/unzipX/f does not pass.
        String destCanonical = dest.getCanonicalPath() + File.separator;
        InputStream in = new FileInputStream(zipPath);
        ZipInputStream zip = new ZipInputStream(in);
        try {
            byte[] buffer = new byte[4096];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dest, entry.getName());
                // Canonical paths resolve ".." and links, so a name such as ../x lands outside and
                // ends the whole unpack with false; files already written stay on disk.
                if (!target.getCanonicalPath().startsWith(destCanonical)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Files may come without entries for their directories, so parents are made before
                // each file.
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    // Reads only the current entry and returns -1 at its end, which ends this copy
                    // loop.
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
        return true;
    }

    /**
     * The first .bin file in dir whose name contains machineCode, ignoring case; "" if none.
     */
    public static String getDownLoadFilePath(String dir, String machineCode) {
        // listFiles gives null when dir is missing or unreadable, which yields "". Which match
        // counts as first follows the order listFiles returns, and File does not define that
        // order.
        File[] files = new File(dir).listFiles(new BinFileFilter());
        if (files == null || machineCode == null) {
            return "";
        }
        for (File file : files) {
            if (file.getName().toLowerCase().contains(machineCode.toLowerCase())) {
                return file.getAbsolutePath();
            }
        }
        return "";
    }
}
