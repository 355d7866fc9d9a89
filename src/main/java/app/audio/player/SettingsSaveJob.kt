/*
 * Saves one TextContent row. run reads the repository and the preference component from the use
 * case, then asks the component for the four text-processing flags. It builds the row from the
 * constructor values plus those flags. The repository and row go to TextContentWriteJob inside an
 * IO-dispatcher block, and run returns that block's value.
 */
package app.audio.player

import app.data.TextContentWriteJob
import app.data.entity.TextContent
import app.extraction.ManageTaskUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsSaveJob(
    private val adapterBundle: ManageTaskUseCase,
    private val bitmapWidth: Int,
    private val bitmapHeight: Int,
    private val refreshIntervalMs: Int,
    private val diagnosticsEnabledValue: String,
    private val cacheEnabledValue: String
) {

    suspend fun run(): Any? {
        val settingsRepository = adapterBundle.textContentRepository
        val checklistComponent = adapterBundle.textContentPreferenceUseCase

        // The four flags are read before the row is built, so the row holds the preference values
        // as they stand when run is called.
        val watchingFlag = checklistComponent.cleanText()
        val runningFlag = checklistComponent.removeHeaderFooter()
        val normalizeRequested = checklistComponent.expandAbbreviations()
        val trackedFlag = checklistComponent.removeUrl()

        // The pdf id, page, sentence number, text and language, under the four text settings.
        val settingsEntity = TextContent(
            textId = 0L,
            pdfId = bitmapWidth,
            page = bitmapHeight,
            sentenceNumber = refreshIntervalMs,
            text = diagnosticsEnabledValue,
            languageCode = cacheEnabledValue,
            cleanText = watchingFlag,
            removeHeaderFooter = runningFlag,
            expandAbbreviations = normalizeRequested,
            removeUrl = trackedFlag
        )

        return withContext(Dispatchers.IO) {
            TextContentWriteJob(settingsRepository, settingsEntity)
        }
    }
}
