/*
 * Adds a suppressed exception through Throwable.addSuppressed unless the known SDK version is
 * below 19, in which case the base handling runs; an unknown version takes the Throwable path.
 */
package util

import platform.PlatformSupport

open class ThrowableSuppressor() : PlatformSupport(0) {

    constructor(ignored: Int) : this()

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkVersion = SdkVersionHolder.version
        // older runtimes fall back to the base implementation
        if (sdkVersion != null && sdkVersion < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
