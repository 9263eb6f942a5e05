/*
 * Rebuilds length-prefixed frames from raw byte chunks that arrive as DataEvents and posts each
 * finished frame as a FrameReceivedEvent. onEventBackgroundThread first reshapes each chunk and
 * adds it to the queue. It splits off a leading 15-byte ack, or holds a short header-looking tail
 * in pending so it can be joined to the next chunk. processQueue then drains the queue
 * recursively: a chunk that starts with HEADER then 0 opens a frame, bytes are copied into buffer
 * until frameLength is reached, and any surplus is carried in leftover into the next pass.
 * frameLength == -1 means no frame is open, and reset clears every buffer and the queue.
 */
package oaf.datahub.transport;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenvivio.DataEvent;
import org.fenvivio.FrameReceivedEvent;

public class FrameReader {
    public static final byte[] HEADER = {4, 4, 4};
    /**
     * Number of bytes of the open frame already copied into buffer.
     */
    private int received;
    /**
     * Allocated at frameLength when a frame opens; this array is handed to FrameReceivedEvent, and
     * the next frame gets a new one.
     */
    private byte[] buffer;
    /**
     * Tail of under 15 bytes that looks like the start of a header, held back so it can be
     * prepended to the next chunk.
     */
    private byte[] pending;
    /**
     * Bytes past the end of a finished frame, parsed ahead of the next queued chunk.
     */
    private byte[] leftover;
    private int frameLength = -1;
    /**
     * Stays true only when onEventBackgroundThread holds a pending tail, which stops it from
     * calling processQueue for that chunk.
     */
    private volatile boolean parsing = false;
    /**
     * Chunks waiting for processQueue, in arrival order.
     */
    private LinkedList<DataEvent> queue = new LinkedList<>();

    static {
        // has no effect
        (new byte[1])[0] = 3;
    }

    /**
     * Takes one queued chunk, or the leftover alone if the queue is empty, feeds it into the open
     * frame, and recurses until nothing parseable remains.
     */
    private void processQueue() {
        byte[] data;

        DataEvent rawData = null;
        rawData = this.queue.poll();
        if ((rawData == null) && (this.leftover == null)) {
            this.parsing = false;
            return;
        }

        byte[] incoming = rawData == null ? null : rawData.getData();
        if ((incoming == null) || (incoming.length == 0)) {
            data = this.leftover;
            // A leftover too short to hold a frame header waits for the next chunk.
            if (data == null || data.length < 15) {
                this.parsing = false;
                return;
            }
        } else {
            data = incoming;
            // Leftover goes first so a frame split across chunks keeps its order; for example, 10
            // leftover bytes plus 20 new bytes give a 30-byte array.
            if (this.leftover != null) {
                data = new byte[this.leftover.length + incoming.length];
                System.arraycopy(this.leftover, 0, data, 0, this.leftover.length);
                System.arraycopy(incoming, 0, data, this.leftover.length, incoming.length);
            }
        }
        LogUtils.error("Parse Data length = {}", data.length);

        int j;

        this.parsing = true;
        incoming = data;
        int i;
        // a new frame starts with the header followed by 0
        if (data.length >= 15) {
            i = 0;
            incoming = data;
            if (data[i] == HEADER[i]) {
                i = 1;
                incoming = data;
                if (data[i] == HEADER[i]) {
                    i = 2;
                    incoming = data;
                    if (data[i] == HEADER[i]) {
                        i = 3;
                        incoming = data;
                        if (data[i] == 0) {
                            incoming = data;
                            // A header that appears while a frame is already open is treated as
                            // payload; only an idle reader starts a new frame.
                            if (this.frameLength == -1) {
                                this.frameLength = parseFrameLength(data);
                                this.received = 0;
                                this.buffer = new byte[this.frameLength];
                                this.leftover = null;
                                incoming = data;
                            }
                        }
                    }
                }
            }
        }
        if (this.frameLength != -1) {
            // Surplus path: with frameLength 30, received 20 and a 15-byte chunk, j = 10 bytes
            // finish the frame and the other 5 become leftover.
            if (this.received + incoming.length > this.frameLength) {
                j = this.frameLength - this.received;
                this.leftover = new byte[incoming.length - j];
                System.arraycopy(incoming, 0, this.buffer, this.received, j);
                System.arraycopy(incoming, j, this.leftover, 0, incoming.length - j);
                LogUtils.debug("FieldLengthReadL1 Receive END");
                this.frameLength = -1;
                this.received = 0;
                EventBus.getDefault().post(new FrameReceivedEvent(this.buffer));

            } else {
                this.leftover = null;
                System.arraycopy(incoming, 0, this.buffer, this.received, incoming.length);
                this.received += incoming.length;
                // An exact fill completes the frame with no surplus.
                if (this.frameLength == this.received) {
                    LogUtils.debug("FieldLengthReadL1 Receive END");
                    this.frameLength = -1;
                    this.received = 0;
                    EventBus.getDefault().post(new FrameReceivedEvent(this.buffer));

                }
            }
        } else {
            // Data that arrives with no open frame and no header is dropped, together with any
            // leftover it contained.
            LogUtils.error("Received Error Data length = {}", incoming.length);
            this.leftover = null;
        }
        // Each call consumes one chunk or one leftover, so stack depth grows with the number of
        // chunks drained in a row.
        processQueue();
    }

