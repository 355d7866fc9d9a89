package app.background

import androidx.lifecycle.ViewModel
import app.domain.common.SharedPrefUtils

/** View model; the reader's language settings (PdfFragment.languageSettings()). */
class LanguageUseCase(
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel() {
    val preferences: SharedPrefUtils get() = sharedPrefUtils

    /** The language the reader translates into; "originalLanguage" while none is chosen. */
    var selectedLanguage: String
        get() = sharedPrefUtils.getString("translationLanguage", "originalLanguage")
        set(value) = sharedPrefUtils.putString("translationLanguage", value)

    // A rewarded ad unlocks the chosen language for a while (PdfClickAction 27): the store keeps
    // until when, under the language's name.
    val store: LanguageUseCase get() = this
    val name: String get() = selectedLanguage

    /**
     * The unlock lasts until now plus durationMillis, stored under "unlockUntil_" and the
     * language; 3_600_000 ms gives one hour.
     */
    fun saveUnlockTime(name: String, durationMillis: Long) =
        sharedPrefUtils.putLong("unlockUntil_$name", System.currentTimeMillis() + durationMillis)
}
