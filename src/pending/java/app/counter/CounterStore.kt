/*
 * Backs CounterSource with a lease for critical sections, a count held in an AtomicInteger and a
 * DataStore built on an ActionDispatcher. runLocked hands its block the tryAcquire result.
 * runTransaction calls acquire first and releases in finally.
 */
package app.counter

import app.lease.Lease
import app.lease.LeaseFactory
import app.ui.flow.DataStore
import app.ui.flow.DataStoreImpl
import com.facebook.internal.g_2
import java.util.concurrent.atomic.AtomicInteger

class CounterStore(
    filePath: String
) : CounterSource {

    val mutex: Lease = LeaseFactory.create()

    val counter = g_2(1)

    val store: DataStore =
        DataStoreImpl(
            ActionDispatcher(2, null)
        )

    override suspend fun <R : Any?> runLocked(
        block: suspend (Boolean) -> R
    ): R {

        var acquired = false

        try {
            acquired = mutex.tryAcquire()
            return block(acquired)
        } finally {
            // Release is skipped when tryAcquire returned false or threw, so this method releases
            // only a lease it obtained.
            if (acquired) {
                mutex.release(null)
            }
        }
    }

    override suspend fun incrementCounter(): Int {
        // The atomic increment returns the updated value, so concurrent callers each get a
        // distinct count.
        return (counter.b as AtomicInteger).incrementAndGet()
    }

    override suspend fun currentCount(): Int {
        return (counter.b as AtomicInteger).get()
    }

    override suspend fun <T> runTransaction(
        block: suspend () -> T
    ): T {
        mutex.acquire()

        try {
            return block()
        } finally {
            mutex.release(null)
        }
    }

    override fun getStore(): DataStore {
        return store
    }
}
