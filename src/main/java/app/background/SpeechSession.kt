package app.background

import app.audio.player.SentenceExtractor
import app.tts.ResourceInfo
import com.ixviZa.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The steps of reading aloud that ProcessTasksCoroutine and ExtractPageTextJob hand on to the
// reader's view model (TtsUseCase), each on the main thread.

/** ProcessTasksCoroutine reads a page with the reader's read-aloud view model as its session. */
typealias DownloadSession = TtsUseCase

/** The page's sentences are all read (or it has none): reading goes on to the next page, or ends. */
fun FinishSessionCoroutine(session: DownloadSession) = session.finishPage()

/** The sentence to read is past the page's last one: the page is done. */
fun ProcessTasksFallback(session: DownloadSession) = session.finishPage()

/** The sentence has no audio row (the request queue dropped it): it is queued again and waited for. */
fun MissingAudioCoroutine(session: DownloadSession) = session.requeueSentence()

/** The speech service failed the sentence, or could not be reached. */
fun ErrorSessionCoroutine(session: DownloadSession) = session.fail(R.string.something_wrong)

/** The device's own speech can't read the sentence's language. */
fun FailSessionCoroutine(session: DownloadSession, @Suppress("UNUSED_PARAMETER") language: String) =
    session.fail(R.string.language_not_support)

/** The sentence's audio did not come within two minutes. */
fun TimeoutSessionCoroutine(session: DownloadSession) = session.fail(R.string.something_wrong)

/** The sentence's audio is still on its way. */
fun RetryCoroutine(session: DownloadSession) {
    // Only the loading flag is raised; the sentence being read and the player stay as they are.
    session.loading.value = true
}

/** The sentence's audio is here: it plays, and its text becomes the sentence spoken. */
fun ContinueWithAudio(
    session: DownloadSession,
    file: File,
    text: String,
    @Suppress("UNUSED_PARAMETER") showBoundingBoxes: Boolean,
    @Suppress("UNUSED_PARAMETER") voice: ResourceInfo
) = session.play(file, text)

/**
 * A page with no sentences stored under the text settings now chosen: the reader gives its text,
 * which is split into sentences and stored, and the page is loaded as ExtractPageTextJob loads one.
 * A page without text is read from its picture (TtsUseCase.readPageImage); one with neither (or
 * past the last) loads with no sentences.
 */
suspend fun SavePageAction(tts: TtsUseCase, page: Int) {
    // Without an open PDF, nothing is extracted, stored or loaded.
    val pdfId = tts.pdfId ?: return
    // pageText is called here, on the caller's thread, before the switch to IO. A page outside 0
    // until pageCount gets no text and no picture.
    val text = if (page in 0 until tts.pageCount) tts.pageText?.invoke(page).orEmpty() else ""
    // The picture is asked for only when the page's text is blank.
    val picture = if (text.isBlank() && page in 0 until tts.pageCount) tts.pageImage?.invoke(page) else null
    withContext(Dispatchers.IO) {
        val items = when {
            text.isNotBlank() -> SentenceExtractor(tts, text, pdfId, page).extractTextLocally()
            picture != null -> tts.readPageImage(pdfId, page, picture)
            else -> emptyList()
        }
        // This runs even when there are no sentences, so the page still loads and reading can move
        // on or end.
        ExtractionSyncCoroutine(tts, items, page).run()
    }
}
