/*
 * Inserts a NewFileEntity through NewFileRepository and drops the insert's result, so callers get
 * Unit.
 */
package app.data

import app.db.entity.NewFileEntity
import javax.inject.Inject

class NewFileInsertTask @Inject constructor(
    private val repository: NewFileRepository
) {
    suspend operator fun invoke(entity: NewFileEntity) {
        repository.insert(entity)
    }
}
