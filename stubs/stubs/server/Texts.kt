// Replacement servers for the app's remote HTTP APIs: the text work they share (reading a PDF's text
// with PDFBox, sentences, answering a question from a document, summarizing a document).
package stubs.server

import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.text.PDFTextStripper
import kotlin.math.sqrt

internal object Texts {

    private val stopWords = ("a an and are as at be been but by can do does did for from had has have how i if in into is it its " +
        "me my no not of on or our she he so that the their them then there these they this those to was we were what " +
        "when where which who whom why will with would you your about document provide detailed please tell give").split(' ').toSet()

    fun isPdf(data: ByteArray) = data.size > 4 && String(data, 0, 5, Charsets.ISO_8859_1) == "%PDF-"

    /** The text of every page of a PDF, read with PDFBox. */
    fun pdfText(data: ByteArray): String = PDDocument.load(data).use { PDFTextStripper().getText(it) }

    /** Whitespace folded to single spaces; words split over a line end by a hyphen joined again. */
    fun clean(text: String) = text.replace(Regex("(\\p{L})-\\s*\\n\\s*(\\p{L})"), "$1$2").replace(Regex("\\s+"), " ").trim()

    fun sentences(text: String): List<String> = text.split(Regex("\\n\\s*\\n")).flatMap { block ->
        clean(block).split(Regex("(?<=[.!?。！？])[\"'”’)\\]]*\\s+"))
    }.map { it.trim() }.filter { it.isNotEmpty() }

    fun words(text: String): List<String> = Regex("[\\p{L}\\p{N}]+(?:'[\\p{L}]+)?").findAll(text.lowercase()).map { it.value }.toList()

    /** A word's key for matching: lower case, without the common English endings. */
    private fun key(word: String): String {
        var w = word.removeSuffix("'s")
        for (end in listOf("ing", "ed", "es", "s")) if (w.length >= end.length + 3 && w.endsWith(end)) { w = w.dropLast(end.length); break }
        return if (w.length > 3 && w.endsWith('e')) w.dropLast(1) else w
    }

    private fun keys(text: String) = words(text).filter { it !in stopWords }.map(::key)

    /** The passage (up to three sentences in a row) that shares the most words with the question, or null when none does. */
    fun answer(document: String, question: String): String? {
        val asked = keys(question).toSet()
        val sentences = sentences(document)
        if (asked.isEmpty() || sentences.isEmpty()) return null
        val sentenceKeys = sentences.map { keys(it).toSet() }
        var best = -1
        var bestScore = 0
        for (i in sentences.indices) {
            val window = sentenceKeys.subList(i, minOf(i + 3, sentences.size)).flatten().toSet()
            val score = asked.count { it in window }
            if (score > bestScore) { best = i; bestScore = score }
        }
        if (best < 0) return null
        // The window is trimmed at both ends to the sentences it needs to reach its score.
        fun score(from: Int, to: Int) = asked.count { it in sentenceKeys.subList(from, to).flatten() }
        var end = minOf(best + 3, sentences.size)
        while (end - best > 1 && score(best + 1, end) == bestScore) best++
        while (end - best > 1 && score(best, end - 1) == bestScore) end--
        return sentences.subList(best, end).joinToString(" ")
    }

    /**
     * The document's most central sentences (by the frequency of their words in it), in their own order; those that
     * share a word with its [title] (the file's name) come first.
     */
    fun summary(document: String, title: String = ""): String? {
        val sentences = sentences(document).filter { words(it).size >= 4 }.ifEmpty { sentences(document) }
        if (sentences.isEmpty()) return null
        val freq = HashMap<String, Int>()
        sentences.forEach { s -> keys(s).forEach { freq[it] = (freq[it] ?: 0) + 1 } }
        val count = ((sentences.size + 2) / 3).coerceIn(1, 6)
        val scored = sentences.indices.map { i ->
            val k = keys(sentences[i])
            i to if (k.isEmpty()) 0.0 else k.sumOf { freq[it] ?: 0 } / sqrt(k.size.toDouble())
        }
        val named = keys(title.substringBeforeLast('.')).toSet()
        return scored.sortedWith(compareByDescending<Pair<Int, Double>> { (i, _) -> keys(sentences[i]).count { it in named } }
            .thenByDescending { it.second }).take(count).map { it.first }.sorted().joinToString(" ") { sentences[it] }
    }
}
