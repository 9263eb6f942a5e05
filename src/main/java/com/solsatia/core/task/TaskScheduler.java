/*
 * Runs work off the main thread on a cached pool and hands Task results back on the main thread.
 * Print work goes to a single thread that runs jobs one at a time in submission order.
 */
package com.solsatia.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread. Log writes go through their own single thread so they stay in
 * order.
 */
public class TaskScheduler {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final ExecutorService PRINTER = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        WORKERS.execute(runnable);
    }

    public static <T> void execute(final Task<T> task) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                // Any Exception from doInBackground is printed and swallowed, so onSuccess still
                // runs, with null.
                try {
                    result = task.doInBackground();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final T value = result;
                // Posting to a Handler on the main looper makes onSuccess run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        task.onSuccess(value);
                    }
                });
            }
        });
    }

    public static void executePrint(Runnable runnable) {
        PRINTER.execute(runnable);
    }
}
