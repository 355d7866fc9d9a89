package app.audio.player

import app.settings.TextContentPreferenceUseCase
import app.text.CleanTextUseCase

/** The sentences of a page's text, cleaned as the text settings ask. */
class SentenceSplitter(private val settings: TextContentPreferenceUseCase, private val text: String) {
    /**
     * The text is cleaned before it is split, so the four settings shape the text the sentences
     * come from.
     */
    operator fun invoke(): List<String> = CleanTextUseCase.sentences(
        CleanTextUseCase.cleanPage(text, settings.cleanText(), settings.removeHeaderFooter(), settings.expandAbbreviations(), settings.removeUrl())
    )
}
