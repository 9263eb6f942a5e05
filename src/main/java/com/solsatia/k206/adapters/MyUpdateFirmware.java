/*
 * Implements the firmware-update listener with empty callbacks for core results, combined
 * app-and-firmware results and progress, so nothing here reacts to an update's outcome or
 * progress.
 */
package com.solsatia.k206.adapters;

import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareListener;
import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareResultEnum;
import com.dorvovan.oaf.api.terminal.UpdateProgressEntity;

public class MyUpdateFirmware implements OnUpdateFirmwareListener {
    @Override
    public void onUpdateCore(OnUpdateFirmwareResultEnum onUpdateFirmwareResultEnum) {

    }

    @Override
    public void onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum onUpdateFirmwareResultEnum) {

    }

    @Override
    public void onUpdateProcess(UpdateProgressEntity updateProgressEntity) {

    }
}
