/*
 * Eagerly created singleton that feeds requests onward. authenticate turns a fixed identifier
 * string into ASCII bytes, logs them as hex and passes them with the CMD_AUTH code to
 * dispatchFrame, which posts them as a FrameEvent on the default EventBus. startOtaUpdate forwards
 * the file path to the OtaManager singleton.
 */
package oaf.datahub.protocol;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import oaf.datahub.transport.OtaManager;

import org.greenrobot.eventbus.EventBus;

public class AuthClient {

    private static AuthClient instance = new AuthClient();

    private AuthClient() {
    }

    private void dispatchFrame(byte[] header, byte[] payload) {
        EventBus.getDefault().post(new FrameEvent(header, payload));
    }


    public void startOtaUpdate(String filePath) {
        OtaManager.getInstance().startUpdate(filePath);
    }


    /**
     * Posts the terminal identifier frame.
     *
     * @param auth not used
     */
    public void authenticate(String auth) {
        byte[] frameType;

        frameType = PackageUtils.CMD_AUTH;
        byte[] bytes = ByteUtils.string2ASCIIByteArray("EXAMPLEPOS-K100");
        LogUtils.error("Auth:{}",ByteUtils.byteArray2HexStringWithSpace(bytes));

        dispatchFrame(frameType, bytes);

    }


    public static AuthClient getInstance() {
        return instance;
    }
}
