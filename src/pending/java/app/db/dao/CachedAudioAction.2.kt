package app.db.dao

import android.util.Log
import app.ocr.CancellableJob
import app.settings.MultiActionLambda
import java.io.File

// Mode 2 of CachedAudioAction (src/main/java/app/db/dao/CachedAudioAction.kt): the local-TTS file
// callback that R8 merged into that class. It returns to the class when its TTS classes are in.

    constructor(callback: MultiActionLambda, textId: Long, playbackService: CancellableJob) {
        // Mode 2 selects the file branch. The languageCode and voice fields hold the callback and
        // the playback service here, and that branch casts them back.
        this.mode = 2
        this.languageCode = callback
        this.textId = textId
        this.voice = playbackService
    }


            else -> {
                val callback: MultiActionLambda = languageCode as MultiActionLambda
                val playbackService: CancellableJob = voice as CancellableJob
                // p must be a File. Otherwise the cast throws before the callback gets anything.
                val file: File = p as File
                Log.d("api_response_checker", "fetchFileViaLocalTTS: " + file)
                // The callback gets the file before the speech engine is stopped, so it still runs
                // if stop or shutdown throws.
                callback.invoke(file, textId)
                // Failures while stopping or shutting down are swallowed so that they never reach
                // the caller after the file has been delivered.
                try {
                    playbackService.textToSpeech?.stop()
                    playbackService.textToSpeech?.shutdown()
                } catch (e: Exception) {
                }
                return Unit
            }
