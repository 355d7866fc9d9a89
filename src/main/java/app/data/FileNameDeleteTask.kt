/*
 * Returns the result of AllFileStore.getIdByNameExclude for the given name, unchanged.
 */
package app.data

import javax.inject.Inject

class FileNameDeleteTask @Inject constructor(
    private val repository: AllFileStore
) {
    suspend operator fun invoke(name: String) = repository.getIdByNameExclude(name)
}
