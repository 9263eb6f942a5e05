/*
 * Starts and stops BLE scanning through whichever API the running Android version offers. From
 * Lollipop on it uses the callback-based BluetoothLeScanner, from API 18 up to Lollipop it uses
 * the adapter's startLeScan and stopLeScan, and below 18 it does nothing. The constructor picks
 * the matching callback once, so the start and stop methods take the same version branch and hand
 * the same object back. Found devices leave through the callbacks as EventBus posts, not as return
 * values.
 */
package com.dorvovan.libble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.os.Build;

import com.dorvovan.common.LogUtils;

import java.util.UUID;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleStateHelper {

    /**
     * The legacy callback compares found device names against this value and stops the scan itself
     * on a match.
     */
    String deviceName = "";

    private ScanCallback scanCallback;
    BluetoothAdapter.LeScanCallback leScanCallback;

    BluetoothAdapter adapter;

    public BleStateHelper() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanCallback = new BleScanCallback(this);
        } else if (android.os.Build.VERSION.SDK_INT >= 18) {
            leScanCallback = new LegacyLeScanCallback(this);
        }
    }

    public void startScan2() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            // getBluetoothLeScanner returns null while Bluetooth is off, so the scan is abandoned
            // with only a log line.
            if (scanner == null) {
                LogUtils.error("startScan fail!");
                return;
            }
            scanner.startScan(scanCallback);
        } else if (android.os.Build.VERSION.SDK_INT >= 18) {
            UUID[] services = new UUID[]{Nin.SERVICE_INFO[0], Nin.SERVICE_IAP_INFO[0]};
            if (!adapter.startLeScan(leScanCallback)) {
                LogUtils.error("startLeScan fail!");
                adapter.stopLeScan(leScanCallback);
            }
        }
    }

    public void stopScan2() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The scanner can be null here too; both catches fall back to cancelDiscovery and log.
            try {
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
            } catch (NullPointerException e) {
                adapter.cancelDiscovery();
                LogUtils.error("stopScan device -> NullPointerException.");
            } catch (Exception e) {
                adapter.cancelDiscovery();
                LogUtils.error("stopScanner device -> Exception.");
            }
        } else if (android.os.Build.VERSION.SDK_INT >= 18) {
            adapter.stopLeScan(leScanCallback);
        }
    }
}
