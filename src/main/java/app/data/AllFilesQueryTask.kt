/*
 * Passes an id to AllFileStore.getPdfNameExist and returns its result.
 */
package app.data

import javax.inject.Inject

class AllFilesQueryTask @Inject constructor(
    private val repository: AllFileStore
) {
    /**
     * This invoke is not an operator, so callers must write invoke(id).
     */
    suspend fun invoke(id: Int) = repository.getPdfNameExist(id)
}
