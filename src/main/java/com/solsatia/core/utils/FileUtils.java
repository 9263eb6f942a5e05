/*
 * Log-file helpers: create a file under external storage, write one line to it, zip a single file,
 * list a directory and delete files. Each method reports failure through its return value ("",
 * false or null) rather than by throwing.
 */
package com.solsatia.core.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers for the log files. Directories given to createMkdirsAndFiles are under external
 * storage.
 */
public class FileUtils {

    /**
     * Makes dir under external storage and fileName in it; returns the file's path, "" on failure.
     */
    public static String createMkdirsAndFiles(String dir, String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // An existing folder skips mkdirs; mkdirs also creates any missing parents.
        if (!folder.exists() && !folder.mkdirs()) {
            return "";
        }
        File file = new File(folder, fileName);
        try {
            // An existing file is reused, not truncated.
            if (!file.exists() && !file.createNewFile()) {
                return "";
            }
        } catch (IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * Writes content and a line break to the file, appending or replacing.
     */
    public static boolean write2File(String path, String content, boolean append) {
        Writer writer = null;
        try {
            // With append false the file is truncated first; UTF-8 is set explicitly instead of
            // the platform default.
            writer = new OutputStreamWriter(new FileOutputStream(path, append), Charset.forName("UTF-8"));
            writer.write(content);
            writer.write("\n");
            // The finally block still runs after this return and closes the writer, which flushes
            // the text; a failure while closing is ignored.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Zips the one file src into zipPath.
     */
    public static boolean fileZip(File src, String zipPath) {
        // Null and directories are rejected before any output file is made.
        if (src == null || !src.isFile()) {
            return false;
        }
        ZipOutputStream zip = null;
        InputStream in = null;
        try {
            // An existing file at zipPath is overwritten.
            zip = new ZipOutputStream(new FileOutputStream(zipPath));
            // The entry holds only the file name, with no directory part.
            zip.putNextEntry(new ZipEntry(src.getName()));
            in = new FileInputStream(src);
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                zip.write(buffer, 0, n);
            }
            zip.closeEntry();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    // The input is closed before the zip stream, whose close finishes the archive.
                    in.close();
                }
                if (zip != null) {
                    zip.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Files of dir, and of its subdirectories when recursive; null if dir is not a directory.
     */
    public static List<File> listFilesInDir(String dir, boolean recursive) {
        // listFiles returns null when dir is not a directory or cannot be read.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                // Without recursion, subdirectories are skipped and not listed themselves.
                if (recursive) {
                    List<File> children = listFilesInDir(file.getAbsolutePath(), true);
                    if (children != null) {
                        list.addAll(children);
                    }
                }
            } else {
                list.add(file);
            }
        }
        return list;
    }

    public static boolean deleteFile(File file) {
        // Returns false for null, a missing file or a failed delete.
        return file != null && file.exists() && file.delete();
    }
}
