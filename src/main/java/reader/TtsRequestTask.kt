package reader

import android.util.Log
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity
import com.ixviZa.retrofit.tts.PdfTextModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient
import speech.SpeechQueue

/**
 * Asks the speech service to read [text]; its answer goes to the queued items of that text, and
 * the screen is told (which asks for the next text and starts playing the first). A failure that
 * is no cancel stops reading with a message. Answers that come after the speak dialog closed are dropped.
 */
class TtsRequestTask(
    private val activity: DocumentActivity,
    private val model: PdfTextModel,
    private val text: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val call = ApiClient.tts(activity).sendText(model)
        // Kept in ApiClient.currentCall, where the next request replaces it.
        ApiClient.currentCall = call
        val response = try {
            // execute() blocks. body() is null for a response that is not a success, and that
            // counts as a failure, just as an exception does.
            call.execute().body()
        } catch (e: Exception) {
            Log.e("api_response_checker", "tts: $e")
            null
        }
        withContext(Dispatchers.Main) {
            // The speech is for reading aloud: once the speak dialog is closed there is nothing to play.
            if (!activity.isActivityAlive() || call.isCanceled || activity.highlightDialog?.isShowing != true) return@withContext
            // Reached only when the call was not cancelled, so a null here is a real failure.
            if (response == null) {
                activity.showMessage(activity.getString(R.string.network_error), false)
                activity.closeSpeakDialog()
                return@withContext
            }
            SpeechQueue.itemsByPage.values.forEach { items ->
                items.filter { it.text == text && it.response == null }.forEach {
                    it.response = response
                    it.subtitles = response.data.subtitles
                }
            }
            // Called only after the items hold their speech.
            DocumentActivity.onResultFetched(activity, 1)
        }
    }
}
