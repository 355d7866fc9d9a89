/*
 * Processes the session's current text item: it cleans the text, picks a voice, then checks the
 * cached-audio repository about once a second until that item's audio is downloaded, has failed,
 * is missing, or two minutes have passed. Once the audio is ready, it gathers the texts and
 * bounding boxes and passes the audio file to ContinueWithAudio. Every return first switches to
 * Dispatchers.Main to call the session outcome function. BoundingBoxHolder is shared global state
 * that is reset on every call before it is refilled.
 */
package app.background

import android.graphics.Rect
import android.os.Build
import app.audio.player.BoundingBoxHolder
import app.data.entity.CachedAudio
import app.data.entity.WorkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File

suspend fun CoroutineScope.ProcessTasksCoroutine(session: DownloadSession) {
    if (session.textContents.isEmpty()) {
        withContext(Dispatchers.Main) { FinishSessionCoroutine(session) }
        return
    }

    // An index past the end of the list leads to ProcessTasksFallback instead of throwing.
    val currentTextContent = session.textContents.getOrNull(session.index) ?: run {
        withContext(Dispatchers.Main) { ProcessTasksFallback(session) }
        return
    }

    // The start time is taken before cleaning and voice selection, so their time counts toward the
    // two-minute limit.
    val startTime = System.currentTimeMillis()
    val text = session.cleanTextUseCase.cleanedTtsAudio(session.fileKey, currentTextContent)
    val resourceInfo = session.voiceSelector.selectVoice(currentTextContent, session.fileKey)

    // If the scope was cancelled, this throws CancellationException before the repository is
    // queried.
    ensureActive()
    var cachedAudio: CachedAudio? =
        session.cachedAudioRepository.getCachedAudio(currentTextContent.textId, text, resourceInfo.name)

    val file: File
    while (true) {
        // A null lookup result, whether on the first check or on any retry, ends the session
        // through MissingAudioCoroutine.
        val audio = cachedAudio ?: run {
            withContext(Dispatchers.Main) { MissingAudioCoroutine(session) }
            return
        }

        // Unknown status names are treated as still queued
        val state = try {
            WorkState.valueOf(audio.status)
        } catch (e: Exception) {
            WorkState.ENQUEUED
        }

        when (state) {
            WorkState.DOWNLOAD_COMPLETED -> {
                file = File(audio.audioPath)
                break
            }
            WorkState.API_FAILED, WorkState.DOWNLOAD_FAILED -> {
                withContext(Dispatchers.Main) { ErrorSessionCoroutine(session) }
                return
            }
            // The device's own speech could not read the sentence's language.
            WorkState.LOCAL_LOCALE_REQUIRED -> {
                withContext(Dispatchers.Main) { FailSessionCoroutine(session, text) }
                return
            }
            else -> {
                // Give up after waiting two minutes for the audio
                if (System.currentTimeMillis() - startTime > 120000) {
                    withContext(Dispatchers.Main) { TimeoutSessionCoroutine(session) }
                    return
                }
                withContext(Dispatchers.Main) { RetryCoroutine(session) }
                delay(1000)
                ensureActive()
                cachedAudio = session.cachedAudioRepository.getCachedAudio(
                    currentTextContent.textId,
                    text,
                    resourceInfo.name
                )
            }
        }
    }

    // A missing translation becomes an empty string.
    val currentText = session.translatedTextMapper.getText(session.fileKey, currentTextContent) ?: ""

    // Each part is added with a leading space, so the texts "a" and "b" give " a b". Missing parts
    // still add a space.
    var allText = ""
    for (textContent in session.textContents) {
        val partText = session.translatedTextMapper.getText(session.fileKey, textContent) ?: ""
        allText = allText + " " + partText
    }
    session.allText = allText

    val boundingBoxes = session.boundingBoxRepository.getBoundingBoxes(currentTextContent.textId)
    // The voice is selected again here, and this result is the one passed to ContinueWithAudio.
    val resource = session.voiceSelector.selectVoice(currentTextContent, session.fileKey)

    // The key must be exactly "originalLanguage".
    val showBoundingBoxes = boundingBoxes.isNotEmpty() && session.fileKey == "originalLanguage"

    // Clearing on every call means no boxes from the previous item remain. When no boxes are
    // shown, pageIndex stays -1.
    BoundingBoxHolder.activeBox = null
    BoundingBoxHolder.boxes.clear()
    BoundingBoxHolder.pageIndex = -1
    if (showBoundingBoxes) {
        for (box in boundingBoxes) {
            BoundingBoxHolder.pageIndex = session.pageIndex
            // Boxes with a scale of 1 are enlarged four times on API 28 and above
            if (box.scale == 1.0f && Build.VERSION.SDK_INT > 27) {
                BoundingBoxHolder.boxes.add(
                    Rect(
                        (box.left * 4.0f).toInt(),
                        (box.top * 4.0f).toInt(),
                        (box.right * 4.0f).toInt(),
                        (box.bottom * 4.0f).toInt()
                    )
                )
                continue
            }
            BoundingBoxHolder.boxes.add(Rect(box.left, box.top, box.right, box.bottom))
        }
    }

    withContext(Dispatchers.Main) {
        ContinueWithAudio(session, file, currentText, showBoundingBoxes, resource)
    }
}
