// Stand-in for Google Play's in-app review (com.google.android.play:review). The real client asks the
// Play Store app, which a device here does not have, so its request always fails. This one completes
// the flow without showing a dialog: the request gives a ReviewInfo and the launch completes at once,
// both on the main thread, as the real tasks do.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors

class ReviewInfo internal constructor()

interface ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo>
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?>
}

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = object : ReviewManager {
        // This never fails here; the Play client's request can fail.
        override fun requestReviewFlow(): Task<ReviewInfo> = completed(ReviewInfo())
        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> = completed(null)
    }

    private fun <T> completed(value: T): Task<T> {
        val source = TaskCompletionSource<T>()
        TaskExecutors.MAIN_THREAD.execute { source.setResult(value) }
        return source.task
    }
}
