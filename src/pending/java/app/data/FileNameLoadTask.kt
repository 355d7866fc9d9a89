/*
 * Hands a name to AllFileStore.updateNameTimestamp and returns Unit, whatever that call yields.
 */
package app.data

import javax.inject.Inject

class FileNameLoadTask @Inject constructor(
    private val repository: AllFileStore
) {
    suspend operator fun invoke(name: String) {
        repository.updateNameTimestamp(name)
    }
}
