/*
 * Inserts an AllFileEntity through AllFileStore and returns the Long that the store's insert gives
 * back.
 */
package app.data

import app.db.entity.AllFileEntity
import javax.inject.Inject

class AllFilesInsertTask @Inject constructor(
    private val repository: AllFileStore
) {
    suspend operator fun invoke(entity: AllFileEntity): Long {
        return repository.insert(entity)
    }

}
