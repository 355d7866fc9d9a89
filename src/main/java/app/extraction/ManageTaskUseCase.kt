package app.extraction

import app.audio.player.SettingsUpdateJob
import app.data.TextContentRepository
import app.data.entity.TextContent
import app.settings.TextContentPreferenceUseCase

/** Stores and reads a page's extracted sentences. */
class ManageTaskUseCase(
    val textContentRepository: TextContentRepository,
    val textContentPreferenceUseCase: TextContentPreferenceUseCase
) {
    /** The stored sentences of a page, as extracted under the text settings now chosen. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getPages(pdfId: Int, page: Int) = SettingsUpdateJob(this, pdfId, page).run() as List<TextContent>
}
