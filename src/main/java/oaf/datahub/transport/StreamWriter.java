/*
 * Sends one packet by writing it to an OutputStream. setStream and setData must precede write,
 * which writes the whole array synchronously and posts WriteSuccessEvent, or WriteFailEvent on an
 * IOException. L1Writer uses these events to finish or retry.
 */
package oaf.datahub.transport;

import com.dorvovan.common.LogUtils;

import java.io.IOException;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;
import org.fenvivio.WriteFailEvent;
import org.fenvivio.WriteSuccessEvent;

public class StreamWriter
        implements PacketWriter {
    private OutputStream stream;
    private byte[] data;

    public void setStream(OutputStream stream) {
        this.stream = stream;
    }

    @Override
    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean write() {
        try {
            // The success event is posted once the write returns, not after the receiver has the
            // bytes.
            this.stream.write(this.data);
            EventBus.getDefault().post(new WriteSuccessEvent());
            return true;
        } catch (IOException e) {
            LogUtils.error("OutputStreamWriteL0", e);
            EventBus.getDefault().post(new WriteFailEvent());
        }
        return false;
    }
}
