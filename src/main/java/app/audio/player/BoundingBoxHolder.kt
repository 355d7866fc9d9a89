package app.audio.player

import android.graphics.Rect
import app.data.BoundingBoxStore

class BoundingBoxHolder(
    boundingBoxRepository: BoundingBoxStore,
    variant: Int
) {
    val boundingBoxRepository: BoundingBoxStore

    /**
     * The variant never changes the outcome; every value stores the given repository.
     */
    init {
        // Every variant keeps the repository the same way
        when (variant) {
            1 -> this.boundingBoxRepository = boundingBoxRepository
            else -> this.boundingBoxRepository = boundingBoxRepository
        }
    }

    /** The word boxes of the sentence being read, on its page, for the reader to draw. */
    companion object {
        @JvmField var activeBox: Rect? = null
        @JvmField val boxes = ArrayList<Rect>()
        @JvmField var pageIndex = -1
    }
}
