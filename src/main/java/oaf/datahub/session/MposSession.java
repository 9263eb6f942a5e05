/*
 * Drives a request and acknowledge exchange with a connected device over an event bus, one request
 * at a time. Incoming FrameEvent requests are queued, and processNextRequest takes the next one
 * while sendRequest opens a state machine for each attempt. handleState turns those states into
 * frame writes, timestamps and outgoing ACKs. Write-done, write-fail and frame-received events
 * move the state machine on, while a separate 2-second subject waits for the device's ACK. Retries
 * of one request reuse its pid; a give-up, a finished ACK-only command or an outgoing ACK moves
 * the pid on, and a finished data exchange or a give-up posts a RawFrame before the queue is
 * polled again.
 */
package oaf.datahub.session;

import android.os.OperationCanceledException;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import oaf.datahub.transport.ResultListener;
import oaf.datahub.protocol.FrameEvent;
import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RawFrame;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenvivio.AckReceivedEvent;
import org.fenvivio.ErrorEvent;
import org.fenvivio.EmptyTag;
import org.fenvivio.EventWrite;
import org.fenvivio.FrameReceivedEvent;
import org.fenvivio.ValueHolder;
import org.fenvivio.WriteDoneEvent;
import org.fenvivio.WriteRequestEvent;

import reader.core.DataReader;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class MposSession {
    /**
     * Frame sequence number kept in 0..255 by incrementPid; it is written into each outgoing frame
     * and ACK and matched against byte 9 of every received frame.
     */
    private int pid = 0x00;

    /**
     * Header of the request in progress; its first two bytes are compared with the reset and
     * ACK-only commands and must be echoed at bytes 10 and 11 of a DATA reply.
     */
    private byte[] instruction;
    private byte[] data;
    /**
     * Payload extracted from the accepted DATA reply, read by the completion handlers.
     */
    private byte[] response;
    /**
     * Attempts made for the current request; sendRequest raises it before each send, and the
     * fourth call abandons the request.
     */
    private int retryCount;
    /**
     * Running number used only to tag log lines.
     */
    private int eventCount;
    /**
     * Two-second watchdog for the device's ACK after a data write; completing it when the ACK
     * arrives stops its timeout.
     */
    private PublishSubject<SessionState> ackTimerSubject;
    /**
     * State machine of the current attempt, replaced on each sendRequest; its completion hands the
     * result on and polls the next request.
     */
    private BehaviorSubject<SessionState> stateSubject;

    private PackageUtils packageUtils;
    private ResultListener listener;

    /**
     * True while a request is being worked on; it is read and written from several bus threads,
     * hence volatile.
     */
    private volatile boolean processing = false;
    /**
     * Pending requests; the handlers poll, add and clear it inside synchronized(this).
     */
    private LinkedList<FrameEvent> requestQueue = new LinkedList<>();
    /**
     * Data frames written minus ACKs received; an error ACK triggers a resend only when this
     * reaches zero or below, so an ACK for an earlier copy does not start a second resend.
     */
    private int pendingWrites;

    /**
     * Delayed resend after a write failure, kept so that a successful ACK or a disconnect can
     * cancel it.
     */
    private Subscription retryTimer;
    /**
     * Holds the time WAIT_ACK began and is then replaced by the elapsed milliseconds when
     * WAIT_DATA is reached.
     */
    private long waitStartMillis;

    /**
     * Disconnect runs on the posting thread and abandons the current request and the queue.
     * retryCount is set to 3 so that a data write-done arriving later arms no ACK timer.
     * OperationCanceledException is not a TimeoutException, so the state subscriber does not
     * retry.
     */
    @Subscribe
    public void onEvent(ErrorEvent event) {
        LogUtils.error("蓝牙已断开");
        if (processing) {
            if (retryTimer != null) {
                retryTimer.unsubscribe();
            }
            synchronized (this) {
                requestQueue.clear();
            }
            retryCount = 3;
            if (ackTimerSubject != null) {
                ackTimerSubject.onCompleted();
            }
            if (stateSubject != null) {
                stateSubject.onError(new OperationCanceledException("蓝牙断开取消本次处理"));
            }
            processing = false;
        }

    }

    /**
     * 这里处理所有的下位机数据请求包，可能有多个同事发送给POS
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(FrameEvent requestData) {
        // A reset request tears down the queue, timers, session data and reader, then still falls
        // through so the reset frame itself is queued and sent.
        if (Arrays.equals(requestData.getHeader(), PackageUtils.RESET_COMMAND)) {
            LogUtils.info("收到重置请求");
            //清空目前队列，
            synchronized (this) {
                requestQueue.clear();
            }

            //释放ACK计时器
            if (ackTimerSubject != null) {
                ackTimerSubject.onCompleted();
            }

            //释放当事状态机
            if (stateSubject != null) {
                stateSubject.onError(new RuntimeException("reset pos"));
            }

            //释放当事消息数据包
            resetSession();

            //重置读取接口
            DataReader.getInstance().reset();

            //重置工作状态
            processing = false;
        }
        synchronized (this) {
            requestQueue.add(requestData);
        }
        // While a session runs, the new request only waits; the running session polls the queue
        // when it finishes or gives up.
        if (stateSubject != null && processing) {
            return;
        }
        processNextRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder){
        // Example: a value of 400 gives (400+100)*2 = 1000; the result is only logged.
        int waitTime = ((holder.getValue()+100)*2);
        LogUtils.debug("{}/{}", waitStartMillis, waitTime);
    }

    private enum SessionState {
        START, WAIT_ACK, WAIT_DATA, WAIT_ACK_ERROR, SEND_ACK_ERROR, SEND_ACK
    }

    /**
     * Wraps after 0xFF, so 255 becomes 0 and the pid always fits the single byte compared at
     * response[9].
     */
    private synchronized void incrementPid() {
        if (pid >= 0x00FF)
            pid = 0x00;
        else
            pid++;
    }

    /**
     * Clears per-request counters and buffers; processNextRequest sets instruction and data right
     * after this.
     */
    private void resetSession() {
        retryCount = 0;
        eventCount = 0;
        pendingWrites = 0;
        instruction = new byte[]{};
        data = new byte[]{};
    }

    private void sendRequest() {
        retryCount++;
        LogUtils.debug("doProcess pid {}, {}th times.", currentPid(), retryCount);
        // On the fourth call attempts 1 to 3 have failed, so the request is dropped with an empty
        // response, the pid moves on and the next request starts.
        if (retryCount > 3) {
            retryCount = 0;
            incrementPid();
            EventBus.getDefault().post(new RawFrame(instruction,new byte[]{}));  //发送空数据
            processNextRequest();
            return;
        }
        // A new subject for each attempt, starting in START so handleState sends the frame as soon
        // as it is subscribed. Only a 60-second timeout makes the subscriber retry; the other
        // errors are raised by code that decides on its own whether to resend.
        stateSubject = BehaviorSubject.create(SessionState.START);
        stateSubject.asObservable().timeout(60L, TimeUnit.SECONDS)
                .subscribe(new Action1<SessionState>() {
                    @Override
                    public void call(SessionState sessionState) {
                        LogUtils.trace("doNext:{}.", sessionState);
                        handleState(sessionState);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.error("onError {}.", throwable.toString());
                        if (throwable instanceof TimeoutException) {
                            sendRequest();
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        LogUtils.debug("onComplete.");
                        // Reset and ACK-only commands have no reply data, so they only advance the
                        // pid; other commands store and publish the instruction together with the
                        // response.
                        if ((instruction[0] == PackageUtils.RESET_COMMAND[0] && instruction[1] == PackageUtils.RESET_COMMAND[1]) || (instruction[0] == PackageUtils.ACK_ONLY_COMMAND[0] && instruction[1] == PackageUtils.ACK_ONLY_COMMAND[1])) { // ACK 消息
                            incrementPid();
                            processNextRequest();
                        } else {
                            ByteBufferStore.getInstance().addBytes(ByteUtils.combineBytes(instruction, response));
                            EventBus.getDefault().post(new RawFrame(instruction, response));
                            processNextRequest();
                        }
                    }
                });
    }

    /**
     * Narrowing cast: pid 200 becomes byte -56, the same bits that response[9] & 0xff reads back
     * as 200.
     */
    private synchronized byte currentPid() {
        return (byte) pid;
    }

    /**
     * 处理请求
     */
    private void processNextRequest() {
        // An empty queue ends processing; otherwise the polled request becomes the new session
        // with a fresh retry count.
        FrameEvent requestData;
        synchronized (this) {
            requestData = requestQueue.poll();
        }
        if (requestData == null) {
            processing = false;
            return;
        }
        processing = true;
        resetSession();
        instruction = requestData.getHeader();
        data = requestData.getPayload();
        LogUtils.trace("[{}]. receive Event: RequestData:{}.", eventCount++, ByteUtils.byteArray2HexString(instruction));
        sendRequest();
    }

    public void setPackageUtils(PackageUtils packageUtils) {
        this.packageUtils = packageUtils;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * 根据会话状态执行对应操作
     */
    private void handleState(SessionState sessionState) {
        // START sends the data frame under the current pid, SEND_ACK and SEND_ACK_ERROR answer a
        // DATA reply positively or negatively, and WAIT_ACK and WAIT_DATA only measure how long
        // the ACK took.
        switch (sessionState) {
            case START:
                byte[] packet = packageUtils.buildFrame(currentPid(), instruction, data);
                LogUtils.debug("[{}]. send data length: {}", eventCount++, packet.length);
                ByteBufferStore.getInstance().addBytes(ByteUtils.combineBytes(instruction,data));
                EventBus.getDefault().post(new WriteRequestEvent(packet, EventWrite.TYPE.Data));
                break;
            case WAIT_ACK:
                waitStartMillis = System.currentTimeMillis();
                break;
            case SEND_ACK:
                sendAck(true);
                break;
            case SEND_ACK_ERROR:
                sendAck(false);
                break;
            case WAIT_DATA:
                if(listener!=null){
                    // Turns the stored start time into elapsed time; a start at 10000 ms and now
                    // at 10350 ms gives 350. This happens only when a listener is set.
                    waitStartMillis = System.currentTimeMillis() - waitStartMillis;
                    listener.onWaitData();
                }
                break;
        }
    }

    /**
     * 完成数据发送，添加ACK计时器
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(WriteDoneEvent writeDoneEvent) {
        LogUtils.debug("[{}]. receive Event: L2WriteDone", eventCount++);
        // An Ack write-done means our ACK for the reply has gone out, which completes the session;
        // a Data write-done starts the wait for the device's ACK.
        switch (writeDoneEvent.type) {
            case Ack:
                stateSubject.onCompleted();
                break;
            case Data:
                pendingWrites++;
                // If the ACK has already arrived and the state is WAIT_DATA, a late write-done
                // must not step back to WAIT_ACK.
                if (stateSubject.hasValue() && stateSubject.getValue() ==
                        SessionState.WAIT_DATA) {
                    return;
                }
                stateSubject.onNext(SessionState.WAIT_ACK);
                // On the third attempt no ACK timer is armed, so only the 60-second session
                // timeout remains, and its retry reaches the give-up branch.
                if (retryCount == 3) {
                    LogUtils.debug("[{}]. had receive ack ok, or last try!", eventCount++);
                    return;
                }
                LogUtils.debug("[{}]. start receive ack timer: {}ms", eventCount++, 2000);
                // If no ACK comes within 2000 ms, this attempt's subject fails and the frame is
                // resent directly.
                ackTimerSubject = PublishSubject.create();
                ackTimerSubject.asObservable().timeout(2000L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<SessionState>() {
                            @Override
                            public void call(SessionState sessionState) {

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtils.debug("throwable:{}", throwable);
                                if (throwable instanceof TimeoutException) {
                                    stateSubject.onError(new RuntimeException("Receive ACK timeout, try send again:" + retryCount));
                                    sendRequest();
                                }
                            }
                        });
                break;
        }
    }

    private void setResponse(byte[] response) {
        this.response = response;
    }

    private void sendAck(boolean flag) {
        // The ACK carries the pid of the reply it answers, and the pid then moves on for the next
        // exchange.
        byte[] ack = packageUtils.buildAck(currentPid(), flag);
        incrementPid();
        LogUtils.debug("send ACK: \n{}.", ByteUtils.byteArray2HexStringWithSpace(ack));
        EventBus.getDefault().post(new WriteRequestEvent(ack, EventWrite.TYPE.Ack));
    }

    /**
     * Replaces the queue object instead of clearing it, and leaves session data and subjects as
     * they are.
     */
    public void reset() {
        pid = 0;
        processing = false;
        requestQueue = new LinkedList<>();
        LogUtils.debug("reset Mpos restart!");
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(EmptyTag failedTag) {
        LogUtils.debug("[{}]. receive Event: L2WriteFail, onCompleted", eventCount++);
        // A failed write fails the attempt and delays the resend by 200 ms; the timer handle is
        // kept so an ACK or a disconnect can cancel it.
        stateSubject.onError(new RuntimeException("L2WriteFail, try send again:" + retryCount));
        retryTimer = Observable.timer(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        sendRequest();
                    }
                });
    }

    /**
     * 处理返回数据包加以后发送 ACK 消息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(FrameReceivedEvent t) {
        byte[] response = t.getData();
        // Frames shorter than 15 bytes can't hold the fields read below and are ignored.
        if (response.length < 15) {
            return;
        }
        int currentpid = pid; // 当前 PID
        // The pid is at byte 9 and is read unsigned so pids above 127 compare correctly; frames
        // carrying another pid are dropped.
        int recvpid = response[9] & 0xff;
        if (currentpid != recvpid) {
            LogUtils.error("pid {},recv pid {},recv err pid", currentpid, response[9]);
            return; //err pid
        }

        // Byte 8 gives the frame type: 1 is an ACK and 0 a DATA reply; other values are ignored.
        switch (response[8]) {
            case 1: // ACK 消息
                LogUtils.debug("receive ack data = \n{}", ByteUtils.byteArray2HexStringWithSpace(response));
                LogUtils.debug("[{}]. end receive ack timer completed", eventCount++);
                ackTimerSubject.onCompleted();
                EventBus.getDefault().post(new AckReceivedEvent());
                pendingWrites--;
                LogUtils.debug("Received ACK Status: {} {}", (char) response[10], (char) response[11]);
                // Bytes 10 and 11 carry the ACK status; anything other than ACK_SUCCESS fails the
                // attempt.
                if (response[10] != PackageUtils.ACK_SUCCESS[0] || response[11] != PackageUtils.ACK_SUCCESS[1]) {
                    stateSubject.onError(new RuntimeException("Receive ACK Error Status, try send again:" + retryCount));
                    if (pendingWrites <= 0) {
                        sendRequest();
                    }
                } else {
                    LogUtils.error("ERROR_SUCCESS.");
                    if (retryTimer != null && !retryTimer.isUnsubscribed()) {
                        LogUtils.debug("取消重发");
                        retryTimer.unsubscribe();
                    }
                    // Reset and ACK-only commands end with the ACK, so the session completes here.
                    if ((instruction[0] == PackageUtils.RESET_COMMAND[0] && instruction[1] == PackageUtils.RESET_COMMAND[1]) ||
                            instruction[0] == PackageUtils.ACK_ONLY_COMMAND[0] && instruction[1] == PackageUtils.ACK_ONLY_COMMAND[1]) { // ACK 消息
                        stateSubject.onCompleted();
                        return;
                    }
                    // Other commands now wait for the DATA reply.
                    stateSubject.onNext(SessionState.WAIT_DATA);
                }
                break;
            case 0: // DATA 消息
                // A DATA reply must echo the first two instruction bytes, otherwise it is ignored.
                if (response[10] == instruction[0] && response[11] == instruction[1]) {
                    if (packageUtils.isValidFrame(response)) {
                        LogUtils.debug("start send ack {},{},{}", stateSubject.hasThrowable(), stateSubject.hasCompleted(), stateSubject.hasObservers());
                        // If the attempt has already failed, for example because the ACK timer
                        // fired before the reply came, the failed subject can take no more states.
                        // A new one is created, starting at SEND_ACK, and its completion publishes
                        // the response and polls the next request.
                        if (stateSubject.hasThrowable()) {
                            stateSubject = BehaviorSubject.create(SessionState.SEND_ACK);
                            stateSubject.asObservable().timeout(60L, TimeUnit.SECONDS)
                                    .subscribe(new Action1<SessionState>() {
                                        @Override
                                        public void call(SessionState sessionState) {
                                            LogUtils.trace("doNext:{}.", sessionState);
                                            handleState(sessionState);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            LogUtils.error("onError {}.", throwable.toString());
                                            if (throwable instanceof TimeoutException) {
                                                sendRequest();
                                            }
                                        }
                                    }, new Action0() {
                                        @Override
                                        public void call() {
                                            LogUtils.debug("onComplete.");
                                            LogUtils.debug("Session instruction={},", instruction);
                                            LogUtils.debug("Session respond={},", MposSession.this.response);
                                            LogUtils.debug("receive data length = {}", MposSession.this.response == null ? 0 : MposSession.this.response.length);
                                            EventBus.getDefault().post(new RawFrame(instruction, MposSession.this.response));
                                            ByteBufferStore.getInstance().addBytes(ByteUtils.combineBytes(instruction,MposSession.this.response));
                                            processNextRequest();
                                        }
                                    });
                        } else {
                            stateSubject.onNext(SessionState.SEND_ACK);
                        }
                        // Stores the extracted payload for the completion handlers, which run when
                        // the Ack write-done event completes the subject.
                        setResponse(packageUtils.extractPayload(response));
                    } else {
                        LogUtils.error("verifyFrame err");
                        // An invalid reply gets a negative ACK, and sendAck still advances the
                        // pid.
                        stateSubject.onNext(SessionState.SEND_ACK_ERROR);
                    }
                } else {
                    LogUtils.error("recv err cmd");
                }
                break;
            default:
                break;
        }
    }
}
