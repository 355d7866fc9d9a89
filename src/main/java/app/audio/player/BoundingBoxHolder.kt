package app.audio.player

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
}
