/*
 * Removes a directory tree depth first, so each directory is emptied before its own delete is
 * tried.
 */
package com.dorvovan.common;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the directory with everything under it.
     */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        // Only this delete decides the result; a child that failed to delete leaves the directory
        // non-empty, so this returns false.
        return dir.delete();
    }
}
