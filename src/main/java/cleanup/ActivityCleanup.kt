package cleanup

import android.app.Activity
import app.navigation2.AppUtils

/** What a screen leaves on its activity when its view goes: the soft keyboard it opened. */
object ActivityCleanup {
    /**
     * Only the keyboard is released; nothing else on the activity is touched.
     */
    fun release(activity: Activity) = AppUtils.hideKeyboard(activity)
}
