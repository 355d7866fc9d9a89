/*
 * Turns a page image into sentence items, preferring remote box detection. The fetch runs on the
 * IO dispatcher. On success, each returned sentence is saved to get an id, its word boxes are
 * saved under that id, and an item is built with the current settings flags. On failure, the work
 * falls back to ExtractTextCoroutine, and any other result yields an empty list.
 */
package app.audio.player

import android.graphics.Bitmap
import app.boxes.BoxDetectionFailure
import app.boxes.BoxDetectionSuccess
import app.data.entity.TextContent as SentenceItem
import app.extraction.ExtractTextBoundingBoxUseCase as PageUseCases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class BoundingBoxCoroutine(
    val context: PageUseCases,
    val file: File,
    val imageWidth: Int,
    val imageHeight: Int,
    val bitmap: Bitmap,
    val imagePath: String,
) {
    suspend operator fun invoke(): List<SentenceItem> {
        val apiResult =
            withContext(Dispatchers.IO) {
                BoundingBoxFetcher(context.boundingBoxApiUseCase, file).fetch()
            }

        if (apiResult is BoxDetectionSuccess) {
            val response = apiResult.response
            val data = response.data
            val textLines = mutableListOf<SentenceItem>()

            val sentenceCount = data.boundary_boxes.size
            for (sentenceIndex in 0 until sentenceCount) {
                // Missing entries are skipped
                val boudaryBoxArray = data.boundary_boxes.getOrNull(sentenceIndex) ?: continue
                val language = boudaryBoxArray.language ?: "en"
                val settingManager = context.manageTaskUseCase
                val sentence = boudaryBoxArray.sentence
                // The save must finish first because the word boxes are written under the id it
                // returns; its result is read as a Number and widened to Long.
                val sentenceId =
                    (withContext(Dispatchers.IO) {
                        SettingsSaveJob(settingManager, imageWidth, imageHeight, sentenceIndex, sentence, language).run()
                    } as Number).toLong()

                // The flags are read once per sentence, so each item reflects the settings at the
                // moment it was built.
                val transparentEnabled = context.settings.cleanText()
                val border = context.settings.removeHeaderFooter()
                val bold = context.settings.expandAbbreviations()
                val italic = context.settings.removeUrl()

                for (bBox in boudaryBoxArray.words) {
                    val boundingBox = bBox.bbox
                    val color = context.manageTaskWithTextUseCase
                    // Missing coordinates become 0: a bbox of [10, 20] gives x1 = 10, y1 = 20, x2
                    // = 0, y2 = 0.
                    val x1 = boundingBox.getOrNull(0) ?: 0
                    val y1 = boundingBox.getOrNull(1) ?: 0
                    val x2 = boundingBox.getOrNull(2) ?: 0
                    val y2 = boundingBox.getOrNull(3) ?: 0
                    withContext(Dispatchers.IO) {
                        // Each word box is saved with a fixed 1.0f and tied to its sentence id;
                        // nothing from this loop is returned.
                        BoundingBoxUpdateJob(color, 1.0f, sentenceId, x1, y1, x2, y2).run()
                    }
                }

                val textUi =
                    SentenceItem(
                        sentenceId,
                        imageWidth,
                        imageHeight,
                        sentenceIndex,
                        sentence,
                        language,
                        transparentEnabled,
                        border,
                        bold,
                        italic,
                    )
                textLines.add(textUi)
            }
            return textLines
        } else if (apiResult is BoxDetectionFailure) {
            return withContext(Dispatchers.IO) {
                // The image path fills ExtractTextCoroutine's pdfId parameter.
                ExtractTextCoroutine(context, imagePath, imageWidth, imageHeight, bitmap)()
            }
        }
        return emptyList()
    }
}
