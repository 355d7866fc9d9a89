/*
 * Holds the services that page-text extraction needs and exposes four of them under
 * ExtractionContext's property names. Each property is a getter that forwards to a held object
 * rather than a field of its own. textProvider and settings give the same preference object, and
 * contentRepository gives manageTaskUseCase itself.
 */
package app.extraction

import app.audio.player.ExtractionContext
import app.settings.LanguageIdentifierUseCase
import app.settings.PreferenceUseCase
import app.textops.CleanTextRemoveSpaces
import app.textops.ManageTaskWithTextUseCase
import app.voice.AmazonTTSVoiceContainsUseCase

/** Extracts a page's sentences and word boxes, through the service or on the device. */
class ExtractTextBoundingBoxUseCase(
    val boundingBoxApiUseCase: BoundingBoxApiUseCase,
    val manageTaskUseCase: ManageTaskUseCase,
    val manageTaskWithTextUseCase: ManageTaskWithTextUseCase,
    val translateTextUseCase: TranslateTextUseCase,
    val preferenceUseCase: PreferenceUseCase,
    val cleanTextRemoveSpaces: CleanTextRemoveSpaces,
    val amazonTTSVoiceContainsUseCase: AmazonTTSVoiceContainsUseCase,
    val resultLanguageUseCase: LanguageIdentifierUseCase
) : ExtractionContext {
    /**
     * textProvider and settings return one and the same reference, so state changed through either
     * shows through the other.
     */
    override val textProvider get() = manageTaskUseCase.textContentPreferenceUseCase
    override val languageIdentifier get() = resultLanguageUseCase
    override val contentRepository get() = manageTaskUseCase
    override val settings get() = manageTaskUseCase.textContentPreferenceUseCase
}
