/*
 * Implements the terminal API on top of an event bus. Each request is posted as a FrameEvent
 * command frame, and each reply comes back as an event to one of the @Subscribe methods, which
 * passes it to whichever listener the latest request stored. A firmware update takes one of three
 * routes chosen from ConnectionState settings: an OTA transfer through AuthClient that reports
 * back as OtaResult events, a packet-by-packet transfer of a .bin file acknowledged by
 * ResultUpdateAppFirmwareEntity events, or a core-file transfer over CMD_VAR_L0 frames driven by
 * ResultVarL0Entity replies through a three-stage state machine. When ConnectionState asks for a
 * separate update, an RxJava pipeline sorts the unzipped files and releases them one at a time
 * through a BehaviorSubject gate, which the InnerEvent handlers open, complete or fail. All routes
 * share the mutable packet counters, the current file and a static progress entity, so two updates
 * running together would overwrite each other's state.
 */
package com.dorvovan.oaf.api;

import android.os.OperationCanceledException;
import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.ConstUtils;
import com.dorvovan.common.FileBean;
import com.dorvovan.common.FileOperation;
import com.dorvovan.common.FileUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.common.ZipUtils;
import com.dorvovan.oaf.api.terminal.BatteryInfoEntity;
import com.dorvovan.oaf.api.terminal.DateTimeEntity;
import com.dorvovan.oaf.api.terminal.IProcessEntity;
import com.dorvovan.oaf.api.terminal.OnGetTerminalInfoListener;
import com.dorvovan.oaf.api.terminal.OnTerminalTradeListener;
import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareListener;
import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareResultEnum;
import com.dorvovan.oaf.api.terminal.ResultUpdateAppFirmwareEntity;
import com.dorvovan.oaf.api.terminal.ResultVarL0Entity;
import com.dorvovan.oaf.api.terminal.SetTerminalInfoEntity;
import com.dorvovan.oaf.api.terminal.SetTerminalResultEnum;
import com.dorvovan.oaf.api.terminal.Terminal;
import com.dorvovan.oaf.api.terminal.TerminalByteUtil;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;
import com.dorvovan.oaf.api.terminal.TerminalTradeEntity;
import com.dorvovan.oaf.api.terminal.UpdateAppFirmwareEntity;
import com.dorvovan.oaf.api.terminal.UpdateProgressEntity;
import com.dorvovan.oaf.mpos.InnerEvent;
import com.dorvovan.oaf.mpos.update.PathChecker;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oaf.datahub.protocol.AuthClient;
import oaf.datahub.protocol.FrameEvent;
import oaf.datahub.protocol.OtaProgress;
import oaf.datahub.protocol.OtaResult;
import oaf.datahub.protocol.PackageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenvivio.ConnectionState;
import org.fenvivio.Event;

/**
 * The class is also its own IProcessEntity: progress reports built by the transfer handlers go
 * through processEntity to updateProgress, which logs them and passes them to the firmware
 * listener.
 */
public class TerminalImpl implements Terminal, IProcessEntity {

    /**
     * Static, so every instance shares it. Each update start replaces it, and the handlers change
     * its state and progress in place before reporting the same object again.
     */
    private static UpdateProgressEntity progressEntity;
    /**
     * Points at this object, so every progress report built by the packet handlers reaches
     * updateProgress below.
     */
    private IProcessEntity processEntity = this;
    /**
     * Denominator of separate-update progress, computed in startDownload; that progress is
     * sentCount / progressTotal * 100.
     */
    private double progressTotal;
    /**
     * Stage of the core-file transfer read by the ResultVarL0Entity handler: 1 waits for the reply
     * to the header, 2 sends one middle packet per reply, and 3 waits for the final result.
     * sendCoreFile resets it to 1.
     */
    private int downloadStage = 1;
    /**
     * Number of packets the current file splits into at packetSize, rounded up; the last packet
     * carries the remainder.
     */
    private int packetCount = 1;
    /**
     * Counts packets in the separate-update route. startRxUpdate resets it to 1, and it grows
     * alongside packetIndex.
     */
    private int sentCount = 1;
    /**
     * Stays 1 until a state-3 reply with code 00 arrives in the non-separate route, then becomes
     * 0. startDownload sets it back to 1. It decides SUCCESS or UPDATE_FAIL for replies with an
     * unknown state.
     */
    private int coreResultState = 1;
    /**
     * Read only by the failure branches of sendCoreFile; while it keeps its initial -1, those
     * branches report UPDATE_FAIL.
     */
    private int coreResultFlag = -1;
    /**
     * Bytes per packet. startDownload picks 512 or 1024, while sendCoreFile uses whatever value is
     * left here.
     */
    private int packetSize = 1024;
    /**
     * The same count as packetCount, held as a double so that progress divisions are not integer
     * divisions.
     */
    private double packetTotal;
    /**
     * 1-based number of the packet being sent, used both to read the file slice and to compute
     * progress.
     */
    private int packetIndex = 1;
    /**
     * Reset to 0 by startRxUpdate and used by startDownload to derive progressTotal.
     */
    int receivedBytes;
    /**
     * Entries checked against the connected terminal's versions when a NoAppEvent arrives.
     */
    List<PathChecker> fileEntries;
    OnUpdateFirmwareListener firmwareListener;
    /**
     * The entry being transferred in the separate-update route. Its file type decides whether a
     * finished file leads to the next file after a delay or to the timeout watch.
     */
    PathChecker currentFile;
    private File file;
    private FileBean updateFile;
    private DecimalFormat progressFormat;
    private OnGetTerminalInfoListener infoListener;
    /**
     * Gate for the separate-update pipeline. zipWith pairs the nth sorted file with the nth value
     * emitted here, so each onNext(true) releases one more file, onError fails the whole pipeline
     * and onCompleted ends it.
     */
    rx.subjects.BehaviorSubject<Boolean> updateSubject;
    /**
     * Subscription of the update pipeline. The ResultUpdateAppFirmwareEntity handler reads
     * isUnsubscribed to tell whether files remain or the pipeline has already terminated.
     */
    private rx.Subscription updateSubscription;
    /**
     * Subscription of the five-second watch started after a core file. Both InnerEvent handlers
     * unsubscribe it first, so startTimeoutWatch must have run before either of those events
     * arrives.
     */
    private rx.Subscription timeoutSubscription;
    private OnTerminalTradeListener tradeListener;

