/*
 * Holds the 24 translation target languages as a fixed list, in alphabetical order of their
 * English names, created once on first use.
 */
package translation

/** The languages the reader translates into: code to English name. */
object LanguageCatalog {
    /**
     * Each pair puts the code first and the name second. Persian is listed here but is not among
     * LanguageSource's speak languages.
     */
    val languages: List<Pair<String, String>> = listOf(
        "ar" to "Arabic", "bn" to "Bengali", "zh" to "Chinese", "nl" to "Dutch", "en" to "English",
        "fr" to "French", "de" to "German", "el" to "Greek", "hi" to "Hindi", "id" to "Indonesian",
        "it" to "Italian", "ja" to "Japanese", "ko" to "Korean", "fa" to "Persian", "pl" to "Polish",
        "pt" to "Portuguese", "ru" to "Russian", "es" to "Spanish", "sv" to "Swedish", "th" to "Thai",
        "tr" to "Turkish", "uk" to "Ukrainian", "ur" to "Urdu", "vi" to "Vietnamese",
    )
}
