// Replacement for the translation page the app scrapes (https://translate.google.com/m?...&tl=..&q=..):
// an HTML page with the translation in the first element of class "result-container", translated by
// Debian's apertium for the language pairs installed; for other pairs the text comes back unchanged,
// marked with the target language.
package stubs.server

import java.util.Locale

internal object TranslateService {

    private val pairs: Set<String> by lazy {
        runCatching { run(listOf("apertium", "-l")).second.lines().map { it.trim() }.filter { it.isNotEmpty() }.toSet() }.getOrDefault(emptySet())
    }

    private val englishWords = "the of and to in is that it for on with as are was this be by not you at from".split(' ').toSet()

    private fun iso3(code: String) = runCatching { Locale(code.substringBefore('-').lowercase()).isO3Language }.getOrDefault("")

    /** GET m?hl=..&sl=<source or auto>&tl=<target>&ie=UTF-8&prev=_m&q=<text>. */
    fun page(req: Request): Reply {
        val text = req.query.lastOrNull { it.first == "q" }?.second.orEmpty().trim()
        val target = req.field("tl").orEmpty()
        val source = req.field("sl")?.takeIf { it != "auto" }
        req.note = "tl=$target text=\"${brief(text)}\""
        val to = iso3(target)
        val words = Texts.words(text)
        // With sl=auto: English when its common words make up a tenth of the text, else the one installed source for the target.
        val from = source?.let(::iso3)
            ?: if (words.count { it in englishWords } * 10 >= words.size) "eng"
            else pairs.map { it.substringBefore('-') }.firstOrNull { "$it-$to" in pairs } ?: ""
        // For a language pair apertium lacks, the text comes back only prefixed with "[target]",
        // unlike Google Translate, which translates it.
        val translated = when {
            text.isEmpty() -> ""
            from == to -> text
            "$from-$to" in pairs -> run(listOf("apertium", "-u", "$from-$to"), text.toByteArray()).second.trim()
            else -> "[$target] $text"
        }
        val html = "<!DOCTYPE html><html lang=\"$target\"><head><meta charset=\"utf-8\"><title>Translate</title></head><body>" +
            "<div class=\"result-container\">${escape(translated)}</div></body></html>"
        return Reply(200, "text/html; charset=utf-8", html.toByteArray())
    }

    private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
