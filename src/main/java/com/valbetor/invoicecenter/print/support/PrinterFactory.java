/*
 * Picks a printer command set by device brand and wraps it in a formatter chosen by paper size.
 * getCmd reduces any brand containing "StarPrinter" or "XPrinter" to that name and caches one
 * command object per name in a static map shared by all callers. createFormatter returns the 80 mm
 * formatter for paper sizes containing "80" and the 58 mm one for all others, while
 * createDefaultFormatter always returns the 58 mm one.
 */
package com.valbetor.invoicecenter.print.support;

import android.util.Log;

import com.valbetor.baselibrary.data.protocol.PrinterInfo;

import java.util.HashMap;

public class PrinterFactory {
    private static HashMap<String, IPrinterCmd> cmdCache = new HashMap<>();


    public static IPrinterCmd getCmd(String model) {
        Log.d("printer model", "get cmd printer model:" + model);


        // Maps brand strings that contain a known name to that bare name, so all their variants
        // share one cached command object.
        if ("StarPrinter".equals(model) || (!StringUtils2.isBlank(model) && model.contains("StarPrinter"))) {
            model = "StarPrinter";
        } else if ("XPrinter".equals(model) || (!StringUtils2.isBlank(model) && model.contains("XPrinter"))) {
            model = "XPrinter";
        }

        IPrinterCmd cmd = null;
        if (!StringUtils2.isBlank(model) && cmdCache.containsKey(model)) {
            cmd = cmdCache.get(model);
        }

        // Only "StarPrinter" gets StarPrinterCmd; every other model, including XPrinter, null and
        // blank, gets PosPrinterCmd. Blank or null models are stored but never looked up, so they
        // get a new object on each call.
        if (cmd == null) {
            if ("StarPrinter".equals(model)) {
                cmd = new StarPrinterCmd();
            } else {
                cmd = new PosPrinterCmd();
            }

            cmdCache.put(model, cmd);
        }

        return cmd;
    }

    public static PrinterFormatter createFormatter(PrinterInfo printer) {


        IPrinterCmd cmd = getCmd(printer.getDeviceBrand());

        if (printer.getPaperSize().contains("80")) {
            return new ReceiptFormatter(cmd);
        }


        return new Paper58Formatter(cmd);
    }

    public static PrinterFormatter createDefaultFormatter(PrinterInfo printer) {
        IPrinterCmd cmd = getCmd(printer.getDeviceBrand());

        return new Paper58Formatter(cmd);
    }


}
