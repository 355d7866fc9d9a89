package app.chat.tasks

import app.navigation2.AppUtils
import app.settings.DeleteChatSessionAgainstFileUseCase
import java.util.concurrent.CancellationException

/**
 * CacheExpiryTask
 *
 * Asks the file repository to clear expired cache entries;
 * errors other than cancellation are logged and swallowed.
 */
class CacheExpiryTask(
    private val adapter: DeleteChatSessionAgainstFileUseCase, // CacheExpiryTask: supplies the file repository
    private val delayMillis: Long // CacheExpiryTask: passed to the repository
) {
    private val logger = AppUtils // CacheExpiryTask: logger
    /**
     * The expiry rule lives in the repository; delayMillis is passed through unchanged.
     */
    suspend operator fun invoke() { // CacheExpiryTask: invoke
        try {
            val repo = adapter.chatFileRepository // CacheExpiryTask: file repository
            repo.clearExpired(delayMillis) // CacheExpiryTask: clear expired entries
        } catch (ce: CancellationException) { // CacheExpiryTask: special-case cancellation
            throw ce // CacheExpiryTask: rethrow cancellation
        } catch (e: Throwable) { // CacheExpiryTask: unexpected error
            e.localizedMessage
            logger.logException(e, "ExceptionCaught", "tag", "", "initialMessage") // CacheExpiryTask: log exception
        }
    }
}
