package app.audio.player

import app.data.TextContentRepository
import app.data.TextContentWriteJob
import app.data.entity.TextContent
import app.network.ValueHolder
import app.settings.CheckFileTypeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsSaveJob(
    private val adapterBundle: ValueHolder,
    private val bitmapWidth: Int,
    private val bitmapHeight: Int,
    private val refreshIntervalMs: Int,
    private val diagnosticsEnabledValue: String,
    private val cacheEnabledValue: String
) {

    /**
     * Builds a new TextContent with id 0 from the constructor values plus four flags read from the
     * use case, then writes it on IO.
     */
    suspend fun run(): Any? {
        // These casts throw ClassCastException unless first is a TextContentRepository and second
        // a CheckFileTypeUseCase.
        val settingsRepository = adapterBundle.first as TextContentRepository
        val checklistComponent = adapterBundle.second as CheckFileTypeUseCase

        val watchingFlag = checklistComponent.isWatching()
        val runningFlag = checklistComponent.isRunning()
        val normalizeRequested = checklistComponent.normalizeRequested()
        val trackedFlag = checklistComponent.isTracked()

        val settingsEntity = TextContent(
            id = 0L,
            refreshIntervalMs = refreshIntervalMs,
            diagnosticsEnabledValue = diagnosticsEnabledValue,
            cacheEnabledValue = cacheEnabledValue,
            bitmapWidth = bitmapWidth,
            bitmapHeight = bitmapHeight,
            isWatching = watchingFlag,
            isTracked = trackedFlag,
            isRunning = runningFlag,
            normalizeRequested = normalizeRequested
        )

        // Only the write runs on the IO dispatcher; the flags were read on the caller's context.
        return withContext(Dispatchers.IO) {
            TextContentWriteJob(settingsRepository, settingsEntity).run()
        }
    }
}
