/*
 * Outcome of deleting records, reported to OnStorageListener.onDeleteRecordResult.
 */
package com.dorvovan.oaf.api.storage;

public enum DeleteRecordResultEnum {
    SUCCESS, OTHER_ERROR
}
