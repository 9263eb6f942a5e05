// Stand-in for the Quintic BLE OTA library (com.quintic.libota, vendor device SDK, not served by
// the registry): only the members this app calls. The firmware file is sent in 20-byte packets
// through the GattAdapter, the next packet after each write completes; progress counts the bytes
// written. Device replies (handleData) are not part of this stand-in's protocol and are ignored.
package com.quintic.libota;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class OtaEngine {

    private static final int PACKET = 20;

    private byte[] image;
    private int sent;
    private GattAdapter adapter;
    private boolean failed;

    public synchronized bleGlobalVariables.OtaResultCode startOta(String path, GattAdapter adapter) {
        try {
            image = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return bleGlobalVariables.OtaResultCode.OTA_RESULT_FAILED;
        }
        this.adapter = adapter;
        sent = 0;
        failed = false;
        sendNext();
        return failed ? bleGlobalVariables.OtaResultCode.OTA_RESULT_FAILED
                : bleGlobalVariables.OtaResultCode.OTA_RESULT_SUCCESS;
    }

    /** result[0] = percent, result[1] = bytes sent, result[2] = total bytes. */
    public synchronized bleGlobalVariables.OtaResultCode readProgress(int[] result) {
        if (image == null || failed) {
            return bleGlobalVariables.OtaResultCode.OTA_RESULT_FAILED;
        }
        result[0] = image.length == 0 ? 100 : (int) (100L * sent / image.length);
        result[1] = sent;
        result[2] = image.length;
        return bleGlobalVariables.OtaResultCode.OTA_RESULT_SUCCESS;
    }

    public synchronized void handleData(byte[] data) {
    }

    public synchronized void onWriteComplete() {
        if (image != null && !failed && sent < image.length) {
            sent = Math.min(sent + PACKET, image.length);
            if (sent < image.length) {
                sendNext();
            }
        }
    }

    public synchronized void stop() {
        image = null;
        adapter = null;
    }

    private void sendNext() {
        int end = Math.min(sent + PACKET, image.length);
        byte[] packet = new byte[end - sent];
        System.arraycopy(image, sent, packet, 0, packet.length);
        if (image.length > 0 && !adapter.write(packet)) {
            failed = true;
        }
    }
}
