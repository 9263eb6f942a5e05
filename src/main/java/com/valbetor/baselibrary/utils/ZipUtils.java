/*
 * Builds a zip archive from one file or a whole directory tree. zip opens the output and picks the
 * root, addDir walks directories recursively to build slash-separated entry names, and addFile
 * streams each file's bytes into its own entry.
 */
package com.valbetor.baselibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a log directory into one zip file (MarsLogger.flushAndUpload).
 */
public class ZipUtils {

    /**
     * Zips every file under srcPath (a directory, entries named relative to it, or a single
     * file) into zipPath, replacing any file already there.
     */
    public static void zip(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        // Checked before the output is opened, so a missing source throws without creating or
        // truncating zipPath.
        if (!src.exists()) {
            throw new IOException("no such file: " + srcPath);
        }
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            if (src.isDirectory()) {
                addDir(out, src, "");
            } else {
                addFile(out, src, src.getName());
            }
        } finally {
            // Runs even when an entry fails, and closing is what finishes the archive.
            out.close();
        }
    }

    private static void addDir(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Names grow with the path below the root: file b.txt in subdirectory a becomes
                // entry a/b.txt, and an empty directory adds nothing.
                addDir(out, file, prefix + file.getName() + "/");
            } else {
                addFile(out, file, prefix + file.getName());
            }
        }
    }

    private static void addFile(ZipOutputStream out, File file, String name) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }
}
