package com.dorvovan.oaf.api.printer;

/**
 * Each int method blocks until the terminal answers and returns its state.
 */
public interface Printer {
    int initPrinter();

    int appendPrnStr(String printString);

    void feedPaper(int point, int mode);

    int getStatus();

    int setConcentration(int concentration);

    int setLetterSpacing(int letterSpacing);

    int startPrint();
}
