/*
 * Plain holder filled through its setters; FileOperation uses filePath to open the file and
 * fileLength to decide how many bytes to read.
 */
package com.dorvovan.common;

/**
 * Path, name and length of one file being sent to the terminal.
 */
public class FileBean {
    private String filePath;
    private String fileName;
    /**
     * readFileByByte reads exactly this many bytes, so a value larger than the file leaves the
     * tail of the result zero.
     */
    private int fileLength;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }
}
