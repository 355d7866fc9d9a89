// Stand-in for ML Kit language identification (ML Kit is not served here). It decides from the
// text itself: first by the script most of its letters are written in, then, for Latin and
// Cyrillic script, by the common words of each language it knows. It answers "und" (undetermined)
// when the text has no letters or no known common words, as ML Kit does when unsure. The task
// completes on the main thread, as ML Kit's does.
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors
import java.lang.Character.UnicodeScript

interface LanguageIdentifier {
    fun identifyLanguage(text: String): Task<String>

    companion object {
        const val UNDETERMINED_LANGUAGE_TAG = "und"
    }
}

object LanguageIdentification {
    @JvmStatic
    fun getClient(): LanguageIdentifier = ScriptAndWordIdentifier
}

internal object ScriptAndWordIdentifier : LanguageIdentifier {

    override fun identifyLanguage(text: String): Task<String> {
        val source = TaskCompletionSource<String>()
        val tag = identify(text)
        // Identified on the caller's thread; only the result is posted, unlike ML Kit, which works
        // in the background.
        TaskExecutors.MAIN_THREAD.execute { source.setResult(tag) }
        return source.task
    }

    /** Scripts written by one language (or where one language is by far the most common). */
    private val scriptLanguage = mapOf(
        UnicodeScript.HANGUL to "ko", UnicodeScript.DEVANAGARI to "hi", UnicodeScript.GREEK to "el",
        UnicodeScript.HEBREW to "he", UnicodeScript.THAI to "th", UnicodeScript.BENGALI to "bn",
        UnicodeScript.TAMIL to "ta", UnicodeScript.TELUGU to "te", UnicodeScript.GUJARATI to "gu",
        UnicodeScript.KANNADA to "kn", UnicodeScript.MALAYALAM to "ml", UnicodeScript.GURMUKHI to "pa",
        UnicodeScript.GEORGIAN to "ka", UnicodeScript.ARMENIAN to "hy", UnicodeScript.ETHIOPIC to "am",
        UnicodeScript.KHMER to "km", UnicodeScript.LAO to "lo", UnicodeScript.MYANMAR to "my",
        UnicodeScript.SINHALA to "si",
    )

    /** Common words of the Latin- and Cyrillic-script languages told apart here. */
    private val commonWords: Map<String, Set<String>> = mapOf(
        "en" to "the and of to is in that it for was with as on are this be by not you have from",
        "fr" to "le la les et des est une dans que pour qui pas sur du au avec il elle sont nous vous",
        "de" to "der die und das ist nicht mit den ein eine ich sie zu auf für von sich auch dem im",
        "es" to "el la los las y que de en es por una con para del se no su como pero al",
        "it" to "il lo la gli le di che è e un una per non con sono del della si anche ma",
        "pt" to "o a os as e que de do da em um uma para com não por se mais foi são",
        "nl" to "de het een en van is dat niet op te zijn met voor er ik ook maar die",
        "sv" to "och att det som är en på för med inte den av har till jag om ett",
        "pl" to "i w na nie się że z jest to do jak co ale tak od po są",
        "tr" to "ve bir bu da de için ile ne çok gibi daha olan var değil ama",
        "id" to "yang dan di ini itu dengan untuk tidak dari dalam akan pada juga ada saya",
        "vi" to "và là của có không các những được trong một cho với người này đã",
        "ro" to "și în de la cu nu este că o un pe din care mai sunt",
        "cs" to "a v je se na že to s z do jsem jak ale by jsou",
        "ru" to "и в не на что я с он как это по но из она к у же мы вы",
        "uk" to "і в не на що я з він як це та але до від ми ви є",
    ).mapValues { it.value.split(' ').toSet() }

    fun identify(text: String): String {
        val scripts = text.filter { Character.isLetter(it) }
            .groupingBy { UnicodeScript.of(it.code) }.eachCount()
        if (scripts.isEmpty()) return LanguageIdentifier.UNDETERMINED_LANGUAGE_TAG
        val kana = (scripts[UnicodeScript.HIRAGANA] ?: 0) + (scripts[UnicodeScript.KATAKANA] ?: 0)
        // One kana letter anywhere gives "ja", even in mostly English text.
        if (kana > 0) return "ja"
        val script = scripts.maxByOrNull { it.value }!!.key
        return when (script) {
            UnicodeScript.HAN -> "zh"
            UnicodeScript.ARABIC -> when {
                text.any { it in "ٹڈڑںے" } -> "ur"
                text.any { it in "پچژگ" } -> "fa"
                else -> "ar"
            }
            UnicodeScript.LATIN, UnicodeScript.CYRILLIC -> byCommonWords(text, if (script == UnicodeScript.LATIN) latin else cyrillic)
            else -> scriptLanguage[script] ?: LanguageIdentifier.UNDETERMINED_LANGUAGE_TAG
        }
    }

    private val cyrillic = setOf("ru", "uk")
    private val latin = commonWords.keys - cyrillic

    /** The language whose common words make up most of the text; "und" when none appears. */
    private fun byCommonWords(text: String, candidates: Set<String>): String {
        val words = text.lowercase().split(Regex("[^\\p{L}']+")).filter { it.isNotEmpty() }
        val scores = candidates.associateWith { lang -> words.count { it in commonWords.getValue(lang) } }
        // Ties go to the earlier language in commonWords: "de la" scores es 2 and ro 2, giving
        // "es".
        val best = scores.maxByOrNull { it.value }
        return if (best == null || best.value == 0) LanguageIdentifier.UNDETERMINED_LANGUAGE_TAG else best.key
    }
}
