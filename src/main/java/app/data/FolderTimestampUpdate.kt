/*
 * Stores a last-opened timestamp string for a folder id through
 * FolderRepository.updateLastOpenedDate, passing the string on unchanged.
 */
package app.data

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FolderTimestampUpdate @Inject constructor(
    private val repository: FolderRepository
) {
    suspend operator fun invoke(id: Long, timestamp: String) {
        repository.updateLastOpenedDate(id, timestamp)
    }
}
