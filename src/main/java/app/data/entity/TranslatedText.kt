/*
 * Plain value holder that pairs a text id and language code with translated text.
 */
package app.data.entity

data class TranslatedText(
    val translationId: Long,
    val textId: Long,
    val languageCode: String,
    val text: String
)
