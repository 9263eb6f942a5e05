package com.valbetor.invoicecenter.print.support;

import android.graphics.Bitmap;

public interface IPrinterCmd {
    /**
     * Ids 0, 1 and 2 match the left, center and right codes that ImageUtils.renderText takes.
     */
    public enum Alignment {
        L(0), C(1), R(2); // 对齐格式

        int id;

        Alignment(int id) {
            this.id = id;
        }
    }

    public enum FontSize {
        /**
         * N prints at double width and height, M at normal size. L is normal size on Star
         * printers and larger than N on Pos printers.
         */
        L(1), N(0), M(-1); // 字体大小

        int id;

        FontSize(int id) {
            this.id = id;
        }
    }

    public enum WordSpaceSize {
        L(1), N(0), M(-1); // 字间距

        int id;

        WordSpaceSize(int id) {
            this.id = id;
        }
    }

    /**
     * 初始化打印机
     */
    public byte[] initPrinter();

    /**
     * 获取切纸命令
     */
    public byte[] getCutCommand();

    /**
     * 获取走纸命令
     */
    public byte[] getFeedCommand();

    /**
     * 打印图片
     */
    public byte[] printBitmap(Bitmap bitmap, int width, Alignment align);

    /**
     * 打印文字
     */
    public byte[] printText(String text);

    /**
     * 设置行间距
     */

    public byte[] setLineSpacing(int size);

    /**
     * 设置文字大小
     */
    public byte[] setFontSize(FontSize size);

    /**
     * 设置字间距
     */
    public byte[] setWordSpacing(WordSpaceSize size);

    /**
     * Selects the printable area for 58 mm paper when true, the standard area when false.
     */
    public byte[] setPaper58Area(boolean paper58);

    /**
     * fontSize here is the paper width; Paper58Formatter passes 58.
     */
    public int getLineWidth(int fontSize);

    public int getCenterWidth(int fontSize);

    public int getRightWidth(int fontSize);
}
