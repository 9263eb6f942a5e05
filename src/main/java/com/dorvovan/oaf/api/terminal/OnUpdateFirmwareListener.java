/*
 * Receives the result of a core or app-and-firmware update, and its progress along the way.
 */
package com.dorvovan.oaf.api.terminal;

public interface OnUpdateFirmwareListener {
    void onUpdateCore(OnUpdateFirmwareResultEnum result);

    void onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum result);

    void onUpdateProcess(UpdateProgressEntity updateProgressEntity);
}
