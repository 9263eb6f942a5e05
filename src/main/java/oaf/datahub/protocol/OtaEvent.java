package oaf.datahub.protocol;

/**
 * Outcome codes of a BLE firmware update, carried by OtaResult.
 */
public class OtaEvent {

    public enum ResultCode {
        RESULT_SUCCESS, RESULT_UPDATING, ERR_FILE_NOT_EXIST, ERR_NOT_CONNECT, ERR_NOT_SUPPORT_OTA, ERR_OTHER
    }
}
