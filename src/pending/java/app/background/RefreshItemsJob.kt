/*
 * Signals loading on the main dispatcher, then loads every PDF on the IO dispatcher into the view
 * model's pdfs, and finally publishes on the main dispatcher.
 */
package app.background

import app.files.LoadAllPdfCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshItemsJob(
    private val target: AdViewModel,
    private val listener: ResultCallback,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) { LoadItemsAction(listener) }
        // pdfs is assigned before PublishItemsAction runs.
        target.pdfs = withContext(Dispatchers.IO) { LoadAllPdfCoroutine(target.checkFileTypeUseCase) }
        withContext(Dispatchers.Main) { PublishItemsAction(listener) }
    }
}
