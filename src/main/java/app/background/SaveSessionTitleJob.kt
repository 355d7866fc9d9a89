/*
 * Runs DeleteChatCall on the IO dispatcher with the view model's title, but only when that title
 * is non-null and not blank.
 */
package app.background

import app.chat.tasks.DeleteChatCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveSessionTitleJob(private val viewModel: SelectionViewModel) {
    suspend fun run() {
        val title = viewModel.title ?: return
        if (title.isNotBlank() && title.length > 0) {
            withContext(Dispatchers.IO) { DeleteChatCall(viewModel.deps, title).invoke() }
        }
    }
}
