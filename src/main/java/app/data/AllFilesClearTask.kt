/*
 * Forwards an invocation to AllFileStore.deleteAll and returns its result.
 */
package app.data

import javax.inject.Inject

class AllFilesClearTask @Inject constructor(
    private val repository: AllFileStore
) {
    suspend operator fun invoke() = repository.deleteAll()
}
