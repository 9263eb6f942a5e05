/*
 * Sends one packet as a single USB bulk transfer. setData stores the bytes, and write sends them
 * with a 50 ms timeout, then synchronously posts WriteSuccessEvent or WriteFailEvent for L1Writer
 * to finish or retry.
 */
package oaf.datahub.transport;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.dorvovan.common.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.fenvivio.WriteFailEvent;
import org.fenvivio.WriteSuccessEvent;

public class UsbWriter
        implements PacketWriter {
    private UsbEndpoint endpoint = null;
    private UsbDeviceConnection connection = null;
    private byte[] data;

    @Override
    public void setData(byte[] data) {
        this.data = data;
        LogUtils.info("post data length = {} ", data == null ? 0 : data.length);
    }

    @Override
    public boolean write() {
        // Both connection and endpoint must be non-null; otherwise only WriteFailEvent is posted.
        if ((this.connection != null) && (this.endpoint != null)) {
            try {
                // bulkTransfer returns the number of bytes moved, or a negative value on failure.
                int i = this.connection.bulkTransfer(this.endpoint, this.data, this.data.length, 50);
                LogUtils.info("out length = {} ", i);
                // Any non-negative count, including 0 or a partial length, is treated as success.
                if (i < 0) {
                    EventBus.getDefault().post(new WriteFailEvent());
                    return false;
                }
                EventBus.getDefault().post(new WriteSuccessEvent());
                return true;
            } catch (Exception e) {
                LogUtils.error("USBWriteL0", e);
                EventBus.getDefault().post(new WriteFailEvent());
                return false;
            }
        }
        EventBus.getDefault().post(new WriteFailEvent());
        return false;
    }
}
