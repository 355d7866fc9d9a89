package app.analytics

import analytics.AnalyticsLogger
import android.content.Context
import app.chat.events.ChatQueryFailed
import app.chat.events.ChatQueryStarted
import app.chat.events.ChatQuerySucceeded

/** Logs the chat, TTS and text-extraction API events. */
class LogApiEventUseCase(
    val context: Context
) {
    /** Sends a call's start, failure or success as an analytics event, e.g. chat_query_failed. */
    fun publish(event: Any) {
        // Any other event type returns here without logging. A kind named TTS would give
        // tts_started.
        val name = when (event) {
            is ChatQueryStarted -> "${event.kind.name.lowercase()}_started"
            is ChatQueryFailed -> "${event.kind.name.lowercase()}_failed"
            is ChatQuerySucceeded -> "${event.kind.name.lowercase()}_succeeded"
            else -> return
        }
        AnalyticsLogger.logEvent(context, name)
    }
}
