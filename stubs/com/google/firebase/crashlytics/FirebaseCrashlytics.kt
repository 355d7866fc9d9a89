// Stand-in for Firebase Crashlytics (Firebase is not served here): logs and recorded exceptions
// are taken and dropped; nothing is reported.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    fun log(message: String) {}
    fun recordException(throwable: Throwable) {}
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {}

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
