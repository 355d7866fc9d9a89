// Stand-in for ML Kit text recognition (ML Kit is not served here). The work is handed on to
// Debian's Tesseract OCR (package tesseract-ocr and its language packs): the image is written to
// a temporary PNG, `tesseract <png> stdout -l <models> tsv` reads it on a background thread, and
// its blocks, lines and words become the Text. The task completes on the main thread, as ML
// Kit's does; it fails when Tesseract can't be run.
package com.google.mlkit.vision.text

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.Executors
import javax.imageio.ImageIO

interface TextRecognizer : java.io.Closeable {
    fun process(image: InputImage): Task<Text>
}

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = TesseractRecognizer(options)
}

private class TesseractRecognizer(private val options: TextRecognizerOptionsInterface) : TextRecognizer {

    override fun process(image: InputImage): Task<Text> {
        val source = TaskCompletionSource<Text>()
        val upright = uprightImage(image)
        worker.execute {
            val outcome = runCatching { recognize(upright) }
            TaskExecutors.MAIN_THREAD.execute {
                outcome.fold({ source.setResult(it) }, { source.setException(it as? Exception ?: RuntimeException(it)) })
            }
        }
        return source.task
    }

    /** Nothing to release: each image runs its own Tesseract process. */
    override fun close() {}

    /** The bitmap's pixels, turned upright and laid on white (Tesseract reads transparency as black). */
    private fun uprightImage(image: InputImage): BufferedImage {
        val bmp = image.bitmap
        val w = bmp.width
        val h = bmp.height
        val px = IntArray(w * h)
        bmp.getPixels(px, 0, w, 0, 0, w, h)
        val turned = image.rotationDegrees == 90 || image.rotationDegrees == 270
        val out = BufferedImage(if (turned) h else w, if (turned) w else h, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until h) for (x in 0 until w) {
            val c = px[y * w + x]
            val a = c ushr 24
            fun ch(shift: Int) = (((c shr shift) and 0xff) * a + 255 * (255 - a)) / 255
            val rgb = (ch(16) shl 16) or (ch(8) shl 8) or ch(0)
            when (image.rotationDegrees) {
                90 -> out.setRGB(h - 1 - y, x, rgb)
                180 -> out.setRGB(w - 1 - x, h - 1 - y, rgb)
                270 -> out.setRGB(y, w - 1 - x, rgb)
                else -> out.setRGB(x, y, rgb)
            }
        }
        return out
    }

    private fun recognize(image: BufferedImage): Text {
        val png = File.createTempFile("mlkit-ocr", ".png")
        try {
            ImageIO.write(image, "png", png)
            val process = ProcessBuilder("tesseract", png.path, "stdout", "-l", models(), "tsv")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start()
            val tsv = process.inputStream.bufferedReader().readLines()
            if (process.waitFor() != 0) throw IllegalStateException("tesseract failed with exit code ${process.exitValue()}")
            return parse(tsv)
        } finally {
            png.delete()
        }
    }

    /** The first installed model for the script, with English beside it for Latin words. */
    private fun models(): String {
        // With no listed model installed this falls back to "eng"; if Tesseract is missing, its
        // start fails and so does the task. Chinese options with chi_tra and eng installed give
        // "chi_tra+eng".
        val script = options.tesseractLanguages.firstOrNull { it in installed } ?: "eng"
        return if (script != "eng" && "eng" in installed) "$script+eng" else script
    }

    /** Tesseract's TSV: level (2 block, 4 line, 5 word), page, block, paragraph, line, word, left, top, width, height, confidence, text. */
    private fun parse(tsv: List<String>): Text {
        val blockBoxes = LinkedHashMap<String, Rect>()
        val lineBoxes = LinkedHashMap<String, Rect>()
        val words = LinkedHashMap<String, MutableList<Text.Element>>()
        for (row in tsv.drop(1)) {
            val f = row.split('\t')
            if (f.size < 12) continue
            val n = f.subList(0, 10).map { it.toIntOrNull() ?: return@map -1 }
            val box = Rect(n[6], n[7], n[6] + n[8], n[7] + n[9])
            val block = "${n[1]}/${n[2]}"
            val line = "$block/${n[3]}/${n[4]}"
            when (n[0]) {
                2 -> blockBoxes[block] = box
                4 -> lineBoxes[line] = box
                5 -> if (f[11].isNotBlank()) words.getOrPut(line) { ArrayList() }.add(Text.Element(f[11].trim(), box))
            }
        }
        val blocks = blockBoxes.mapNotNull { (block, box) ->
            val lines = lineBoxes.filterKeys { it.startsWith("$block/") && words.containsKey(it) }
                .map { (key, lineBox) -> Text.Line(words.getValue(key), lineBox) }
            // Lines with no words and blocks with no lines are left out.
            if (lines.isEmpty()) null else Text.TextBlock(lines, box)
        }
        return Text(blocks)
    }

    companion object {
        private val worker = Executors.newCachedThreadPool { r -> Thread(r, "mlkit-tesseract").apply { isDaemon = true } }

        /** Models Tesseract has installed (`tesseract --list-langs`); empty when it can't be run. */
        private val installed: Set<String> by lazy {
            runCatching {
                val p = ProcessBuilder("tesseract", "--list-langs").redirectErrorStream(true).start()
                p.inputStream.bufferedReader().readLines().drop(1).map { it.trim() }.toSet().also { p.waitFor() }
            }.getOrDefault(emptySet())
        }
    }
}
