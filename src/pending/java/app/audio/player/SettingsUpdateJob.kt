package app.audio.player

import app.core.ArgPair
import app.data.TextContentRepository
import app.data.TextContentSettingsJob
import app.settings.CheckFileTypeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsUpdateJob(
    private val adapterBundle: ArgPair,
    private val bitmapWidth: Int,
    private val bitmapHeight: Int
) {

    /**
     * The flags are read from the use case before switching to the IO dispatcher, so only the
     * repository job itself runs on IO.
     */
    suspend fun run(): Any? {
        // These casts throw ClassCastException if the pair holds other types; first must be the
        // repository, second the use case.
        val settingsRepository = adapterBundle.first as TextContentRepository
        val checklistComponent = adapterBundle.second as CheckFileTypeUseCase

        val isWatching = checklistComponent.isWatching()
        val isRunning = checklistComponent.isRunning()
        val isTracked = checklistComponent.isTracked()
        val normalizeRequested = checklistComponent.normalizeRequested()

        return withContext(Dispatchers.IO) {
            TextContentSettingsJob(
                settingsRepository = settingsRepository,
                bitmapWidth = bitmapWidth,
                bitmapHeight = bitmapHeight,
                isWatching = isWatching,
                isRunning = isRunning,
                normalizeRequested = normalizeRequested,
                isTracked = isTracked
            ).run()
        }
    }
}
