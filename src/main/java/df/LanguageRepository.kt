/*
 * Lists the 26 languages the app offers, each with its code, English name and flag drawable.
 * getLanguages builds a new read-only list on every call, so no caller can change what another
 * caller sees. The list order is the display order, with English first.
 */
package df

import com.ixviZa.R
import models.LanguageItem

/** The languages the app can be shown in, English first. */
object LanguageRepository {

    @JvmStatic
    fun getLanguages(): List<LanguageItem> = listOf(
        LanguageItem("en", "English", R.drawable.english),
        LanguageItem("ar", "Arabic", R.drawable.arabic),
        LanguageItem("pt", "Portuguese", R.drawable.portuguese),
        LanguageItem("fr", "French", R.drawable.french),
        LanguageItem("es", "Spanish", R.drawable.spanish),
        LanguageItem("it", "Italian", R.drawable.italian),
        LanguageItem("de", "German", R.drawable.german),
        LanguageItem("cs", "Czech", R.drawable.czech),
        LanguageItem("zh", "Chinese", R.drawable.chinese),
        LanguageItem("ja", "Japanese", R.drawable.japanese),
        LanguageItem("uk", "Ukrainian", R.drawable.ukrainian),
        LanguageItem("ko", "Korean", R.drawable.korean),
        LanguageItem("nl", "Dutch", R.drawable.dutch),
        LanguageItem("pl", "Polish", R.drawable.polish),
        LanguageItem("in", "Indonesian", R.drawable.indonesian),
        LanguageItem("hi", "Hindi", R.drawable.hindi),
        LanguageItem("ur", "Urdu", R.drawable.urdu),
        LanguageItem("fa", "Persian", R.drawable.persian),
        LanguageItem("bn", "Bengali", R.drawable.bengali),
        LanguageItem("vi", "Vietnamese", R.drawable.vietnamese),
        LanguageItem("tr", "Turkish", R.drawable.turkish),
        LanguageItem("th", "Thai", R.drawable.thai),
        LanguageItem("ms", "Malay", R.drawable.malay),
        LanguageItem("sv", "Swedish", R.drawable.swedish),
        LanguageItem("ta", "Tamil", R.drawable.tamil),
        LanguageItem("ru", "Russian", R.drawable.russian),
    )
}
