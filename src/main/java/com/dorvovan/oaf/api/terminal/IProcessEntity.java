/*
 * Receives firmware update progress as an UpdateProgressEntity.
 */
package com.dorvovan.oaf.api.terminal;

public interface IProcessEntity {
    void updateProgress(UpdateProgressEntity progressEntity);
}
