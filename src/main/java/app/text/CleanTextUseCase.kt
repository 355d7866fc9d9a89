package app.text

import app.data.entity.TextContent

/** Cleans extracted text before it is read or sent. */
class CleanTextUseCase {
    /** The language a sentence's audio is in: the translation's (fileKey), or with "originalLanguage" the sentence's own. */
    fun cleanedTtsAudio(fileKey: String, content: TextContent): String =
        if (fileKey == "originalLanguage") content.languageCode else fileKey

    companion object {
        // Titles stand before a name, so their point never ends a sentence.
        private val titles = mapOf("Dr." to "Doctor", "Mr." to "Mister", "Mrs." to "Missus", "Ms." to "Miz", "Prof." to "Professor")
        private val abbreviations = titles + mapOf(
            "e.g." to "for example", "i.e." to "that is", "etc." to "et cetera", "vs." to "versus",
            "approx." to "approximately", "Fig." to "Figure", "Jr." to "Junior", "Sr." to "Senior"
        )
        private val url = Regex("(https?://|www\\.)\\S+", RegexOption.IGNORE_CASE)
        /**
         * Matches a whole line like "12", "- 12 -", "Page 3 of 10" or "3/10".
         */
        private val pageNumber = Regex("(page\\s*)?[-–]?\\s*\\d+\\s*[-–]?(\\s*(of|/)\\s*\\d+)?", RegexOption.IGNORE_CASE)
        /**
         * A point ends a sentence only before whitespace or the end, so "3.5" stays whole.
         */
        private val sentenceEnd = Regex("[.!?][\"'”’)\\]]*(?=\\s|$)|[。！？]")

        /** Whitespace folded to single spaces; words hyphenated over a line end joined again. */
        @JvmStatic
        fun clean(text: String): String =
            text.replace(Regex("(\\p{L})-\\s*\\n\\s*(\\p{L})"), "$1$2").replace(Regex("\\s+"), " ").trim()

        /**
         * A page's text with the reader's text settings applied: the first and last lines dropped when
         * they are a page number or a short line that ends no sentence (header and footer), links
         * taken out, the common abbreviations written in full, and bullets and stray symbols dropped.
         */
        @JvmStatic
        fun cleanPage(text: String, cleanText: Boolean, removeHeaderFooter: Boolean, expandAbbreviations: Boolean, removeUrl: Boolean): String {
            var lines = text.lines().map { it.trim() }
            if (removeHeaderFooter) {
                lines = lines.dropWhile { it.isEmpty() }.dropLastWhile { it.isEmpty() }
                // size > 1 keeps a one-line page; each end loses at most one line.
                if (lines.size > 1 && isHeaderOrFooter(lines.first())) lines = lines.drop(1)
                if (lines.size > 1 && isHeaderOrFooter(lines.last())) lines = lines.dropLast(1)
            }
            var page = lines.joinToString("\n")
            if (removeUrl) page = page.replace(url, "")
            if (expandAbbreviations) {
                for ((short, full) in abbreviations) {
                    val at = "(?<![\\p{L}.])" + Regex.escape(short)
                    // Non-titles keep a point before a capital or the text's end ("etc. The" gives
                    // "et cetera. The"); the next line drops the point elsewhere.
                    if (short !in titles) page = page.replace(Regex("$at(?=\\s+\\p{Lu}|\\s*$)"), "$full.")
                    page = page.replace(Regex(at), full)
                }
            }
            // Only spaces and tabs fold, so line breaks, and the blank lines sentences() splits
            // on, survive.
            if (cleanText) page = page.replace(Regex("[•▪●◦■□►✓*_~|#^<>{}\\[\\]]"), " ").replace(Regex("[ \\t]+"), " ")
            return page
        }

        /**
         * Six words or fewer without . ! ? at the end: "Chapter 3 Results" is dropped.
         */
        private fun isHeaderOrFooter(line: String) =
            pageNumber.matches(line) || (line.split(' ').size <= 6 && !line.endsWith('.') && !line.endsWith('!') && !line.endsWith('?'))

        /**
         * The sentences of a text: it splits after . ! ? (and the CJK stops) and at blank lines, but
         * not after an abbreviation (but "etc.", which often ends one) or an initial ("J."), and drops
         * pieces with no letter or digit.
         */
        @JvmStatic
        fun sentences(text: String): List<String> {
            val result = ArrayList<String>()
            // Blocks split before clean(), which would fold the blank lines into spaces.
            for (block in text.split(Regex("\\n\\s*\\n"))) {
                val flat = clean(block)
                var start = 0
                for (end in sentenceEnd.findAll(flat)) {
                    val word = flat.substring(start, end.range.last + 1).substringAfterLast(' ')
                    // Single capitals but "I" are initials, as "I." may end a sentence.
                    if ((word in abbreviations && word != "etc.") || Regex("[\\p{Lu}&&[^I]]\\.").matches(word)) continue
                    result += flat.substring(start, end.range.last + 1).trim()
                    start = end.range.last + 1
                }
                // The tail is added even when empty; the filter below drops it.
                result += flat.substring(start).trim()
            }
            return result.filter { s -> s.any { it.isLetterOrDigit() } }
        }
    }
}
