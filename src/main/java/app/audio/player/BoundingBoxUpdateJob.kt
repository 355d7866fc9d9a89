/*
 * Stores one bounding box for a text. run reads the repository from the use case and packs the
 * constructor values into a BoundingBoxData. It then hands the repository and that data to
 * UpdateBoundingBoxJob on the IO dispatcher.
 */
package app.audio.player

import app.data.UpdateBoundingBoxJob
import app.data.entity.BoundingBoxData
import app.textops.ManageTaskWithTextUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BoundingBoxUpdateJob(
    private val boundingBoxHolder: ManageTaskWithTextUseCase,
    private val confidence: Float,
    private val timestamp: Long,
    private val paddingLeft: Int,
    private val paddingTop: Int,
    private val paddingRight: Int,
    private val paddingBottom: Int
) {
    suspend fun run(): Any? {
        val repository = boundingBoxHolder.boundingBoxRepository
        // boundingBoxId is 0 on every call. confidence goes in as scale, timestamp as textId, and
        // the four padding values become the box edges.
        val boxData = BoundingBoxData(
            boundingBoxId = 0L,
            scale = confidence,
            textId = timestamp,
            left = paddingLeft,
            top = paddingTop,
            right = paddingRight,
            bottom = paddingBottom
        )
        return withContext(Dispatchers.IO, UpdateBoundingBoxJob(repository, boxData))
    }
}
