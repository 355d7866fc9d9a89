/*
 * Gives bounding-box rows a suspend API: each call switches to Dispatchers.IO and runs a job
 * object that works on this store's boundingBoxDao database.
 */
package app.data

import app.data.entity.BoundingBoxData
import app.db.dao.BoundingBoxDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BoundingBoxStore(val boundingBoxDao: BoundingBoxDao) {
    @Suppress("UNCHECKED_CAST")
    suspend fun getBoundingBoxes(textId: Long) = withContext(Dispatchers.IO, DeleteCachedAudioJob(this, textId)) as List<BoundingBoxData>
    /**
     * The job's untyped result is cast to Long, so any other result type throws ClassCastException
     * here.
     */
    suspend fun insert(boundingBox: BoundingBoxData) = withContext(Dispatchers.IO, UpdateBoundingBoxJob(this, boundingBox)) as Long
    suspend fun delete(textId: Long) = withContext(Dispatchers.IO, DeleteBoundingBoxJob(this, textId))
}
