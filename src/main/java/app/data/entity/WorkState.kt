package app.data.entity

/** The states a `CachedAudio` row's status column takes while its audio is requested and downloaded. */
enum class WorkState {
    /**
     * API_* states track the audio request, DOWNLOAD_* the download.
     */
    ENQUEUED, API_LOADING, API_LOADED, API_FAILED,
    DOWNLOAD_IN_PROGRESS, DOWNLOAD_COMPLETED, DOWNLOAD_FAILED, LOCAL_LOCALE_REQUIRED,
    SUCCEEDED, FAILED, CANCELLED
}
