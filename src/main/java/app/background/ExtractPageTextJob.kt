/*
 * Extracts the text of the pages that manageTaskUseCase returns for the current document and start
 * page, doing so on the IO dispatcher; if there are no such pages, it saves the start page on the
 * main dispatcher instead.
 */
package app.background

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExtractPageTextJob(
    private val owner: TtsUseCase,
    private val startPage: Int,
) {
    suspend fun run() {
        val tts = owner
        // With no document (its allFiles id), nothing is extracted or saved.
        val number = tts.pdfId ?: return
        val currentPage = number.toInt()
        val argPairList = tts.manageTaskUseCase.getPages(currentPage, startPage)
        // An empty page list skips extraction entirely.
        if (argPairList.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                ExtractionSyncCoroutine(tts, argPairList, startPage).run()
            }
        } else {
            withContext(Dispatchers.Main) { SavePageAction(tts, startPage) }
        }
    }
}
