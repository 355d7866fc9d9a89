/*
 * Plain value holder for one audio entry: ids, language, voice, path, URL, status and priority.
 */
package app.data.entity

data class CachedAudio(
    val audioId: Long,
    val textId: Long,
    val languageCode: String,
    val voice: String,
    val audioPath: String,
    val status: String,
    val priority: Int,
    val audioUrl: String
)
