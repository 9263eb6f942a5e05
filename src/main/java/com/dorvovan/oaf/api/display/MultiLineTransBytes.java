package com.dorvovan.oaf.api.display;

import com.dorvovan.common.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Payload of the multi-line display command: timeout, line count, then for each line its row,
 * mode (0 positive, 1 reversed), alignment (0 left, 1 center, 2 right), the text length as two
 * BCD bytes and the text, in UTF-8 or GBK.
 */
public class MultiLineTransBytes {

    public static byte[] toBytes(DisPlayContentList list, boolean utf8) {
        Charset charset = Charset.forName(utf8 ? "UTF-8" : "GBK");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(list.getTimeout());
        out.write(list.getContents().size());
        for (DisplayContentEntity line : list.getContents()) {
            byte[] text = line.getContent() == null ? new byte[0] : line.getContent().getBytes(charset);
            out.write(line.getRow());
            out.write(line.getDisplayMode() == DisplayModeEnum.REVERSED_DISPLAY ? 1 : 0);
            out.write(line.getDisplayDirect() == null ? 0 : line.getDisplayDirect().ordinal());
            byte[] length = ByteUtils.int2BCDByteArray(text.length);
            out.write(length, 0, 2);
            out.write(text, 0, text.length);
        }
        return out.toByteArray();
    }
}
