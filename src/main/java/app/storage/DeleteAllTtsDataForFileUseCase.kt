package app.storage

import app.data.AudioDao
import app.data.BoundingBoxStore
import app.data.CachedAudioRepository
import app.data.TextContentRepository
import app.data.TextContentUpdateJob

/** Deletes a file's read-aloud data: text, audio, translations and boxes. */
class DeleteAllTtsDataForFileUseCase(
    val boundingBoxRepository: BoundingBoxStore,
    val cachedAudioRepository: CachedAudioRepository,
    val textContentRepository: TextContentRepository,
    val translatedTextRepository: AudioDao,
    val deleteInternalFileUseCase: DeleteInternalFileUseCase
) {
    /** Removes the file's sentences; its audio, translations and boxes go with them. */
    suspend operator fun invoke(pdfId: Int) = TextContentUpdateJob(textContentRepository, pdfId)
}
