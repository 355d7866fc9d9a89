package ea

/**
 * A translation target: the name shown in the list and the language code sent with the request.
 */
data class LanguagePair(val name: String, val code: String)
