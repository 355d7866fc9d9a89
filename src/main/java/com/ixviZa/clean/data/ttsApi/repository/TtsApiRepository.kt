/*
 * Exposes only sendText of TTSApiInterface, passing the body through and returning its unstarted
 * Call.
 */
package com.ixviZa.clean.data.ttsApi.repository

import com.ixviZa.clean.data.ttsApi.interfaces.TTSApiInterface
import com.ixviZa.retrofit.tts.PdfTextModel

class TtsApiRepository(val ttsApiInterface: TTSApiInterface) {
    fun sendText(body: PdfTextModel) = ttsApiInterface.sendText(body)
}
