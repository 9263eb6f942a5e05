/*
 * Sends one packet through a PacketWriter with up to three attempts and a 2-second timeout, and
 * reports the result as L1WriteDoneEvent or L1WriteFailEvent. send stores the data and builds a
 * fresh BehaviorSubject whose initial START value triggers the first write at once. Each
 * WriteFailEvent pushes NEXT to try again, the third failure errors the subject, and
 * WriteSuccessEvent completes it.
 */
package oaf.datahub.transport;

import com.dorvovan.common.LogUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenvivio.L1WriteDoneEvent;
import org.fenvivio.L1WriteFailEvent;
import org.fenvivio.WriteFailEvent;
import org.fenvivio.WriteSuccessEvent;

import rx.functions.Action1;

public class L1Writer {
    /**
     * Appears only in log lines.
     */
    public static int sessionId = 1;
    private PacketWriter writer;
    private rx.subjects.BehaviorSubject<L1WriteState> subject = rx.subjects.BehaviorSubject.create(L1WriteState.START);
    /**
     * WriteFailEvents counted since the last send.
     */
    private int retries;
    private int sequence;

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(WriteSuccessEvent event) {
        // Completing the subject also ends the timeout, so no L1WriteFailEvent follows a success.
        subject.onCompleted();
        LogUtils.trace("[{}-{}]. send Event: L1WriteDone", sessionId, sequence++);
        EventBus.getDefault().post(new L1WriteDoneEvent());
    }

    private void subscribe() {
        subject = rx.subjects.BehaviorSubject.create(L1WriteState.START);
        // The timeout errors the stream if 2000 ms pass after the latest attempt with neither
        // another item nor completion.
        subject.asObservable().timeout(2000L, TimeUnit.MILLISECONDS).subscribe(new Action1<L1WriteState>() {
            @Override
            public void call(L1WriteState state) {
                // A false result is not handled here, because each PacketWriter in this package
                // posts WriteFailEvent itself and that event drives the retry.
                if (L1Writer.this.writer.write()) {
                    LogUtils.trace("[{}-{}]. write operation was initiated successfully",
                            L1Writer.sessionId, L1Writer.this.sequence++);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                LogUtils.error("WriteL1 onError", error);
                LogUtils.trace("[{}-{}]. send Event: L1WriteFail", L1Writer.sessionId, L1Writer.this.sequence++);
                EventBus.getDefault().post(new L1WriteFailEvent());
            }
        }
        );
    }

    public void setWriter(PacketWriter writer) {
        this.writer = writer;
    }

    public void send(byte[] data) {
        // Counters are reset before subscribing, so retries and log numbering start at zero for
        // this packet.
        reset();
        this.writer.setData(data);
        subscribe();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(WriteFailEvent event) {
        LogUtils.warn("[{}-{}]. write operation was initiated fail, retry {}th time(s)", sessionId, sequence++, retries);
        retries += 1;
        // Trace: the first failure sets retries to 1 and retries, the second sets 2 and retries,
        // and the third reaches 3 and errors, so there are three attempts in all.
        if (retries >= 3) {
            subject.onError(new RuntimeException("had tried 3 times"));
            return;
        }
        subject.onNext(L1WriteState.NEXT);
    }

    private void reset() {
        this.sequence = 0;
        this.retries = 0;
    }

    private enum L1WriteState {
        START, NEXT
    }
}
