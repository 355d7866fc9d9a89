package app.analytics

import android.content.Context

/** Logs the chat, TTS and text-extraction API events. */
class LogApiEventUseCase(
    val context: Context
)
