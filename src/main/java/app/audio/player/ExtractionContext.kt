package app.audio.player

import app.extraction.ManageTaskUseCase
import app.settings.LanguageIdentifierUseCase
import app.settings.TextContentPreferenceUseCase

/** What SentenceExtractor takes a page's sentences out with, and stores them in. */
interface ExtractionContext {
    /** The text settings a page's text is cleaned with before it is split (SentenceSplitter). */
    val textProvider: TextContentPreferenceUseCase
    val languageIdentifier: LanguageIdentifierUseCase
    /**
     * textProvider and settings have the same type; an implementation may give the same instance
     * for both.
     */
    val contentRepository: ManageTaskUseCase
    /** The text settings the sentences are stored under. */
    val settings: TextContentPreferenceUseCase
}
