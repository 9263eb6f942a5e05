/*
 * Accepts only file names ending in .bin, and the match is case-sensitive.
 */
package com.dorvovan.common;

import java.io.File;
import java.io.FilenameFilter;

final class BinFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".bin");
    }
}
