/*
 * Refreshes the favourite rows after a 500 ms pause, but skips it if the fragment or its activity
 * is gone by then.
 */
package app.settings

import com.ixviZa.ui.FavouriteFragment
import kotlinx.coroutines.delay

suspend fun FavouriteFragment.refreshRowsWithDelay500() {
    delay(500L)
    val hostActivity = activity ?: return
    if (hostActivity.isFinishing || hostActivity.isDestroyed || view == null || isAdded.not()) return
    refreshRows()
}
