/*
 * Drives the terminal screen by posting display frames on EventBus. It clears the screen, sends
 * multi-line text encoded by MultiLineTransBytes, and shows a QR code whose position, keep time
 * and content are packed into one frame. The outcome of a QR display comes back as a MAIN-thread
 * DisplayQRCodeResult, which is mapped to DisplayQRCodeEnum for the listener stored by the last QR
 * request. Multi-line results are only logged.
 */
package com.dorvovan.oaf.api;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.display.DisPlayContentList;
import com.dorvovan.oaf.api.display.Display;
import com.dorvovan.oaf.api.display.DisplayMultiLineResult;
import com.dorvovan.oaf.api.display.DisplayQRCodeEnum;
import com.dorvovan.oaf.api.display.DisplayQRCodeResult;
import com.dorvovan.oaf.api.display.MultiLineTransBytes;
import com.dorvovan.oaf.api.display.OnDisplayQRCodeListener;
import com.dorvovan.oaf.api.display.QRCodeEntity;

import oaf.datahub.protocol.FrameEvent;
import oaf.datahub.protocol.PackageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示屏相关接口实现
 */
public class DisplayImpl implements Display {

    /**
     * It is not cleared after a result, so every later DisplayQRCodeResult also reaches this
     * listener.
     */
    private OnDisplayQRCodeListener qrCodeListener;

    public DisplayImpl() {
        LogUtils.debug("DisplayImpl().");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void sendCommand(byte[] cmd, byte[] param) {
        EventBus.getDefault().post(new FrameEvent(cmd, param));
    }

    /**
     * 清除屏幕显示内容
     */
    @Override
    public void clearSceen() {
        LogUtils.debug("clearSceen()");
        // The clear command carries an empty parameter array.
        sendCommand(PackageUtils.CMD_CLEAR_SCREEN, new byte[]{});
    }

    /**
     * 多行显示
     *
     * @param gl 存储了要显示的内容
     */
    @Override
    public void displayOnMultiLine(DisPlayContentList gl) {
        LogUtils.debug("displayOnMultiLine()");
        byte[] cmd = PackageUtils.CMD_DISPLAY_MULTI_LINE;
        // Same as the two-argument overload with utf8 set to false.
        byte[] param = MultiLineTransBytes.toBytes(gl, false);
        sendCommand(cmd, param);
    }

    /**
     * 显示qrcode
     *
     * @param qrCodeParam        参数实体
     * @param onDisplayQRCodeListener qrcode显示结果的回调
     */
    @Override
    public void displayQRCodeOnTerminal(QRCodeEntity qrCodeParam,
                                        final OnDisplayQRCodeListener onDisplayQRCodeListener) {

        // A null entity or null listener returns without sending anything and without a callback.
        if (qrCodeParam == null || onDisplayQRCodeListener == null) {
            return;
        }

        this.qrCodeListener = onDisplayQRCodeListener;
        LogUtils.debug("displayQRCodeOnTerminal()");
        byte[] cmd = PackageUtils.CMD_DISPLAY_QR_CODE;
        // Empty or null content is reported as OTHER_ERROR at once, and no frame is sent.
        if (TextUtils.isEmpty(qrCodeParam.getContent())) {
            onDisplayQRCodeListener.onDisplayQRCodeResult(DisplayQRCodeEnum.OTHER_ERROR);
        } else {
            // Layout: keep time, two x bytes, two y bytes, two length bytes, then the content. For
            // example, content "ABC" gives 3 bytes, a 10-byte buffer, and content at 7..9.
            // getBytes() uses the platform default charset here and at the copy below, so both
            // lengths agree.
            byte[] bufferdata = new byte[7 + qrCodeParam.getContent().getBytes().length];
            // The keep time is cast to a single byte, so only its low 8 bits are sent.
            bufferdata[0] = (byte) qrCodeParam.getKeepTime();
            byte[] data_x = ByteUtils.short2ByteArrayHigh((short) qrCodeParam.getX_position());
            bufferdata[1] = data_x[0];
            bufferdata[2] = data_x[1];
            byte[] data_y = ByteUtils.short2ByteArrayHigh((short) qrCodeParam.getY_position());
            bufferdata[3] = data_y[0];
            bufferdata[4] = data_y[1];
            byte[] data_strlen = qrCodeParam.getContent().getBytes();
            // Unlike the card-reader frame, both bytes of the int2BCDByteArray result are copied
            // here.
            byte[] temp = ByteUtils.int2BCDByteArray(data_strlen.length);
            bufferdata[5] = temp[0];
            bufferdata[6] = temp[1];
            System.arraycopy(data_strlen, 0, bufferdata, 7, data_strlen.length);

            sendCommand(cmd, bufferdata);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisplayMultiLineResult displayMultiLineResult) {
        LogUtils.debug("onReceiveDisplayMultiLineResult:{}", displayMultiLineResult.isOK());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisplayQRCodeResult displayQRCodeResult) {
        LogUtils.debug("onReceiveDisplayQRCodeResult:{}", displayQRCodeResult.getDisplayQRCodeResult());
        DisplayQRCodeEnum drcodeEnum = null;
        // Codes 0, 1 and 2 map to success, wrong position and other error. Any other code leaves
        // the value null, and null is still passed to the listener.
        switch (displayQRCodeResult.getDisplayQRCodeResult()) {
            case 0:
                drcodeEnum = DisplayQRCodeEnum.SUCCESS;
                break;
            case 1:
                drcodeEnum = DisplayQRCodeEnum.WRONG_POSITION;
                break;
            case 2:
                drcodeEnum = DisplayQRCodeEnum.OTHER_ERROR;
                break;
            default:
                break;
        }
        if (qrCodeListener != null) {
            qrCodeListener.onDisplayQRCodeResult(drcodeEnum);
        }
    }

    /**
     * 多行显示
     *
     * @param gl   存储了要显示的内容
     * @param utf8 是否采用utf8编码方式
     */
    @Override
    public void displayOnMultiLine(DisPlayContentList gl, boolean utf8) {
        LogUtils.debug("displayOnMultiLine(disPlayContentList,isUtf8)");
        byte[] cmd = PackageUtils.CMD_DISPLAY_MULTI_LINE;
        byte[] param = MultiLineTransBytes.toBytes(gl, utf8);
        sendCommand(cmd, param);
    }

}
