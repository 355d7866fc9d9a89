package ea

/**
 * A language the reader can speak in: the name shown in the list and its language tag.
 */
data class SpeakLanguage(val translationText: String, val code: String)
