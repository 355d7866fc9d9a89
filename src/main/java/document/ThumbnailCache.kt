package document

import android.graphics.Bitmap

/** The pages' thumbnails (by page index), dropped when memory runs low. */
object ThumbnailCache {
    /**
     * Keyed only by page index from 0, so pages of different documents share keys.
     */
    val cache = HashMap<Int, Bitmap>()
}
