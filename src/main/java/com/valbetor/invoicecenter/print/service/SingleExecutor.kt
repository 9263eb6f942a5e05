/*
 * Wraps one shared single-thread executor, so queued print tasks run one at a time in submission
 * order and never overlap.
 */
package com.valbetor.invoicecenter.print.service

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SingleExecutor private constructor() {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        val instance: SingleExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SingleExecutor() }
    }

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
