package com.solsatia.core.task;

/**
 * Work for TaskScheduler: doInBackground runs on a worker thread, onSuccess then gets its result on
 * the main thread (null if doInBackground threw).
 */
public abstract class Task<T> {

    public abstract T doInBackground();

    public abstract void onSuccess(T result);
}
