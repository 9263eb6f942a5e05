package com.dorvovan.oaf.mpos.update;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One file of an unpacked firmware package. The package layout is not in the tree: every regular
 * file of the directory is one entry, typed by its name ("core" or "res" in it, otherwise an
 * application file), with the name without extension as its version.
 */
public class PathChecker {

    /**
     * Declaration order is the upgrade order.
     */
    public enum FileType {
        CORE, APP, RES
    }

    private final FileType fileType;
    private final String version;
    private final String filePath;
    private final long delay;

    private PathChecker(FileType fileType, String version, String filePath, long delay) {
        this.fileType = fileType;
        this.version = version;
        this.filePath = filePath;
        this.delay = delay;
    }

    /**
     * Entries for the files in dir, in name order; an empty list if dir has none.
     */
    public static List<PathChecker> parse(String dir) {
        List<PathChecker> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            String name = file.getName();
            String lower = name.toLowerCase();
            FileType type = lower.contains("core") ? FileType.CORE : lower.contains("res") ? FileType.RES : FileType.APP;
            int dot = name.lastIndexOf('.');
            String version = dot > 0 ? name.substring(0, dot) : name;
            list.add(new PathChecker(type, version, file.getAbsolutePath(), 0L));
        }
        return list;
    }

    /**
     * True when dir holds at least one file, i.e. an unpacked package is still waiting there.
     */
    public static boolean checkPath(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.isFile()) {
                return true;
            }
        }
        return false;
    }

    public FileType getFileType() {
        return fileType;
    }

    public String getVersion() {
        return version;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Milliseconds to wait after this file before the next one is sent.
     */
    public long getDelay() {
        return delay;
    }

    @Override
    public String toString() {
        return fileType + " " + version + " " + filePath;
    }
}
