package app.chat.tasks

import app.navigation2.AppUtils
import app.settings.DeleteChatSessionAgainstFileUseCase
import java.util.concurrent.CancellationException

class DeleteCacheEntryTask( // DeleteCacheEntryTask: cache cleanup task
    private val adapter: DeleteChatSessionAgainstFileUseCase, // DeleteCacheEntryTask: supplies the file repository
    private val key: String // DeleteCacheEntryTask: key of the entry to delete
) {
    private val logger = AppUtils // DeleteCacheEntryTask: logger
    /**
     * A missing key or a failed delete ends the same way: nothing is thrown and nothing is
     * returned.
     */
    suspend operator fun invoke() { // DeleteCacheEntryTask: invoke
        try {
            val repo = adapter.chatFileRepository // DeleteCacheEntryTask: file repository
            repo.deleteByKey(key) // DeleteCacheEntryTask: delete entry
        } catch (ce: CancellationException) { // DeleteCacheEntryTask: special-case cancellation
            throw ce // DeleteCacheEntryTask: rethrow cancellation
        } catch (e: Throwable) { // DeleteCacheEntryTask: unexpected error
            e.localizedMessage
            logger.logException(e, "ExceptionCaught", "tag", "", "initialMessage") // DeleteCacheEntryTask: log exception
        }
    }
}
