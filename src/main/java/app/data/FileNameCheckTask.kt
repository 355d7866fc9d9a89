/*
 * Asks AllFileStore.checkAudioNameExists about a file name and returns its answer.
 */
package app.data

import javax.inject.Inject

class FileNameCheckTask @Inject constructor(
    private val repository: AllFileStore
) {
    suspend operator fun invoke(fileName: String) = repository.checkAudioNameExists(fileName)
}
