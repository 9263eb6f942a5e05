/*
 * Runs a firmware over-the-air update through OtaEngine on a connected BluetoothGatt and reports
 * progress and outcome as OtaResult events. startUpdate checks the file, the connection and the
 * OTA service, wraps the gatt in a GattAdapter, registers on the bus and starts the engine. While
 * registered, incoming 6- or 8-byte DataEvents and WriteSuccessEvents are forwarded to the engine.
 * A background thread polls progress every 300 ms and ends the update at 100% or on a read error,
 * and a DeviceDisConnected ErrorEvent also stops it. The running flag is shared between the main
 * thread and the poller, and false means an update is active.
 */
package oaf.datahub.transport;

import android.bluetooth.BluetoothGatt;

import com.quintic.libota.GattAdapter;
import com.quintic.libota.OtaEngine;
import com.quintic.libota.bleGlobalVariables;

import java.io.File;

import oaf.datahub.protocol.OtaEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenvivio.DataEvent;
import org.fenvivio.ErrorEvent;
import org.fenvivio.Event;
import org.fenvivio.WriteSuccessEvent;

public class OtaManager {

    /**
     * One eagerly created instance is returned by getInstance.
     */
    private static OtaManager instance = new OtaManager();
    /**
     * true means idle; the poller loops only while it is false.
     */
    volatile boolean running = true;
    Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Filled by readProgress; entries 0, 1 and 2 become the OtaProgress arguments.
            int r[] = new int[8];
            while (!running) {
                try {
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!Thread.currentThread().isInterrupted()) {
                    if (engine.readProgress(r) == bleGlobalVariables.OtaResultCode.OTA_RESULT_SUCCESS) {
                        if (r.length > 3) {
                            int progress = r[0];
                            int curr = r[1];
                            int total = r[2];
                            final oaf.datahub.protocol.OtaProgress temp = new oaf.datahub.protocol.OtaProgress(progress,
                                    curr, total);

                            // Below 100 only an UPDATING result is posted; at 100 or more,
                            // UPDATING is followed by SUCCESS, the engine stops and setting
                            // running ends the loop.
                            if (progress < 100) {
                                EventBus.getDefault().post(new oaf.datahub.protocol.OtaResult(OtaEvent.ResultCode.RESULT_UPDATING,
                                        temp));
                            } else if (progress >= 100) {
                                EventBus.getDefault().post(new oaf.datahub.protocol.OtaResult(OtaEvent.ResultCode.RESULT_UPDATING,
                                        temp));
                                EventBus.getDefault().post(new oaf.datahub.protocol.OtaResult(OtaEvent.ResultCode.RESULT_SUCCESS,
                                        temp));
                                engine.stop();
                                running = true;
                            }
                        }
                    } else {
                        // A failed progress read posts ERR_OTHER with no progress and stops the
                        // update.
                        EventBus.getDefault().post(new oaf.datahub.protocol.OtaResult(OtaEvent.ResultCode.ERR_OTHER,
                                null));
                        engine.stop();
                        running = true;
                    }
                }
            }
            // Unregistering after the loop stops forwarding DataEvents and write completions to
            // the engine.
            unregisterBus();
        }
    };

    private BluetoothGatt gatt;
    private OtaEngine engine = new OtaEngine();

    /**
     * The isRegistered check keeps a repeated update from registering twice, which EventBus
     * rejects with an exception.
     */
    private void registerBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * running must be false before the thread starts, or the loop would exit on its first check.
     */
    private void startProgress() {
        running = false;
        new Thread(progressTask).start();
    }

    private void unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(oaf.datahub.protocol.NameEvent event) {
        if (event != null) {

            event.getName();
            // always ends in a NullPointerException
            throw null;
        }
    }

    public static OtaManager getInstance() {
        return instance;
    }

    private boolean isServiceAvailable() {
        // Requires both a gatt and the OTA service UUID on it.
        return (this.gatt != null) && (this.gatt.getService(bleGlobalVariables.OTA_SERVICE_UUID) != null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorEvent event) {
        // Setting running ends the poller at its next check, and clearing gatt makes a later
        // startUpdate report ERR_NOT_CONNECT.
        if (event.getErrorCode().equals(Event.ErrorCode.DeviceDisConnected)) {
            this.running = true;
            if (this.engine != null) {
                this.engine.stop();
                unregisterBus();
            }
            this.gatt = null;
        }
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /**
     * Checks run in order (file, connection, OTA service), and each failure posts its own
     * OtaResult code and returns.
     */
    public void startUpdate(String filePath) {
        if (!new File(filePath).exists()) {
            EventBus.getDefault().post(new oaf.datahub.protocol.OtaResult(OtaEvent.ResultCode.ERR_FILE_NOT_EXIST,
                    null));
            return;
        }
        if (this.gatt == null) {
            EventBus.getDefault().post(new oaf.datahub.protocol.OtaResult(OtaEvent.ResultCode.ERR_NOT_CONNECT, null));
            return;
        }
        if (!isServiceAvailable()) {
            EventBus.getDefault().post(new oaf.datahub.protocol.OtaResult(OtaEvent.ResultCode.ERR_NOT_SUPPORT_OTA,
                    null));
            return;
        }
        EngineAdapter adapter = new EngineAdapter();
        adapter.connectGatt(this.gatt);
        registerBus();
        // Marked active before startOta; if the start fails, running is restored and the bus
        // unregistered without posting an OtaResult.
        this.running = false;
        if (this.engine.startOta(filePath, adapter) == bleGlobalVariables.OtaResultCode.OTA_RESULT_SUCCESS) {
            startProgress();
            return;
        }
        this.running = true;
        unregisterBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataEvent event) {
        if (event != null) {
            // The engine gets its own copy of the event's array.
            byte[] bytes = event.getData().clone();
            // Only 6- or 8-byte payloads reach the engine; other data on the bus is ignored here.
            if (bytes != null && (bytes.length == 8 || bytes.length == 6)) {
                this.engine.handleData(bytes);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WriteSuccessEvent event) {
        if (this.engine != null) {
            this.engine.onWriteComplete();
        }
    }

    /**
     * Passes connectGatt straight through to GattAdapter.
     */
    private class EngineAdapter extends GattAdapter {
        @Override
        public boolean connectGatt(BluetoothGatt gatt) {
            return super.connectGatt(gatt);
        }
    }
}
