/*
 * Holds a shared log tag built by Logger.tagWithPrefix for constraint tracking.
 */
package work.tracking

import androidx.work.Logger

internal abstract class WorkConstraintsTrackerTag {
  companion object {
    val TAG = Logger.tagWithPrefix("WorkConstraintsTracker")
  }
}
