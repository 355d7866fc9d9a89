// Replacement for the text-to-speech API (https://speech.service.example) and its audio hosts
// (https://tts.example, https://tts.host.example, https://tts.speech.example), and for the word
// bounding-box (extract-text) API on the same speech host. Speech is made by Debian's espeak-ng,
// boxes come from a PDF's text positions (PDFBox) or an image's words (tesseract), with the text's language.
package stubs.server

import com.google.mlkit.nl.languageid.ScriptAndWordIdentifier
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.text.PDFTextStripper
import org.apache.pdfbox.text.TextPosition
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal object SpeechService {

    private val audio = ConcurrentHashMap<String, ByteArray>()
    private val voices: Set<String> by lazy {
        run(listOf("espeak-ng", "--voices")).second.lines().drop(1).mapNotNull { it.trim().split(Regex("\\s+")).getOrNull(1) }.toSet()
    }

    /**
     * POST tts/: fields text, and the voice as language|locale (e.g. "en", "en-US"), voice|voice_id (e.g.
     * "en-US-JennyNeural") and gender ("female"/"male"). Answers {status, message, data: {path, subtitles}}; a GET
     * of path on an audio host gives the WAV; subtitles is a JSON list of {subtitle_number, start_time, end_time,
     * text}, one per sentence, with times as "HH:MM:SS,mmm".
     */
    fun tts(req: Request): Reply {
        val text = req.field("text").orEmpty()
        val voiceId = req.field("voice", "voice_id", "voiceId", "voice_name")
        val tag = voiceId?.split('-')?.take(2)?.takeIf { it.size == 2 }?.joinToString("-") ?: req.field("locale", "language", "lang") ?: "en"
        val voice = espeakVoice(tag) +
            when (req.field("gender")?.lowercase()) { "male" -> "+m3"; "female" -> "+f3"; else -> "" }
        req.note = "voice=$voice text=\"${brief(text)}\""
        val sentences = Texts.sentences(text)
        if (sentences.isEmpty()) return fail(400, "No text to speak")
        val pcm = ByteArrayOutputStream()
        var format: ByteArray? = null
        val subtitles = ArrayList<Map<String, Any>>()
        val dir = Files.createTempDirectory("tts").toFile()
        try {
            for ((i, sentence) in sentences.withIndex()) {
                val out = File(dir, "$i.wav")
                run(listOf("espeak-ng", "-v", voice, "-w", out.path), sentence.toByteArray())
                if (!out.exists()) return fail(500, "espeak-ng made no audio")
                val (fmt, data) = wavChunks(out.readBytes())
                format = format ?: fmt
                val rate = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN).getInt(8)
                val start = pcm.size() * 1000L / rate
                pcm.write(data)
                subtitles += mapOf("subtitle_number" to i + 1, "start_time" to time(start), "end_time" to time(pcm.size() * 1000L / rate), "text" to sentence)
            }
        } finally {
            dir.deleteRecursively()
        }
        val id = UUID.randomUUID().toString().replace("-", "")
        audio[id] = wav(format!!, pcm.toByteArray())
        return ok("Audio generated", mapOf("path" to "/media/tts/$id.wav", "subtitles" to gson.toJson(subtitles)))
    }

    /** GET media/tts/<id>.wav on any audio host. */
    fun media(id: String): Reply = audio[id]?.let { Reply(200, "audio/wav", it) } ?: fail(404, "No such audio")

    private fun time(ms: Long) = "%02d:%02d:%02d,%03d".format(ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000)

    /** The espeak-ng voice for a language tag: the exact one ("en-us"), else the language's ("fr" for "fr-CA", which espeak-ng resolves), else English. */
    private fun espeakVoice(tag: String): String {
        val t = tag.lowercase().replace('_', '-')
        val lang = t.substringBefore('-').let { if (it == "zh") "cmn" else if (it == "no") "nb" else it }
        return when {
            t in voices -> t
            lang in voices || voices.any { it.startsWith("$lang-") } -> lang
            else -> "en"
        }
    }

    /** The "fmt " and "data" chunks of a RIFF/WAVE file. */
    private fun wavChunks(wav: ByteArray): Pair<ByteArray, ByteArray> {
        val b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN)
        var at = 12
        var fmt = ByteArray(0)
        while (at + 8 <= wav.size) {
            val id = String(wav, at, 4, Charsets.ISO_8859_1)
            val size = minOf(b.getInt(at + 4), wav.size - at - 8)
            if (id == "fmt ") fmt = wav.copyOfRange(at + 8, at + 8 + size)
            if (id == "data") return fmt to wav.copyOfRange(at + 8, at + 8 + size)
            at += 8 + size + (size and 1)
        }
        throw IllegalStateException("no audio data")
    }

    private fun wav(fmt: ByteArray, data: ByteArray): ByteArray {
        val b = ByteBuffer.allocate(20 + fmt.size + 8 + data.size).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(12 + fmt.size + 8 + data.size).put("WAVE".toByteArray())
        b.put("fmt ".toByteArray()).putInt(fmt.size).put(fmt).put("data".toByteArray()).putInt(data.size).put(data)
        return b.array()
    }

    /** A word found on a page, with its box [x1, y1, x2, y2] (top-left origin; points for a PDF, pixels for an image). */
    private class Box(val text: String, val box: List<Int>, val page: Int)

    /**
     * POST extract-text/ (multipart): file part input_file (a PDF or a page image) and text parts api_key, bundle_id,
     * time_zone, is_premium, is_scanned_pdf, is_image, is_empty. Answers {status, message, data} where data has the
     * sentences with their words' boxes in both of the app's shapes: raw_text, clean_text,
     * boundary_boxes[{sentence, language, page, words[{text, bbox}]}] and rawText, cleanText, boundaryBoxes[{sentence, words[{text, bBox}]}].
     */
    fun boxes(req: Request): Reply {
        val file = req.file("input_file") ?: return fail(400, "input_file is missing")
        req.note = "input_file=${file.fileName} (${file.data.size} bytes)"
        val pdf = Texts.isPdf(file.data)
        val (raw, words) = if (pdf) pdfWords(file.data) else imageWords(file.data, file.fileName.orEmpty())
        val sentences = ArrayList<List<Box>>()
        var current = ArrayList<Box>()
        for ((i, w) in words.withIndex()) {
            current.add(w)
            val last = i == words.size - 1 || words[i + 1].page != w.page
            if (last || Regex("[.!?][\"'”’)\\]]*$").containsMatchIn(w.text)) { sentences += current; current = ArrayList() }
        }
        // The text's language (ML Kit's stand-in decides it from the script and common words), none when unsure.
        val language = ScriptAndWordIdentifier.identify(raw).takeIf { it != "und" }
        val snake = sentences.map { s ->
            mapOf("sentence" to s.joinToString(" ") { it.text }, "language" to language, "page" to s[0].page,
                "words" to s.map { mapOf("text" to it.text, "bbox" to it.box) })
        }
        val camel = sentences.map { s -> mapOf("sentence" to s.joinToString(" ") { it.text }, "words" to s.map { mapOf("text" to it.text, "bBox" to it.box) }) }
        val clean = Texts.clean(raw)
        return json(200, mapOf("status" to "success", "message" to null, "data" to mapOf(
            "raw_text" to raw, "clean_text" to clean, "boundary_boxes" to snake,
            "rawText" to raw, "cleanText" to clean, "boundaryBoxes" to camel)))
    }

    private fun pdfWords(data: ByteArray): Pair<String, List<Box>> = PDDocument.load(data).use { doc ->
        val words = ArrayList<Box>()
        val stripper = object : PDFTextStripper() {
            override fun writeString(text: String, positions: List<TextPosition>) {
                super.writeString(text, positions)
                var word = ArrayList<TextPosition>()
                for (p in positions + listOf(null)) {
                    if (p == null || p.unicode.isBlank()) {
                        if (word.isNotEmpty()) words += Box(word.joinToString("") { it.unicode }, listOf(
                            word.minOf { it.xDirAdj }, word.minOf { it.yDirAdj - size(it) * ascent(it) },
                            word.maxOf { it.xDirAdj + it.widthDirAdj }, word.maxOf { it.yDirAdj - size(it) * descent(it) }).map { Math.round(it) }, currentPageNo)
                        word = ArrayList()
                    } else word.add(p)
                }
            }
        }
        stripper.sortByPosition = true
        stripper.getText(doc) to words
    }

    // A glyph's box reaches from the font's descent to its ascent (PDFBox's own glyph height is too short to highlight).
    private fun size(p: TextPosition) = p.fontSizeInPt.takeIf { it > 0 } ?: p.heightDir
    private fun ascent(p: TextPosition) = p.font?.fontDescriptor?.ascent?.takeIf { it > 0 }?.div(1000f) ?: 0.8f
    private fun descent(p: TextPosition) = p.font?.fontDescriptor?.descent?.takeIf { it < 0 }?.div(1000f) ?: -0.2f

    private fun imageWords(data: ByteArray, name: String): Pair<String, List<Box>> {
        val dir = Files.createTempDirectory("ocr").toFile()
        try {
            val image = File(dir, "page." + name.substringAfterLast('.', "png").ifEmpty { "png" })
            image.writeBytes(data)
            val tsv = run(listOf("tesseract", image.path, "stdout", "-l", "eng", "tsv")).second
            val words = ArrayList<Box>()
            val lines = LinkedHashMap<String, MutableList<String>>()
            for (line in tsv.lines().drop(1)) {
                val c = line.split('\t')
                if (c.size < 12 || c[0] != "5" || c[11].isBlank()) continue
                val (l, t, w, h) = c.subList(6, 10).map { it.toInt() }
                words += Box(c[11].trim(), listOf(l, t, l + w, t + h), c[1].toInt())
                lines.getOrPut(c.subList(1, 5).joinToString(".")) { ArrayList() }.add(c[11].trim())
            }
            return lines.values.joinToString("\n") { it.joinToString(" ") } to words
        } finally {
            dir.deleteRecursively()
        }
    }
}
