package b6

import android.util.Log

/** Debug lines of the ad code, written as "message value" under a tag. */
object LogHelper {
    @JvmStatic
    fun logMessage(message: String, value: String, tag: String) {
        // The message and value are joined with no space between them.
        Log.i(tag, "$message$value")
    }

    @JvmStatic
    fun logBoolean(message: String, value: Boolean, tag: String) {
        Log.i(tag, "$message$value")
    }
}
