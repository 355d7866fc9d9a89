// Replacement for the dictionary API the app reads through com.ixviZa.retrofit.CommonApi /
// RetrofitServiceForApi.extractResponse(word): definitions and synonyms from Debian's WordNet (`wn`).
package stubs.server

internal object DictionaryService {

    private val partsOfSpeech = mapOf("noun" to "noun", "verb" to "verb", "adj" to "adjective", "adv" to "adverb")

    /**
     * GET api/v2/entries/<lang>/<word> -> [{word, meanings: [{partOfSpeech, definitions: [{definition, example,
     * synonyms, antonyms}], synonyms, antonyms}]}]; 404 {title, message, resolution} when WordNet has no sense of it.
     */
    fun lookup(req: Request, word: String): Reply {
        req.note = "word=\"$word\""
        val asked = word.trim().lowercase().replace(Regex("\\s+"), "_")
        if (!Regex("[\\p{L}\\p{N}_'.-]+").matches(asked)) return notFound()
        val entries = LinkedHashMap<String, MutableList<Sense>>()
        var headword = asked
        var pos: String? = null
        for (line in run(listOf("wn", asked, "-over")).second.lines()) {
            Regex("^Overview of (noun|verb|adj|adv) (.+)$").find(line)?.let {
                pos = partsOfSpeech[it.groupValues[1]]
                headword = it.groupValues[2]
            }
            val sense = Regex("^\\d+\\.\\s+(?:\\(\\d+\\)\\s+)?(.*?) -- \\((.*)\\)\\s*$").find(line) ?: continue
            val members = sense.groupValues[1].split(", ").map { it.replace(Regex("\\(\\w+\\)$"), "").trim() }
            val gloss = sense.groupValues[2].split("; ")
            val synonyms = members.filter { it.replace(' ', '_').lowercase() != headword.lowercase() }.toMutableList()
            entries.getOrPut(pos ?: continue) { ArrayList() } +=
                Sense(gloss.takeWhile { !it.startsWith("\"") }.joinToString("; "), gloss.firstOrNull { it.startsWith("\"") }?.trim('"'), synonyms)
        }
        if (entries.isEmpty()) return notFound()
        // An adjective's similar terms (wn -synsa, "=> ..." under "Sense N") count as synonyms of that sense.
        entries["adjective"]?.let { senses ->
            var n = 0
            for (line in run(listOf("wn", asked, "-synsa")).second.lines()) {
                Regex("^Sense (\\d+)$").find(line)?.let { n = it.groupValues[1].toInt() }
                val similar = Regex("^\\s+=> (.+)$").find(line)?.groupValues?.get(1) ?: continue
                senses.getOrNull(n - 1)?.synonyms?.addAll(similar.split(", ").map { it.replace(Regex("\\(.*?\\)"), "").trim() })
            }
        }
        val meanings = entries.map { (p, senses) ->
            mapOf("partOfSpeech" to p, "definitions" to senses.map {
                // Antonyms are always an empty list in this stub, at sense level and at meaning
                // level, because only WordNet's senses and similar terms are read. The public
                // dictionary service this reply imitates can return non-empty antonym lists.
                mapOf("definition" to it.definition, "example" to it.example, "synonyms" to it.synonyms.distinct(), "antonyms" to emptyList<String>())
            }, "synonyms" to senses.flatMap { it.synonyms }.distinct(), "antonyms" to emptyList<String>())
        }
        return json(200, listOf(mapOf("word" to headword.replace('_', ' '), "meanings" to meanings)))
    }

    private class Sense(val definition: String, val example: String?, val synonyms: MutableList<String>)

    private fun notFound() = json(404, mapOf("title" to "No Definitions Found",
        "message" to "No definitions were found for the word.", "resolution" to "Try another word or check its spelling."))
}
