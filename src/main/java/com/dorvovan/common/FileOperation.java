package com.dorvovan.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a file whole or packet by packet. Packet indexes start at 1.
 */
public class FileOperation {

    /**
     * Packet size assumed by the three-argument readFileByRandomAccess.
     */
    private static final int DEFAULT_PACKET_SIZE = 1024;

    public static int getFileSizes(File file) throws Exception {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        return (int) file.length();
    }

    public static byte[] readFileByByte(FileBean fileBean) {
        return read(fileBean.getFilePath(), 0, fileBean.getFileLength());
    }

    /**
     * length bytes of packet index, packets being DEFAULT_PACKET_SIZE bytes long.
     */
    public static byte[] readFileByRandomAccess(FileBean fileBean, int index, int length) {
        return readFileByRandomAccess(fileBean, index, length, DEFAULT_PACKET_SIZE);
    }

    /**
     * length bytes from offset (index - 1) * packetSize.
     */
    public static byte[] readFileByRandomAccess(FileBean fileBean, int index, int length, int packetSize) {
        return read(fileBean.getFilePath(), (long) (index - 1) * packetSize, length);
    }

    /**
     * Always returns length bytes; bytes past the end of the file stay zero. A read error is
     * thrown as an unchecked exception.
     */
    private static byte[] read(String path, long offset, int length) {
        byte[] buffer = new byte[Math.max(0, length)];
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            file.seek(offset);
            int read = 0;
            while (read < buffer.length) {
                int n = file.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            LogUtils.error("read " + path, e);
            throw new RuntimeException("read " + path, e);
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
        return buffer;
    }
}
