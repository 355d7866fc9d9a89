package app.navigation

/** Told that a document's thumbnail has been written (app.ocr.writeThumbnail). */
fun interface ThumbnailCallback {
    fun FileNameUpdater()
}
