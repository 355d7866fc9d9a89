/*
 * Gives a screen its list of languages by list id. Id 5 gets a fixed list of speak languages, each
 * a display name with its code. That list is built once in the companion object and shared by
 * every instance. Any other id gets an empty list.
 */
package t2

import ea.SpeakLanguage

/**
 * The languages offered where a list of them is shown. listId 5 is the list of languages the
 * reader can translate the page into and speak.
 */
class LanguageSource(private val listId: Int) {
    /**
     * The getter runs on each read, but listId is fixed at construction, so one instance always
     * gives the same answer. For example, listId 3 always gives an empty list.
     */
    val languages: List<SpeakLanguage>
        get() = if (listId == 5) SPEAK_LANGUAGES else emptyList()

    private companion object {
        // There are 31 entries: English first, then the rest alphabetically by name. Every code
        // has two letters except Chinese, which carries its region as zh-CN, unlike the bare zh in
        // LanguageCatalog.
        val SPEAK_LANGUAGES = listOf(
            SpeakLanguage("English", "en"),
            SpeakLanguage("Arabic", "ar"),
            SpeakLanguage("Bengali", "bn"),
            SpeakLanguage("Chinese", "zh-CN"),
            SpeakLanguage("Czech", "cs"),
            SpeakLanguage("Danish", "da"),
            SpeakLanguage("Dutch", "nl"),
            SpeakLanguage("Finnish", "fi"),
            SpeakLanguage("French", "fr"),
            SpeakLanguage("German", "de"),
            SpeakLanguage("Greek", "el"),
            SpeakLanguage("Hindi", "hi"),
            SpeakLanguage("Hungarian", "hu"),
            SpeakLanguage("Indonesian", "id"),
            SpeakLanguage("Italian", "it"),
            SpeakLanguage("Japanese", "ja"),
            SpeakLanguage("Korean", "ko"),
            SpeakLanguage("Malay", "ms"),
            SpeakLanguage("Polish", "pl"),
            SpeakLanguage("Portuguese", "pt"),
            SpeakLanguage("Romanian", "ro"),
            SpeakLanguage("Russian", "ru"),
            SpeakLanguage("Slovak", "sk"),
            SpeakLanguage("Spanish", "es"),
            SpeakLanguage("Swedish", "sv"),
            SpeakLanguage("Tamil", "ta"),
            SpeakLanguage("Thai", "th"),
            SpeakLanguage("Turkish", "tr"),
            SpeakLanguage("Ukrainian", "uk"),
            SpeakLanguage("Urdu", "ur"),
            SpeakLanguage("Vietnamese", "vi")
        )
    }
}
