@file:JvmName("AFc1kSDK")

package com.appsflyer.internal

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit
import uf.k
import uf.l

// Shared executor, created on first use
private val sharedExecutorLazy: k<ExecutorService> =
    l.b { getCurrencyIso4217Code() }

fun getMediationNetwork(): ExecutorService = sharedExecutorLazy.value

/**
 * Each call creates a new executor.
 */
fun getRevenue(): ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

fun getMonetizationNetwork(): ScheduledExecutorService = Executors.newScheduledThreadPool(1)

fun getCurrencyIso4217Code(): ExecutorService {
    // SynchronousQueue holds no tasks, so each submit needs a free or new thread, up to four.
    val executor = AFc1jSDK(
        corePoolSize = 1,
        maximumPoolSize = 4,
        keepAliveTime = 30L,
        unit = TimeUnit.SECONDS,
        workQueue = SynchronousQueue()
    )
    // With a core size of 1, this lets even the last idle thread exit after 30 seconds, so the
    // pool can shrink to zero threads.
    executor.allowCoreThreadTimeOut(true)
    return executor
}
