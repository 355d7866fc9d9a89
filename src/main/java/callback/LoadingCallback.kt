package callback

/** Hears a list load start and end, on the main thread. */
interface LoadingCallback {
    /**
     * Views may be touched directly in these calls, since they arrive on the main thread.
     */
    fun onLoadingStarted()
    fun onLoadingFinished()
    fun onLoadingCancelled()
}
