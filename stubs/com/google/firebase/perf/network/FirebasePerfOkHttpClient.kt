// Stand-in for Firebase Performance's OkHttp wrapper (Firebase is not served here): the call just
// runs; no trace is recorded or sent.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