    /**
     * received is not cleared here, but it is zeroed whenever the next frame opens.
     */
    public void reset() {
        LogUtils.debug("reset read data cache");
        this.frameLength = -1;
        this.parsing = false;
        this.queue.clear();
        this.buffer = null;
        this.pending = null;
        this.leftover = null;
    }

    /**
     * Queues the chunk, reshaped as needed, then runs processQueue unless a pending tail is being
     * held.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(DataEvent event) {
        if (event == null) {
            return;
        }
        LogUtils.info("receive Data is null:{}", event.getData() == null);

        byte[] data = event.getData();

        // Chunks of 15 bytes or fewer are queued whole, after any pending tail, and pending is
        // consumed.
        if (data.length <= 15) {
            this.parsing = false;
            LogUtils.debug("receive data length <= 15.");
            if (this.pending != null) {
                byte[] bytes = new byte[event.getData().length + this.pending.length];
                System.arraycopy(this.pending, 0, bytes, 0, this.pending.length);
                System.arraycopy(event.getData(), 0, bytes, this.pending.length, event.getData().length);
                this.queue.add(new DataEvent(bytes));
            } else {
                this.queue.add(event);
            }
            this.pending = null;
        } else if (data.length > 15) {
            // A chunk over 15 bytes that begins with HEADER, 0 and has 1 at byte 8 is split into
            // its first 15 bytes (logged as the ack) and the remainder.
            if ((data[0] == HEADER[0]) && (data[1] == HEADER[1]) && (data[2] == HEADER[2]) &
                    (data[3] == 0) & (data[8] == 1)) {
                LogUtils.debug("onReceive ack and normal response data together.");
                byte[] ackData = new byte[15];
                byte[] normalData = new byte[data.length - 15];
                System.arraycopy(data, 0, ackData, 0, ackData.length);
                System.arraycopy(data, 15, normalData, 0, normalData.length);
                this.queue.add(new DataEvent(ackData));

                // A remainder under 15 bytes whose available bytes match HEADER then 0 is kept as
                // pending; for example, a 3-byte remainder 4,4,4 waits for the next chunk.
                if (normalData.length < 15 && normalData[0] == HEADER[0] && (normalData.length < 2 || normalData[1] == HEADER[1])
                        && (normalData.length < 3 || normalData[2] == HEADER[2]) && (normalData.length < 4 || normalData[3] == 0)) {
                    // Because parsing stays true, the check at the end skips processQueue, so the
                    // ack just queued waits until the next chunk arrives.
                    this.parsing = true;
                    this.pending = normalData;
                } else {
                    this.parsing = false;
                    this.queue.add(new DataEvent(normalData));
                    this.pending = null;
                }
            } else {
                this.parsing = false;
                this.pending = null;
                LogUtils.debug("onReceive normal response data.");
                this.queue.add(event);
            }
        }

        if (!this.parsing) {
            processQueue();
        }
    }

    // total frame length: length field at bytes 6..7 plus 11
    private int parseFrameLength(byte[] frame) {
        // If ByteUtils.byte2int yields 4 for bytes 6 and 7, the frame is 15 bytes, the same as the
        // smallest chunk that can open one.
        return 0 + (ByteUtils.byte2int(frame[6], frame[7]) + 11);
    }
}
