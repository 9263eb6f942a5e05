// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// The built-in thermal printer. Appended items go into the current job as readable lines (text as
// is, two columns joined by a tab, "[image WxH ALIGN]", "[barcode FORMAT content]"); startPrint
// hands the job to the printer's own thread, which keeps it in the printed list and then reports 0
// through OnPrintListener on that thread, as the device does. getPrintedJobs() is the stand-in's
// window onto the paper (not a member the app calls).
package com.dorvovan.oaf.apiv3.device.printer;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Printer {
    private static final int PRINTER_BUSY = -1004;

    private final ExecutorService printThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "N5Printer");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger jobsInHand = new AtomicInteger();
    private final List<List<String>> printed = Collections.synchronizedList(new ArrayList<List<String>>());
    private List<String> job = new ArrayList<>();
    private Typeface typeface;
    private GrayLevelEnum gray;
    private int letterSpacing;

    public void initPrinter() {
        job = new ArrayList<>();
        typeface = null;
        gray = null;
        letterSpacing = 0;
    }

    /** 0 when idle, -1004 (busy) while a job is being printed. */
    public int getStatus() {
        return jobsInHand.get() > 0 ? PRINTER_BUSY : 0;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setGray(GrayLevelEnum gray) {
        this.gray = gray;
    }

    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void appendPrnStr(String text, int fontSize, AlignEnum align, boolean bold) {
        job.add(text.equals("\n") ? "" : text);
    }

    public void appendPrnStr(String text, FontEntity font, AlignEnum align) {
        job.add(text.equals("\n") ? "" : text);
    }

    public void appendPrnStr(String left, String right, int fontSize, boolean bold) {
        job.add((left == null ? "" : left) + "\t" + (right == null ? "" : right));
    }

    /** Only the size is read, so the caller may recycle the bitmap as soon as this returns. */
    public void appendImage(Bitmap bitmap, AlignEnum align) {
        job.add("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + align + "]");
    }

    public void appendBarcode(String content, int height, int spacing, int width, BarcodeFormatEnum format,
                              AlignEnum align, boolean showText) {
        job.add("[barcode " + format + " " + content + "]");
        if (showText) {
            job.add(content);
        }
    }

    public void startPrint(boolean rollPaper, final OnPrintListener listener) {
        final List<String> lines = job;
        job = new ArrayList<>();
        jobsInHand.incrementAndGet();
        printThread.execute(() -> {
            printed.add(Collections.unmodifiableList(lines));
            jobsInHand.decrementAndGet();
            listener.onPrintResult(0);
        });
    }

    /** Every job printed so far, oldest first (stand-in only). */
    public List<List<String>> getPrintedJobs() {
        synchronized (printed) {
            return new ArrayList<>(printed);
        }
    }
}
