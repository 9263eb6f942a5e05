// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// The terminal: one of each device, the same objects on every call.
package com.dorvovan.oaf.apiv3;

import com.dorvovan.oaf.apiv3.device.beeper.Beeper;
import com.dorvovan.oaf.apiv3.device.pinpad.PinPad;
import com.dorvovan.oaf.apiv3.device.printer.Printer;
import com.dorvovan.oaf.apiv3.device.reader.CardReader;
import com.dorvovan.oaf.apiv3.device.scanner.Scanner;
import com.dorvovan.oaf.apiv3.emv.EmvHandler;

import java.util.HashMap;
import java.util.Map;

public class DeviceEngine {
    private final Scanner scanner = new Scanner();
    private final CardReader cardReader = new CardReader();
    private final Printer printer = new Printer();
    private final PinPad pinPad = new PinPad();
    private final Beeper beeper = new Beeper();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final Map<String, EmvHandler> emvHandlers = new HashMap<>();

    public Scanner getScanner() {
        return scanner;
    }

    public CardReader getCardReader() {
        return cardReader;
    }

    /** One EMV kernel (with its own AIDs and CAPKs) per app id. */
    public synchronized EmvHandler getEmvHandler(String appId) {
        EmvHandler handler = emvHandlers.get(appId);
        if (handler == null) {
            handler = new EmvHandler(appId);
            emvHandlers.put(appId, handler);
        }
        return handler;
    }

    public Printer getPrinter() {
        return printer;
    }

    public PinPad getPinPad() {
        return pinPad;
    }

    public Beeper getBeeper() {
        return beeper;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
