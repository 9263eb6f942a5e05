/*
 * Splits a WriteRequestEvent payload into chunkSize pieces and sends them one at a time through
 * L1Writer, moving on only when L1WriteDoneEvent reports the previous piece sent. A
 * BehaviorSubject drives the loop: START sends the first chunk and each NEXT sends the following
 * one. Completion posts WriteDoneEvent with the request type, and an L1 failure or a re-entered
 * start posts EmptyTag. An AckReceivedEvent cancels the transfer without posting a failure.
 */
package oaf.datahub.transport;

import android.accounts.OperationCanceledException;

import com.dorvovan.common.LogUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenvivio.AckReceivedEvent;
import org.fenvivio.EmptyTag;
import org.fenvivio.EventWrite;
import org.fenvivio.L1WriteDoneEvent;
import org.fenvivio.L1WriteFailEvent;
import org.fenvivio.WriteDoneEvent;
import org.fenvivio.WriteRequestEvent;

import rx.functions.Action0;
import rx.functions.Action1;

public class L2Writer {
    /**
     * Static, so setBleMode on any instance changes the chunk size for all of them: 20 for BLE,
     * 280 otherwise.
     */
    public static int chunkSize = 20;
    public static int logTag = 2;
    private rx.subjects.BehaviorSubject<L2WriteState> subject = rx.subjects.BehaviorSubject.create(L2WriteState.START);
    private L1Writer l1Writer;
    private int sequence;
    private EventWrite.TYPE type;
    private byte[] data;
    /**
     * Appears only in log lines.
     */
    private int packetIndex = 0;
    /**
     * Start index in data of the chunk currently being sent.
     */
    private int offset = 0;

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(WriteRequestEvent event) {
        this.type = event.type;
        start(event.data);
    }

    /**
     * The end is clamped to data.length; for example, 45 bytes with chunkSize 20 are sent as
     * [0,20), [20,40) and [40,45).
     */
    private void writeChunk() {
        int i = this.offset + chunkSize;
        if (i > this.data.length) {
            i = this.data.length;
        }
        LogUtils.trace("[{}-{}]. write pack:{}", logTag, sequence++, this.packetIndex);
        this.l1Writer.send(Arrays.copyOfRange(this.data, this.offset, i));
    }

    public void setL1Writer(L1Writer l1Writer) {
        this.l1Writer = l1Writer;
    }

    public void setBleMode(boolean ble) {
        LogUtils.debug("bluetooth connection type is ble type: {}", ble);
        if (ble) {
            chunkSize = 20;
            return;
        }
        chunkSize = 280;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(AckReceivedEvent event) {
        // The error handler recognises OperationCanceledException and returns before posting
        // EmptyTag.
        this.subject.onError(new OperationCanceledException("CancelWrite"));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(L1WriteDoneEvent event) {
        // L1 completions that arrive after a cancel, a failure or the finish are ignored.
        if ((this.subject.hasCompleted()) || (this.subject.hasThrowable())) {
            return;
        }
        int i = this.offset + chunkSize;
        // Trace with 45 bytes: after offset 20, i = 40 moves on to offset 40; after offset 40, i =
        // 60 >= 45 completes the transfer.
        if (i >= this.data.length) {
            this.subject.onCompleted();

        } else {
            this.packetIndex += 1;
            this.offset = i;
            this.subject.onNext(L2WriteState.NEXT);
        }
    }

    private void reset() {
        this.sequence = 0;
        this.packetIndex = 0;
        this.offset = 0;
    }

    /**
     * Erroring the current subject ends any transfer still in progress, whose handler then posts
     * EmptyTag, before the state is replaced.
     */
    private void start(byte[] data) {
        this.subject.onError(new RuntimeException("WriteL2.write has been reentered!"));
        reset();
        this.data = data;
        // The new subject starts at START, so subscribing sends the first chunk immediately; an
        // empty payload still sends one empty chunk before completing.
        this.subject = rx.subjects.BehaviorSubject.create(L2WriteState.START);
        this.subject.asObservable().subscribe(new Action1<L2WriteState>() {
            @Override
            public void call(L2WriteState state) {
                L2Writer.this.writeChunk();
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                LogUtils.error("XGD_L2Write", error.getMessage());
                if ((error instanceof OperationCanceledException)) {
                    return;
                }
                LogUtils.error("[{}-{}]. send Event: L2WriteFail", logTag,
                        L2Writer.this.sequence++);
                EventBus.getDefault().post(new EmptyTag());
            }
        }, new Action0() {
            @Override
            public void call() {
                LogUtils.trace("[{}-{}]. send Event: L2WriteDone", logTag,
                        L2Writer.this.sequence++);
                EventBus.getDefault().post(new WriteDoneEvent(L2Writer.this.type));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(L1WriteFailEvent event) {
        // One failed chunk ends the whole transfer.
        this.subject.onError(new RuntimeException("L1WriteFail"));
    }

    private enum L2WriteState {
        START, NEXT
    }
}
