/*
 * Inserts a FolderRecord via FolderRepository, which runs the DAO insert on the IO dispatcher, and
 * returns the resulting Long.
 */
package app.data

import app.db.entity.FolderRecord
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FolderRecordInsertUseCase @Inject constructor(
    private val repository: FolderRepository
) {
    suspend operator fun invoke(entity: FolderRecord): Long {
        return repository.insertFolder(entity)
    }

}
