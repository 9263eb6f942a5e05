package oaf.datahub.protocol;

/**
 * getOta returns the OtaProgress argument and getResultCode the OtaEvent.ResultCode argument.
 */
public class OtaResult {
    OtaEvent.ResultCode ota;
    OtaProgress resultCode;

    public OtaResult(OtaEvent.ResultCode ota, OtaProgress resultCode) {
        this.resultCode = resultCode;
        this.ota = ota;
    }

    public OtaProgress getOta() {
        return resultCode;
    }

    public OtaEvent.ResultCode getResultCode() {
        return ota;
    }
}
