/*
 * Runs text recognition on a page bitmap on the IO dispatcher and turns each recognized block into
 * a TextContent. Each block gets a detected language, is saved through a job that returns its id,
 * takes four settings flags and has its bounding box stored. When recognition finds no blocks,
 * SentenceExtractor pulls text from the same file and page instead.
 */
package app.audio.player

import android.graphics.Bitmap
import app.data.entity.TextContent
import app.extraction.ExtractTextBoundingBoxUseCase as ExtractionContext
import app.ocr.ImageSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.ocrExtractionTask(
    context: ExtractionContext,
    imageSource: ImageSource,
    rawBitmap: Bitmap,
    pageIndex: Int,
    contentId: Int,
    filename: String,
): List<TextContent> {
    val ocrReader = context.cleanTextRemoveSpaces

    val ocrBlocks = withContext(Dispatchers.IO) {
        TextRecognitionJob(ocrReader, imageSource, rawBitmap).run()
    }

    return when {
        ocrBlocks.isNotEmpty() -> {
            // Null blocks are dropped but still advance the index, so blocks [a, null, b] are
            // saved with indexes 0 and 2.
            ocrBlocks.mapIndexedNotNull { index, block ->
                block ?: return@mapIndexedNotNull null
                // A null language result becomes "en".
                val language = context.resultLanguageUseCase.identifyLanguage(block.text) ?: "en"

                // The run result is cast to Long, and this id links the TextContent to the
                // bounding-box update below.
                val blockId = withContext(Dispatchers.IO) {
                    SettingsSaveJob(
                        context.manageTaskUseCase,
                        pageIndex,
                        contentId,
                        index,
                        block.text,
                        language
                    ).run() as Long
                }

                // Settings are read again for each block.
                val primaryCheck = context.settings.cleanText()
                val secondaryCheck = context.settings.removeHeaderFooter()
                val tertiaryCheck = context.settings.expandAbbreviations()
                val quaternaryCheck = context.settings.removeUrl()

                val textContent = TextContent(
                    blockId,
                    pageIndex,
                    contentId,
                    index,
                    block.text,
                    language,
                    primaryCheck,
                    secondaryCheck,
                    tertiaryCheck,
                    quaternaryCheck,
                )

                // The block's region is stored with a fixed border width; the result is not used.
                block.boundingBox?.let { box ->
                    withContext(Dispatchers.IO) {
                        BoundingBoxUpdateJob(
                            context.manageTaskWithTextUseCase,
                            4f,
                            blockId,
                            box.left,
                            box.top,
                            box.right,
                            box.bottom,
                        ).run()
                    }
                }

                textContent
            }
        }

        else -> withContext(Dispatchers.IO) {
            // Only an empty list reaches this branch. A list holding only null blocks takes the
            // branch above and returns an empty list.
            SentenceExtractor(context, filename, pageIndex, contentId).extractTextLocally()
        }
    }
}