    public TerminalImpl() {
        LogUtils.debug("TerminalImpl().");
        if (!EventBus.getDefault().isRegistered(this)) {
            LogUtils.debug("TerminalImpl,this:{}", this);
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each of the three info getters stores the listener and posts a command with an empty
     * payload. The reply arrives later as a main-thread event, and only the listener from the
     * latest call to any of the three receives it.
     */
    @Override
    public void getBatteryState(OnGetTerminalInfoListener businessListener) {
        this.infoListener = businessListener;
        sendPacket(PackageUtils.CMD_BATTERY_INFO, new byte[0]);
    }

    @Override
    public void getTerminalInfo(OnGetTerminalInfoListener businessListener) {
        this.infoListener = businessListener;
        sendPacket(PackageUtils.CMD_TERMINAL_INFO, new byte[0]);
    }

    @Override
    public void getTerminalTime(OnGetTerminalInfoListener businessListener) {
        this.infoListener = businessListener;
        sendPacket(PackageUtils.CMD_GET_DATE_TIME, new byte[0]);
    }

    /**
     * A null listener returns before anything is sent, so no reply is requested that would have
     * nowhere to go.
     */
    @Override
    public void getTerminalTradeInfo(OnTerminalTradeListener listener) {
        LogUtils.debug("call getTerminalInfo()");
        if (listener == null) return;
        tradeListener = listener;
        sendPacket(PackageUtils.CMD_TERMINAL_TRADE, new byte[0]);
    }

    /**
     * Runs on the posting thread, since no thread mode is given. Stops the timeout watch, then
     * walks fileEntries in order, and the first entry that decides ends the check: a core entry
     * whose version differs from the firmware version fails the pipeline, and an app entry equal
     * to the current app version ends it with SUCCESS. Otherwise one more file is released.
     */
    @Subscribe
    public void onEvent(InnerEvent.NoAppEvent event) {
        LogUtils.debug("收到继续下载事件");
        timeoutSubscription.unsubscribe();
        for (PathChecker entity : fileEntries) {
            // Versions are compared ignoring case, so strings that differ only in letter case
            // count as matching.
            if (PathChecker.FileType.CORE.equals(entity.getFileType()) && !entity.getVersion().equalsIgnoreCase(ConnectionState.getInstance().getFirmwareVersion())) { // core不匹配
                LogUtils.error("core版本不一致，core升级失败");
                updateSubject.onError(new OperationCanceledException("core版本不一致"));
                return;
            } else {
                if (PathChecker.FileType.APP.equals(entity.getFileType())) {
                    // Upper-casing both sides and testing compareTo for 0 is a case-insensitive
                    // equality test, like the core check above.
                    if (entity.getVersion().toUpperCase().compareTo(ConnectionState.getInstance().getAppVersion().toUpperCase()) == 0) {
                        LogUtils.error("The update file version equals current version,current:{},to:{}", ConnectionState.getInstance().getAppVersion(), entity.getVersion());
                        // Completing the gate makes the zipped pipeline complete as well, so no
                        // further file is released.
                        updateSubject.onCompleted();
                        if (firmwareListener != null) {
                            firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.SUCCESS);
                        }
                        return;
                    }
                }
            }
        }
        // Reached only when no entry decided the outcome; releases the next file in the pipeline.
        updateSubject.onNext(true);
    }

    /**
     * Maps the terminal's numeric set-info state to a result: 0 gives SUCCESS, 1 PARAMETER_ERROR,
     * 2 FAIL, and anything else OTHER_ERROR. Nothing is reported when no trade listener is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SetTerminalInfoEntity entity) {
        LogUtils.debug("onReceive set terminalInfo result:{}", entity.getState());
        switch (entity.getState()) {
            case 0:
                if (tradeListener != null) {
                    tradeListener.onReceiveSetTerminalInfo(SetTerminalResultEnum.SUCCESS);
                }
                break;
            case 1:
                if (tradeListener != null) {
                    tradeListener.onReceiveSetTerminalInfo(SetTerminalResultEnum.PARAMETER_ERROR);
                }
                break;
            case 2:
                if (tradeListener != null) {
                    tradeListener.onReceiveSetTerminalInfo(SetTerminalResultEnum.FAIL);
                }
                break;
            default:
                if (tradeListener != null) {
                    tradeListener.onReceiveSetTerminalInfo(SetTerminalResultEnum.OTHER_ERROR);
                }
                break;
        }
    }

    /**
     * Posts the reset command with no payload; no listener is involved and no reply is handled
     * here.
     */
    @Override
    public void resetTerminal() {
        sendPacket(PackageUtils.RESET_COMMAND, new byte[0]);
    }

    /**
     * Builds a 14-byte payload from the first 8 bytes of the date string followed by the first 6
     * bytes of the time string, in the default charset. Longer strings are cut off; shorter ones
     * make System.arraycopy throw IndexOutOfBoundsException before anything is sent.
     */
    @Override
    public void setTerminalTime(DateTimeEntity entity) {
        byte[] order = PackageUtils.CMD_SET_DATE_TIME;
        byte[] parameter = new byte[14];
        System.arraycopy(entity.getDate().getBytes(), 0, parameter, 0, 8);
        System.arraycopy(entity.getTime().getBytes(), 0, parameter, 8, 6);
        sendPacket(order, parameter);
    }

    /**
     * Stores the listener, validates the fields, then posts merchant number, terminal ID and
     * merchant name as one payload. Invalid input is answered directly with PARAMETER_ERROR, and
     * nothing is sent.
     */
    @Override
    public void setTerminalTradeInfo(TerminalTradeEntity terminalTradeEntity, OnTerminalTradeListener listener) {
        LogUtils.debug("call setTerminalInfo()");
        byte[] order = PackageUtils.CMD_SET_TERMINAL_INFO;
        // If either argument is null, the call ends silently without any callback.
        if (terminalTradeEntity == null || listener == null) return;
        tradeListener = listener;
        String merchantNum = terminalTradeEntity.getMerchantNum();
        String terminalId = terminalTradeEntity.getTerminalId();
        String merchantName = terminalTradeEntity.getMerchantName();
        // Byte lengths are checked in the default charset: the merchant number must be exactly 15
        // bytes and the terminal ID exactly 8, while the name only needs to be non-empty.
        if (TextUtils.isEmpty(merchantNum) || TextUtils.isEmpty(terminalId) || TextUtils.isEmpty(merchantName) || merchantNum.getBytes().length != 15 || terminalId.getBytes().length != 8) {
            listener.onReceiveSetTerminalInfo(SetTerminalResultEnum.PARAMETER_ERROR);
            return;
        }
        byte[] num = merchantNum.getBytes();
        byte[] id = terminalId.getBytes();
        byte[] name = merchantName.getBytes();
        // 1 + 15 + 1 + 8 + name equals 15 + 8 + 2 + name, which fits number, ID, two length bytes
        // and name exactly. A 12-byte name gives a 37-byte payload.
        byte[] parameter = new byte[1 + num.length + 1 + id.length + name.length];
        int index = 0;
        System.arraycopy(num, 0, parameter, index, num.length);
        index += num.length;
        System.arraycopy(id, 0, parameter, index, id.length);
        index += id.length;
        // Only the first two bytes that int2BCDByteArray returns for the name length are written,
        // between the terminal ID and the name.
        byte[] length = ByteUtils.int2BCDByteArray(name.length);
        parameter[index] = length[0];
        parameter[index + 1] = length[1];
        System.arraycopy(name, 0, parameter, index + 2, name.length);
        sendPacket(order, parameter);
    }

    /**
     * IProcessEntity callback reached through processEntity. It logs the percentage and forwards
     * the entity to the firmware listener if one is set.
     */
    @Override
    public void updateProgress(UpdateProgressEntity progressEntity) {
        LogUtils.debug("update Progress result {} ", progressEntity.getProgress() + "%");
        if (firmwareListener != null) {
            firmwareListener.onUpdateProcess(progressEntity);
        }
    }

    /**
     * Stores the listener without a null check and picks the route from the firmware download
     * type. Type 1 uses AuthClient OTA, and type 0 uses OTA only for the machine type tested here.
     * Any other type, or another machine under type 0, sends the file through sendCoreFile with
     * file type 208.
     */
    @Override
    public void updateTerminalCore(String filePath, final OnUpdateFirmwareListener listener) {
        this.firmwareListener = listener;
        // Created here because the OTA route's progress events write into the static entity; on
        // the other route, sendCoreFile replaces it again.
        progressEntity = new UpdateProgressEntity();
        if (0 == ConnectionState.getInstance().getFirmwareDownType()) {
            if (ConnectionState.getInstance().getConnectMachine() == Event.ConnectMachine.K100) {
                AuthClient.getInstance().startOtaUpdate(filePath);
            } else {
                sendCoreFile(208, filePath);
            }
        } else if (1 == ConnectionState.getInstance().getFirmwareDownType()) {
            AuthClient.getInstance().startOtaUpdate(filePath);
        } else {
            sendCoreFile(208, filePath);
        }
    }

    /**
     * Validates the arguments and unpacks a .zip into the fixed unzip directory. It then either
     * hands that directory to the separate-update pipeline, or picks one file and sends it by OTA
     * or by startDownload. An empty path or a null listener returns with no callback.
     */
    @Override
    public void updateTerminalFirmware(String filePath, final OnUpdateFirmwareListener listener) {
        this.firmwareListener = listener;
        LogUtils.debug("onUpdatePosAppAndFirmware path：{},type:{}", filePath, ConnectionState.getInstance().getConnectMachine());
        if (TextUtils.isEmpty(filePath) || listener == null) return;
        // The unzip directory is deleted first so that files left from an earlier package cannot
        // be picked up; this happens even when the path is not a zip.
        File file = new File(ConstUtils.UNZIPPATH);
        if (file.exists()) {
            FileUtils.deleteDir(file);
        }
        if (filePath.endsWith(".zip")) {
            try {
                // A failed unzip, and any exception thrown while unpacking or choosing a file,
                // both report UPDATE_FAIL and stop.
                boolean success = ZipUtils.unzipFile(filePath, ConstUtils.UNZIPPATH);
                if (!success) {
                    listener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    return;
                } else {
                    String machineCode = ConnectionState.getInstance().getMachineCode();
                    LogUtils.debug("machineCode:{}", machineCode);
                    boolean separateUpdate = ConnectionState.getInstance().isSeparateUpdate();
                    // The separate route runs every file in the unzip directory through
                    // startRxUpdate and returns; the path chosen below is not used on that route.
                    if (separateUpdate) {
                        LogUtils.debug("走分离升级流程");
                        progressEntity = new UpdateProgressEntity();
                        startRxUpdate(ConstUtils.UNZIPPATH);
                        return;
                    } else {
                        // Picks the file for the connected machine code from the unzipped
                        // contents; an empty result means the package holds nothing for this
                        // machine.
                        filePath = ZipUtils.getDownLoadFilePath(ConstUtils.UNZIPPATH, machineCode);
                        LogUtils.debug("path:{}", filePath);
                        if (TextUtils.isEmpty(filePath)) {
                            listener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                return;
            }
        }
        // From here on, filePath is either the original non-zip path or the file chosen from the
        // package.
        LogUtils.debug("1-path:{}", filePath);

        // progressEntity must exist before startOtaUpdate, since OtaResult progress updates write into
        // it.
        progressEntity = new UpdateProgressEntity();
        // Same routing as updateTerminalCore, except that the non-OTA branches use the packet
        // transfer of startDownload instead of the core-file transfer.
        if (0 == ConnectionState.getInstance().getFirmwareDownType()) {
            if (ConnectionState.getInstance().getConnectMachine() == Event.ConnectMachine.K100) {
                AuthClient.getInstance().startOtaUpdate(filePath);
            } else {
                startDownload(filePath);
            }
        } else if (1 == ConnectionState.getInstance().getFirmwareDownType()) {
            AuthClient.getInstance().startOtaUpdate(filePath);
        } else {
            startDownload(filePath);
        }

    }

    /**
     * Resets the progress counters, creates a fresh gate and subscribes the separate-update
     * pipeline. The stored subscription later tells the packet handler whether files remain.
     */
    private void startRxUpdate(String s) {
        sentCount = 1;
        progressTotal = 0;
        receivedBytes = 0;

        // toSortedList collects every filtered entry before emitting, so the ordering applies to
        // the whole set. zipWith then holds each entry until the gate emits. switchIfEmpty turns a
        // run that emits nothing into an IllegalArgumentException, which reaches the error
        // handler.
        updateSubject = rx.subjects.BehaviorSubject.create();
        // @formatter:off
        updateSubscription = rx.Observable.fromCallable(new ConfigLoader(this, s))
                 .flatMap(new ConfigListFlatMapper(this))
        		.filter(new UpgradeFileFilter(this))
        		.toSortedList(new UpgradeOrderComparator(this))
        		.flatMap(new ListToObservable(this))
        		.zipWith(updateSubject, new FirstItemSelector(this))
        		.doOnCompleted(new CompleteAction(this))
        		.doOnSubscribe(new PublishTrueAction(this))
        		.doOnNext(new CurrentConfigHandler(this))
                .switchIfEmpty(rx.Observable.error(new IllegalArgumentException("无需升级")))
        		.subscribe(new ConfigApplyAction(this), new FirmwareUpdateFailureHandler(this));
        // @formatter:on
    }

    /**
     * Resets packetIndex and coreResultState, picks the packet size, derives progressTotal, and
     * hands the file to prepareFile, which sends the first packet.
     */
    final void startDownload(String filePath) {
        packetIndex = 1;
        coreResultState = 1;
        // Download size 0 gives 512 bytes only for the machine type tested here and 1024
        // otherwise; size 1 forces 512; any other value gives 1024.
        if (0 == ConnectionState.getInstance().getFirmwareDownSize()) {
            if (ConnectionState.getInstance().getConnectMachine() == Event.ConnectMachine.K100S) {
                packetSize = 512;
            } else {
                packetSize = 1024;
            }
        } else if (1 == ConnectionState.getInstance().getFirmwareDownSize()) {
            packetSize = 512;
        } else {
            packetSize = 1024;
        }
        // Integer ceiling of receivedBytes / packetSize, taken before the result becomes a double:
        // 2500 bytes at 1024 give (2500 + 1023) / 1024 = 3.
        progressTotal = ((receivedBytes + packetSize) - 1) / packetSize;
        prepareFile(filePath);
    }

    /**
     * All outgoing traffic passes through here. The frame is posted on the default EventBus and
     * nothing is returned; replies arrive later as separate events.
     */
    private void sendPacket(byte[] command, byte[] data) {
        EventBus.getDefault().post(new FrameEvent(command, data));
    }

    /**
     * Checks the file and sends the first packet with request state 1. On an empty path,
     * firmwareListener is used without a null check, so a listener must be set before this runs.
     */
    private void prepareFile(String path) {
        if (TextUtils.isEmpty(path)) {
            firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
            return;
        }
        file = new File(path);
        updateFile = new FileBean();
        try {
            updateFile.setFilePath(path);
            updateFile.setFileName(file.getName());
            updateFile.setFileLength(FileOperation.getFileSizes(file));
        } catch (Exception e) {
            e.printStackTrace();
            // coreResultState is reset to 1 by startDownload, so a failure to read the file size
            // is reported as UPDATE_FAIL.
            if (coreResultState == 0) {
                if (firmwareListener != null) {
                    firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.SUCCESS);
                }
            } else {
                if (firmwareListener != null) {
                    firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            }
            return;
        }

        // The packet count rounds up: 5000 bytes at 1024 give 4 full packets plus one partial
        // packet, so 5.
        if (updateFile.getFileLength() % packetSize == 0) {
            packetCount = updateFile.getFileLength() / packetSize;
        } else {
            packetCount = updateFile.getFileLength() / packetSize + 1;
        }
        LogUtils.debug("总包数 {}", packetCount);
        packetTotal = packetCount;
        // Files under ten packets are rejected with UPDATE_FAIL; at 1024 bytes, that is anything
        // up to 9216 bytes. Since at least ten packets exist, packet 2 is never the last, which
        // the state-1 reply handler relies on.
        if (packetCount < 10) {
            if (coreResultState == 0) {
                if (firmwareListener != null) {
                    firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            } else {
                if (firmwareListener != null) {
                    firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            }
            return;
        }
        // Only names ending in .bin are accepted, and the check is case-sensitive.
        if (!updateFile.getFileName().endsWith(".bin")) {
            if (firmwareListener != null) {
                firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
            }
            return;
        }
        // Progress percentages are formatted to two decimals and parsed back, so 3 of 12 packets
        // becomes 25.0.
        progressFormat = new DecimalFormat("00.00");

        // Packet 1 goes out with request state 1. The terminal's reply comes back through the
        // ResultUpdateAppFirmwareEntity handler, which sends the remaining packets.
        byte[] data = FileOperation.readFileByRandomAccess(updateFile, packetIndex, packetSize, packetSize);
        sendFileChunk(1, data);
    }

    /**
     * Delivers the terminal's trade info on the main thread to the listener stored by
     * getTerminalTradeInfo or setTerminalTradeInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TerminalTradeEntity event) {
        LogUtils.debug("onReceive get terminalInfo()");
        if (tradeListener != null) {
            tradeListener.onReceiveGetTerminalInfo(event);
        }
    }

    /**
     * A null entity or a missing listener drops the reply; only the serial number is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TerminalInfoEntity entity) {
        LogUtils.debug("onReceive TerminalInfo().sn:{}", entity != null ? entity.getSn() : "");
        if (entity != null && infoListener != null) {
            infoListener.onGetTerminalInfo(entity);
        }
    }

    /**
     * Stops the timeout watch and fails the gate with OperationCanceledException; zipWith passes
     * that error on, which ends the pipeline through its error handler.
     */
    @Subscribe
    public void onEvent(InnerEvent.NeedUpdateEvent event) {
        LogUtils.debug("收到取消自动重连事件");
        timeoutSubscription.unsubscribe();
        updateSubject.onError(new OperationCanceledException());
    }

    /**
     * Emits first after five seconds and then every five seconds until the takeWhile predicate
     * turns false, which completes the stream and runs the completion action. Either InnerEvent
     * handler cancels it earlier.
     */
    private void startTimeoutWatch() {
        timeoutSubscription = rx.Observable.interval(5, 5L, TimeUnit.SECONDS)
                .takeWhile(new ReconnectRetryFilter(this))
                .doOnNext(new ReconnectAction(this))
                .doOnCompleted(new ReconnectTimeoutAction(this))
                .subscribe(new ReconnectNextAction(this),
                        new FirmwareUpdateErrorHandler(this), new ClearRebootFlagAction(this));
    }

    /**
     * Drives the packet transfer. In the separate route, each reply with code 00 reports progress
     * and then either sends the next packet or, on state 3, finishes the file. In the other route,
     * the reply state tells which command was answered. A null event always reports state 1 and
     * UPDATE_FAIL.
     */
    @Subscribe
    public void onEvent(ResultUpdateAppFirmwareEntity event) {
        if (ConnectionState.getInstance().isSeparateUpdate()) {
            if (event == null) {
                // Progress here is sentCount / progressTotal, so 5 of 20 gives 25.0.
                progressEntity.setState(1);
                progressEntity.setProgress(Double.parseDouble(progressFormat.format(((double) sentCount / progressTotal)
                        * 100)));
                processEntity.updateProgress(progressEntity);
                if (firmwareListener != null) {
                    firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
                return;
            }
            LogUtils.debug("第 {} 包, 响应状态 {}, 响应码 {}", packetIndex, event.getRespondState(), event.getRespondCode());
            if ("00".equals(event.getRespondCode())) {
                progressEntity.setState(0);
                progressEntity.setProgress(Double.parseDouble(progressFormat.format(((double) sentCount / progressTotal)
                        * 100)));
                processEntity.updateProgress(progressEntity);
                // State 3 means the current file is complete. While the pipeline is still
                // subscribed, a non-core file waits its delay before the next file, and a core
                // file starts the timeout watch. Once the pipeline has terminated, the update is
                // reported at 100% with SUCCESS.
                if (event.getRespondState() == 3) {
                    if (!updateSubscription.isUnsubscribed()) {
                        if (!PathChecker.FileType.CORE.equals(currentFile.getFileType())) {
                            scheduleNextCheck();
                        } else {
                            startTimeoutWatch();
                        }
                    } else {
                        progressEntity.setState(0);
                        progressEntity.setProgress(100);
                        processEntity.updateProgress(progressEntity);
                        LogUtils.debug("文件全部下载完成");
                        if (firmwareListener != null) {
                            firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.SUCCESS);
                        }
                    }

                    return;
                }
                // Both counters advance together. The next packet is the last exactly when
                // packetIndex reaches packetCount, and it is then sent with request state 3
                // instead of 2.
                packetIndex++;
                sentCount++;
                if (packetIndex == packetCount) {
                    byte[] data;
                    // The last packet is full when the length divides evenly; otherwise it holds
                    // the remainder. 10500 bytes at 1024 make 11 packets, and the last carries
                    // 10500 - 10 * 1024 = 260 bytes.
                    if (updateFile.getFileLength() % packetSize == 0) {
                        data = FileOperation.readFileByRandomAccess(updateFile, packetIndex, packetSize,
                                packetSize);
                    } else {
                        data = FileOperation.readFileByRandomAccess(updateFile, packetIndex, updateFile
                                .getFileLength() - (packetCount - 1) * packetSize, packetSize);
                    }
                    sendFileChunk(3, data);
                } else {
                    byte[] data = FileOperation.readFileByRandomAccess(updateFile, packetIndex, packetSize, packetSize);
                    sendFileChunk(2, data);
                }
            } else {
                // Any response code other than 00 ends this route with UPDATE_FAIL.
                if (firmwareListener != null) {
                    firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            }
        } else {
            if (event == null) {
                // Progress in this route is packetIndex / packetTotal, so a failure still reports
                // how far the transfer got.
                progressEntity.setState(1);
                progressEntity.setProgress(Double.parseDouble(progressFormat.format((double) packetIndex /
                        (double) packetTotal * 100)));
                processEntity.updateProgress(progressEntity);
                if (firmwareListener != null) {
                    firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
                return;
            }
            LogUtils.debug("第 i 包, 响应状态, 响应码 {} {} {}", packetIndex, event.getRespondState(), event.getRespondCode());
            // Reply to the start command. Code 00 sends packet 2 with state 2 without checking for
            // the last packet, relying on the ten-packet minimum. Codes 01, 02 and 04 report
            // UPDATE_FAIL, and any other code leaves the transfer waiting with no callback.
            if (event.getRespondState() == 1) {
                LogUtils.debug("posUpload_-1:{}", event.getRespondCode());
                // 终端响应开始升级指令
                if (event.getRespondCode().equals("00")) {
                    // 开始上传
                    progressEntity.setState(0);
                    progressEntity.setProgress(Double.parseDouble(progressFormat.format((double) packetIndex /
                            (double) packetTotal * 100)));
                    processEntity.updateProgress(progressEntity);
                    packetIndex++;
                    byte[] data = FileOperation.readFileByRandomAccess(updateFile, packetIndex, packetSize, packetSize);
                    sendFileChunk(2, data);
                } else if (event.getRespondCode().equals("01")) {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    }
                } else if (event.getRespondCode().equals("02")) {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    }
                } else if (event.getRespondCode().equals("04")) {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    }
                }

            } else if (event.getRespondState() == 2) {
                // Reply to a data packet. It advances the same way as the separate route, choosing
                // state 3 and a remainder read once packetIndex reaches packetCount.
                LogUtils.debug("posUpload_-2:{}", event.getRespondCode());
                // 终端响应上传升级数据指令
                if (event.getRespondCode().equals("00")) {
                    progressEntity.setState(0);
                    progressEntity.setProgress(Double.parseDouble(progressFormat.format((double) packetIndex /
                            (double) packetTotal * 100)));
                    processEntity.updateProgress(progressEntity);
                    packetIndex++;
                    if (packetIndex == packetCount) {
                        byte[] data;
                        if (updateFile.getFileLength() % packetSize == 0) {
                            data = FileOperation.readFileByRandomAccess(updateFile, packetIndex, packetSize,
                                    packetSize);
                        } else {
                            data = FileOperation.readFileByRandomAccess(updateFile, packetIndex, updateFile
                                    .getFileLength() - (packetCount - 1) * packetSize, packetSize);
                        }
                        sendFileChunk(3, data);
                    } else {
                        byte[] data = FileOperation.readFileByRandomAccess(updateFile, packetIndex, packetSize,
                                packetSize);
                        sendFileChunk(2, data);
                    }
                } else if (event.getRespondCode().equals("01")) {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    }
                } else if (event.getRespondCode().equals("02")) {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    }
                } else if (event.getRespondCode().equals("04")) {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    }
                }

            } else if (event.getRespondState() == 3) {
                // Reply to the end command. Codes 01, 02 and 04 report UPDATE_FAIL, and codes
                // other than those and 00 do nothing.
                LogUtils.debug("posUpload_-3:{}", event.getRespondCode());
                // 终端响应升级结束指令
                if (event.getRespondCode().equals("00")) {
                    // coreResultState becomes 0 only when a listener is present. After that, an
                    // unknown respondState reports SUCCESS until startDownload resets it.
                    if (firmwareListener != null) {
                        // 成功
                        coreResultState = 0;
                        progressEntity.setState(coreResultState);
                        progressEntity.setProgress(Double.parseDouble(progressFormat.format((double) packetIndex /
                                (double) packetTotal * 100)));
                        processEntity.updateProgress(progressEntity);
                        firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.SUCCESS);
                    }
                } else if (event.getRespondCode().equals("01")) {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    }
                } else if (event.getRespondCode().equals("02")) {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    }
                } else if (event.getRespondCode().equals("04")) {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    }
                }
            } else {
                // Any other reply state reports the last recorded outcome: SUCCESS if an end reply
                // with code 00 was seen since startDownload, otherwise UPDATE_FAIL.
                LogUtils.debug("posUpload_-4:{}", event.getRespondCode());
                progressEntity.setState(coreResultState);
                progressEntity.setProgress(Double.parseDouble(progressFormat.format((double) packetIndex /
                        (double) packetTotal * 100)));
                processEntity.updateProgress(progressEntity);
                if (coreResultState == 0) {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.SUCCESS);
                    }
                } else {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    }
                }
            }
        }
    }

    /**
     * State 0 is reported as true and any other state as false; a null entity or a missing
     * listener reports nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BatteryInfoEntity batteryInfoEntity) {
        if (batteryInfoEntity != null) {
            if (batteryInfoEntity.getState() == 0) {
                if (infoListener != null) {
                    infoListener.onReceiveBatteryState(true);
                }
            } else {
                if (infoListener != null) {
                    infoListener.onReceiveBatteryState(false);
                }
            }
        }
    }

    /**
     * Delivers the terminal time on the main thread; nothing is reported for a null entity or when
     * no info listener is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DateTimeEntity dateTimeEntity) {
        if (dateTimeEntity != null) {
            if (infoListener != null) {
                infoListener.onGetTerminalTime(dateTimeEntity);
            }
        }
    }

    /**
     * Maps OTA results from AuthClient: success reports SUCCESS, each listed error reports
     * UPDATE_FAIL, and unlisted codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaResult result) {
        switch (result.getResultCode()) {
            case RESULT_SUCCESS:
                LogUtils.info("RESULT_SUCCESS");
                if (firmwareListener != null) {
                    firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.SUCCESS);
                }
                break;
            case RESULT_UPDATING:
                LogUtils.info("RESULT_UPDATING");
                // Progress writes the OTA percent into the shared static progressEntity and calls
                // the listener directly, bypassing updateProgress. It needs progressEntity to
                // exist, which both update methods ensure before starting OTA.
                OtaProgress info = result.getOta();
                if (info != null) {
                    if (firmwareListener != null) {
                        progressEntity.setProgress(info.getPercent());
                        firmwareListener.onUpdateProcess(progressEntity);
                        LogUtils.info("info.getPersent()--->" + info.getPercent() + "\t info.getSpeed()" + info.getSpeed() + "\tinfo"
                                + ".getTime()" + info.getTime());
                    }
                }
                break;
            case ERR_FILE_NOT_EXIST:
                LogUtils.info("ERR_FILE_NOT_EXIST");
                if (firmwareListener != null) {
                    firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
                break;
            case ERR_NOT_CONNECT:
                LogUtils.info("ERR_NOT_CONNECT");
                if (firmwareListener != null) {
                    firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
                break;
            case ERR_NOT_SUPPORT_OTA:
                LogUtils.info("ERR_NOT_SUPPORT_OTA");
                if (firmwareListener != null) {
                    firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
                break;
            case ERR_OTHER:
                LogUtils.info("ERR_OTHER");
                if (firmwareListener != null) {
                    firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Waits the current file's delay in milliseconds, then runs the next-file action. The timer's
     * subscription is not kept, so unsubscribing the pipeline does not cancel it.
     */
    private void scheduleNextCheck() {
        rx.Observable.timer(currentFile.getDelay(), TimeUnit.MILLISECONDS).subscribe(new NextFileDownloadAction(this));
    }

    /**
     * Frames one packet for CMD_UPDATE_APP_FIRMWARE: two length bytes from int2BCDByteArray of the
     * entity content, then the content itself, all wrapped by TerminalByteUtil together with the
     * entity's request state. Content of 1030 bytes gives a 1032-byte parameter.
     */
    private void sendFileChunk(int state, byte[] data) {
        byte[] order = PackageUtils.CMD_UPDATE_APP_FIRMWARE;
        UpdateAppFirmwareEntity firmwareEntity = new UpdateAppFirmwareEntity(state, data);
        byte[] entityByte = firmwareEntity.getContent();
        byte[] parameter = new byte[entityByte.length + 2];
        byte[] length = ByteUtils.int2BCDByteArray(entityByte.length);
        parameter[0] = length[0];
        parameter[1] = length[1];
        System.arraycopy(entityByte, 0, parameter, 2, entityByte.length);
        TerminalByteUtil terminalByteUtil = new TerminalByteUtil((byte) firmwareEntity.getRequestState(), parameter);
        sendPacket(order, terminalByteUtil.toBytes());
    }

    /**
     * Starts the core-file transfer by sending a 30-byte header over CMD_VAR_L0 and setting stage
     * 1; the ResultVarL0Entity handler sends the packets that follow. packetSize is not set here,
     * so the transfer uses the field's current value.
     */
    private void sendCoreFile(int fileType, String filePath) {
        file = new File(filePath);
        downloadStage = 1;
        packetIndex = 1;
        progressEntity = new UpdateProgressEntity();
        progressFormat = new DecimalFormat("00.00");
        updateFile = new FileBean();
        try {
            updateFile.setFilePath(filePath);
            updateFile.setFileName(file.getName());
            updateFile.setFileLength(FileOperation.getFileSizes(file));
            LogUtils.debug("文件大小: {}", FileOperation.getFileSizes(file));
        } catch (Exception e) {
            e.printStackTrace();
            // If the file size cannot be read, the transfer ends through onUpdateCore before any
            // frame is sent.
            if (coreResultFlag == 0) {
                if (firmwareListener != null) {
                    firmwareListener.onUpdateCore(OnUpdateFirmwareResultEnum.SUCCESS);
                }
            } else {
                if (firmwareListener != null) {
                    firmwareListener.onUpdateCore(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            }
            return;
        }
        byte[] data = new byte[30];
        byte[] fileName = new byte[20];
        byte[] fileNameByte = ByteUtils.string2ASCIIByteArray(updateFile.getFileName());
        byte[] fileLength = ByteUtils.int2ByteArray(updateFile.getFileLength());
        // A name longer than 20 ASCII bytes does not fit the header's fixed name field, so the
        // transfer ends before anything is sent.
        if (fileNameByte.length > 20) {
            LogUtils.debug("下载的文件名称过长");
            if (coreResultFlag == 0) {
                if (firmwareListener != null) {
                    firmwareListener.onUpdateCore(OnUpdateFirmwareResultEnum.SUCCESS);
                }
            } else {
                if (firmwareListener != null) {
                    firmwareListener.onUpdateCore(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            }
            return;
        }
        System.arraycopy(fileNameByte, 0, fileName, 0, fileNameByte.length);
        // Header layout: bytes 0 to 4 are fixed, 5 to 24 hold the name zero-padded to 20, 25 to 28
        // hold the first four bytes of the length, and 29 holds the file type. The index runs from
        // 5 to 25 to 29, filling all 30 bytes.
        data[0] = 0x01;
        data[1] = 0x00;
        data[2] = 0x00;
        data[3] = 0x00;
        data[4] = 0x25;
        int index = 5;
        for (byte fileNameByteTmp : fileName) {
            data[index++] = fileNameByteTmp;
        }
        for (int i = 0; i < 4; i++) {
            data[index++] = fileLength[i];
        }
        // The cast keeps the low 8 bits, so the 208 passed by updateTerminalCore is stored as
        // 0xD0.
        data[index] = (byte) fileType;
        LogUtils.debug("downfile : {}", ByteUtils.byteArray2HexStringWithSpace(data));
        sendCommand(data);
    }

    /**
     * Every core-file frame, the header and the packets alike, goes out as CMD_VAR_L0.
     */
    private void sendCommand(byte[] data) {
        sendPacket(PackageUtils.CMD_VAR_L0, data);
    }

    /**
     * Reply-driven state machine for the core file: each reply triggers the next action for the
     * current downloadStage. Stage 1 checks the header reply and sends the only or the first
     * packet, stage 2 sends one packet per reply, and stage 3 reads the result.
     */
    @Subscribe
    public void onEvent(ResultVarL0Entity resultVarL0Entity) {
        if (downloadStage == 1) {/*检查包长是否已经确认下载长度，并且开始下载第一个包*/
            if (resultVarL0Entity == null) {
                if (firmwareListener != null) {
                    progressEntity.setState(1);
                    progressEntity.setProgress(Double.parseDouble(progressFormat.format((double) packetIndex /
                            (double) packetTotal * 100)));
                    processEntity.updateProgress(progressEntity);
                    firmwareListener.onUpdateCore(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    return;
                }
            }
            LogUtils.debug("下载开始...............");
            byte[] value = resultVarL0Entity.getVar();
            LogUtils.debug("download file result {} ", ByteUtils.byteArray2HexStringWithSpace(value));
            // Only a 24-byte reply is acted on; any other length leaves the stage unchanged and
            // sends nothing. Bytes 0 and 2 must both be 0x01 before a packet is sent.
            if (value.length == 24) {
                // A file no larger than one packet goes out as a single packet marked 0x03, with
                // index bytes 00 01 and its whole length, and the stage jumps straight to 3.
                if (updateFile.getFileLength() <= packetSize) { /*升级只有一包*/
                    if (value[0] == 0x01 && value[2] == 0x01) {
                        byte[] data = new byte[updateFile.getFileLength() + 5];
                        byte[] byteBer = ByteUtils.int2BCDByteArray(updateFile.getFileLength());
                        byte[] file = FileOperation.readFileByByte(updateFile);
                        data[0] = 0x03;
                        data[1] = 0x00;
                        data[2] = 0x01;
                        data[3] = byteBer[0];
                        data[4] = byteBer[1];
                        System.arraycopy(file, 0, data, 5, updateFile.getFileLength());
                        updateFile.getFileLength();
                        LogUtils.debug("downfile {}", ByteUtils.byteArray2HexStringWithSpace(data));
                        sendCommand(data);
                        downloadStage = 3;
                        LogUtils.debug("下载结束");
                    }
                } else { /*升级有多包*/
                    // Packet count is length / packetSize rounded up, e.g. 3000 bytes at 1024 gives
                    // 3 packets: two of 1024 and a last one of 952.
                    packetCount = (updateFile.getFileLength() + packetSize - 1) / packetSize;
                    packetTotal = packetCount;
                    progressEntity.setState(0);
                    if (value[0] == 0x01 && value[2] == 0x01) {
                        LogUtils.debug("下载中...............");
                        // Packet frame: a marker byte (0x02 for data, 0x03 for the last packet),
                        // two index bytes from short2ByteArrayHigh, two length bytes, then the
                        // data, so the frame is packetSize + 5 bytes.
                        byte[] data = new byte[packetSize + 5];
                        byte[] byteBer = ByteUtils.int2BCDByteArray(packetSize);
                        byte[] file = FileOperation.readFileByRandomAccess(updateFile, packetIndex, packetSize);
                        byte[] byteNum = ByteUtils.short2ByteArrayHigh((short) packetIndex);
                        data[0] = 0x02;
                        data[1] = byteNum[0];
                        data[2] = byteNum[1];
                        data[3] = byteBer[0];
                        data[4] = byteBer[1];
                        System.arraycopy(file, 0, data, 5, packetSize);
                        LogUtils.debug("downfile {}", ByteUtils.byteArray2HexStringWithSpace(data));
                        progressEntity.setProgress(Double.parseDouble(progressFormat.format((double) packetIndex /
                                (double) packetTotal * 100)));
                        processEntity.updateProgress(progressEntity);
                        sendCommand(data);
                        packetIndex++;
                        downloadStage = 2;
                    }
                }
            }
        } else if (downloadStage == 2) { /*检测值下载中*/
            // In stage 2 the reply content is not inspected, and any reply, including null, sends
            // the next packet. Middle packets are full size; when packetIndex reaches packetCount,
            // the remainder goes out as the last packet.
            if (packetIndex < packetCount) { /*还有下一包*/
                LogUtils.debug("下载中...............");
                byte[] data = new byte[packetSize + 5];
                byte[] byteBer = ByteUtils.int2BCDByteArray(packetSize);
                byte[] file = FileOperation.readFileByRandomAccess(updateFile, packetIndex, packetSize);
                byte[] byteNum = ByteUtils.short2ByteArrayHigh((short) packetIndex);
                data[0] = 0x02;
                data[1] = byteNum[0];
                data[2] = byteNum[1];
                data[3] = byteBer[0];
                data[4] = byteBer[1];
                System.arraycopy(file, 0, data, 5, packetSize);
                LogUtils.debug("downfile {}", ByteUtils.byteArray2HexStringWithSpace(data));
                progressEntity.setProgress(Double.parseDouble(progressFormat.format((double) packetIndex /
                        (double) packetTotal * 100)));
                processEntity.updateProgress(progressEntity);
                sendCommand(data);
                packetIndex++;
                downloadStage = 2;
            } else if (packetIndex == packetCount) {/*已经是最后一包*/
                LogUtils.debug("下载结束...............");
                // Remainder of the file: 1500 bytes at 1024 give 2 packets, and packet 2 carries
                // 1500 - 1024 = 476 bytes.
                int rowLength = updateFile.getFileLength() - (packetIndex - 1) * packetSize;
                LogUtils.debug("最后剩余的长度为：{}", rowLength);
                byte[] data = new byte[rowLength + 5];
                byte[] byteBer = ByteUtils.int2BCDByteArray(rowLength);
                byte[] file = FileOperation.readFileByRandomAccess(updateFile, packetIndex, rowLength);
                byte[] byteNum = ByteUtils.short2ByteArrayHigh((short) packetIndex);
                data[0] = 0x03;
                data[1] = byteNum[0];
                data[2] = byteNum[1];
                data[3] = byteBer[0];
                data[4] = byteBer[1];
                System.arraycopy(file, 0, data, 5, rowLength);
                LogUtils.debug("downfile {}", ByteUtils.byteArray2HexStringWithSpace(data));
                progressEntity.setProgress(Double.parseDouble(progressFormat.format((double) packetIndex /
                        (double) packetTotal * 100)));
                processEntity.updateProgress(progressEntity);
                sendCommand(data);
                downloadStage = 3;
            }
        } else if (downloadStage == 3) { /*下载结束，检测结果*/
            if (resultVarL0Entity == null) {
                if (firmwareListener != null) {
                    progressEntity.setState(1);
                    progressEntity.setProgress(Double.parseDouble(progressFormat.format((double) packetIndex /
                            (double) packetTotal * 100)));
                    processEntity.updateProgress(progressEntity);
                    firmwareListener.onUpdateCore(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    return;
                }
            }
            byte[] value = resultVarL0Entity.getVar();
            LogUtils.debug("download file result {} ", ByteUtils.byteArray2HexStringWithSpace(value));
            // Only a reply whose first byte is 0x03 is evaluated, and byte 3 holds the result. 0
            // means success, and 1 to 4 are failures that set state 1. Any other result byte keeps
            // the previous state but still reports UPDATE_FAIL.
            if (value[0] == 0x03) {
                if (value[3] == 0x00) {
                    progressEntity.setState(0);
                    LogUtils.debug("下载成功");
                } else if (value[3] == 0x01) {
                    progressEntity.setState(1);
                    LogUtils.debug("参数错误");
                } else if (value[3] == 0x02) {
                    progressEntity.setState(1);
                    LogUtils.debug("命令失败");
                } else if (value[3] == 0x03) {
                    progressEntity.setState(1);
                    LogUtils.debug("空间不足");
                } else if (value[3] == 0x04) {
                    progressEntity.setState(1);
                    LogUtils.debug("非法命令序列");
                }
                processEntity.updateProgress(progressEntity);
                // The final outcome goes to onUpdateCore, not onUpdatePosAppAndFirmware, matching
                // the failure callbacks in sendCoreFile.
                if (value[3] == 0x00) {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdateCore(OnUpdateFirmwareResultEnum.SUCCESS);
                    }
                } else {
                    if (firmwareListener != null) {
                        firmwareListener.onUpdateCore(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    }
                }
            }
        }
    }

}
