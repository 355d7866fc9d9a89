@file:JvmName("AFc1kSDK")

package com.appsflyer.internal

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// Shared executor, created on first use
private val sharedExecutorLazy: Lazy<ExecutorService> =
    lazy { getCurrencyIso4217Code() }

fun getMediationNetwork(): ExecutorService = sharedExecutorLazy.value

/**
 * Each call creates a new executor.
 */
fun getRevenue(): ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

fun getMonetizationNetwork(): ScheduledExecutorService = Executors.newScheduledThreadPool(1)

fun getCurrencyIso4217Code(): ExecutorService {
    // SynchronousQueue holds no tasks, so each submit needs a free or new thread, up to four.
    // corePoolSize 1, maximumPoolSize 4, keepAliveTime 30 s
    val executor = ThreadPoolExecutor(1, 4, 30L, TimeUnit.SECONDS, SynchronousQueue())
    // With a core size of 1, this lets even the last idle thread exit after 30 seconds, so the
    // pool can shrink to zero threads.
    executor.allowCoreThreadTimeOut(true)
    return executor
}
