/*
 * Passes an id to NewFileRepository.deleteById and returns nothing.
 */
package app.data

import javax.inject.Inject

class NewFileRemoveTask @Inject constructor(
    private val repository: NewFileRepository
) {
    suspend operator fun invoke(id: Long) {
        repository.deleteById(id)
    }
}
