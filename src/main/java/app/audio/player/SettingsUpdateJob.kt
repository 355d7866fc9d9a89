/*
 * Writes the four text-processing flags for one entry. run reads the flags from the preference
 * component. On the IO dispatcher it then builds a TextContentSettingsJob with the repository,
 * bitmapWidth as kind and bitmapHeight as level, and returns that block's value.
 */
package app.audio.player

import app.data.TextContentSettingsJob
import app.extraction.ManageTaskUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsUpdateJob(
    private val adapterBundle: ManageTaskUseCase,
    private val bitmapWidth: Int,
    private val bitmapHeight: Int
) {

    suspend fun run(): Any? {
        val settingsRepository = adapterBundle.textContentRepository
        val checklistComponent = adapterBundle.textContentPreferenceUseCase

        val isWatching = checklistComponent.cleanText()
        val isRunning = checklistComponent.removeHeaderFooter()
        val isTracked = checklistComponent.removeUrl()
        val normalizeRequested = checklistComponent.expandAbbreviations()

        return withContext(Dispatchers.IO) {
            // flagThree takes expandAbbreviations and flagFour takes removeUrl, the reverse of the
            // order in which they are read above.
            TextContentSettingsJob(
                repository = settingsRepository,
                kind = bitmapWidth,
                level = bitmapHeight,
                flagOne = isWatching,
                flagTwo = isRunning,
                flagThree = normalizeRequested,
                flagFour = isTracked
            )
        }
    }
}
