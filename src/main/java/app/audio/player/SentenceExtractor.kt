/*
 * Splits text into sentences off the main thread and detects the language of each sentence. Each
 * sentence is then saved, and the method returns TextContent records that carry the saved id, the
 * index range and the current settings flags.
 */
package app.audio.player

import app.data.entity.TextContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SentenceExtractor(
    private val source: ExtractionContext,
    private val tag: String,
    private val startIndex: Int,
    private val endIndex: Int
) {
    /**
     * Records come back in the splitter's order, and each one keeps its position in the splitter's
     * output as its sentence index.
     */
    suspend fun extractTextLocally(): MutableList<TextContent> {
        val sentences = withContext(Dispatchers.IO) {
            SentenceSplitter(source.textProvider, tag).invoke()
        }
        val result = mutableListOf<TextContent>()
        for (index in sentences.indices) {
            // A null entry is skipped, which leaves its index unused, so the stored indices still
            // match the splitter's list.
            val sentence = sentences.getOrNull(index) ?: continue
            // Falls back to "en" when no language is identified.
            val lang = source.languageIdentifier.identifyLanguage(sentence) ?: "en"
            val pdfId = withContext(Dispatchers.IO) {
                // The save result is cast to Long and used as the record id, so a non-Long result
                // throws ClassCastException.
                SettingsSaveJob(source.contentRepository, startIndex, endIndex, index, sentence, lang).run() as Long
            }
            result.add(
                TextContent(
                    pdfId,
                    startIndex,
                    endIndex,
                    index,
                    sentence,
                    lang,
                    source.settings.cleanText(),
                    source.settings.removeHeaderFooter(),
                    source.settings.expandAbbreviations(),
                    source.settings.removeUrl()
                )
            )
        }
        return result
    }
}
