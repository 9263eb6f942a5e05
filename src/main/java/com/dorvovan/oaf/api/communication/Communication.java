/*
 * Entry point to a payment terminal: open the link, scan for and connect to a Bluetooth device,
 * then fetch one handler per feature. Scan results and connection changes come back through
 * listeners, while getConnectionStatus answers at once.
 */
package com.dorvovan.oaf.api.communication;

import android.content.Context;
import com.dorvovan.oaf.api.beeper.Beeper;
import com.dorvovan.oaf.api.cardReader.CardReader;
import com.dorvovan.oaf.api.display.Display;
import com.dorvovan.oaf.api.emv.EmvHandler;
import com.dorvovan.oaf.api.iccard.ICCardHandler;
import com.dorvovan.oaf.api.pinpad.PinPad;
import com.dorvovan.oaf.api.printer.Printer;
import com.dorvovan.oaf.api.storage.Storage;
import com.dorvovan.oaf.api.terminal.Terminal;
import org.fenvivio.Event;

/**
 * Opens the link to the terminal and hands out one interface per terminal feature.
 */
public interface Communication {
    void open(Event.ConnectType connectType, Context context);

    void close();

    void startScanner(OnDeviceScannerListener deviceScannerListener);

    void stopScanner();

    /**
     * Connection success, loss or a required update are reported to connectListener.
     */
    void startConnect(String deviceID, OnDeviceConnectListener connectListener);

    void disConnect(OnDeviceConnectListener connectListener);

    boolean getConnectionStatus();

    Terminal getTerminal();

    CardReader getCardReader();

    EmvHandler getEmvHandler();

    PinPad getPinPad();

    Display getDisplay();

    Printer getPrinter();

    Storage getStorage();

    Beeper getBeeper();

    ICCardHandler getICCard();
}
