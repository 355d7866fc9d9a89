/*
 * Returns whatever NewFileRepository.getAll loads on the IO dispatcher.
 */
package app.data

import javax.inject.Inject

class NewFileLoadTask @Inject constructor(
    private val repository: NewFileRepository
) {
    suspend operator fun invoke() = repository.getAll()
}
