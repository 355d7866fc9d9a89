/*
 * Runs the given block on the main thread from a suspend caller.
 */
package app.background

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ViewRefresher(block: () -> Unit) {
    withContext(Dispatchers.Main) {
        block()
    }
}
