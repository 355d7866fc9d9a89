package app.extraction

import app.settings.LanguageIdentifierUseCase
import app.text.CleanTextUseCase
import com.ixviZa.retrofit.ServiceHosts
import org.jsoup.Jsoup

/** Translates a sentence to the reading language. */
class TranslateTextUseCase(
    val languageUseCase: LanguageIdentifierUseCase,
    val cleanTextUseCase: CleanTextUseCase
) {
    /** The sentence in [language], read from the translation page as the document screen reads it; null when none comes. */
    fun translate(text: String, language: String): String? = try {
        // The text goes as the q field, so Jsoup encodes it. Only the first result-container is
        // read, and a blank one counts as no translation.
        Jsoup.connect(ServiceHosts.url("https://translate.google.com/m?hl=en&sl=auto&tl=$language&ie=UTF-8&prev=_m"))
            .data("q", text).get().getElementsByClass("result-container").first()?.text()?.takeIf { it.isNotBlank() }
    } catch (e: Exception) {
        // Every failure gives null, like an empty result. The call blocks; run on the main thread,
        // Android's NetworkOnMainThreadException also ends here.
        null
    }
}
