/*
 * Runs one of three callbacks chosen by kind, casting the captured values per branch. Kind 0 adds
 * a back stack entry to the navigator. Kind 1 shows a translation or falls back to ML Kit language
 * identification. Other kinds record chapter in a preference-backed history that is capped near 30
 * entries.
 */
package nav

import android.os.Bundle
import android.util.Log
import com.facebook.appevents.n_2
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.ixviZa.activity.document.presentation.DocumentActivity
import java.util.HashSet
import java.util.concurrent.CancellationException
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import app.navigation.BackStackEntry
import app.navigation.Destination
import app.ocr.TranslationHelper
import app.document.speak.DeferredAction
import app.document.speak.TranslatedTextHandler
import app.settings.TaskListener
import history.HistoryStore
import preferences.MutablePrefs
import preferences.PrefKey
import prefkeys.PrefKeys
import translation.ResultCallback
import translation.ResultCallbackImage

class TranslationCallback(
    val kind: Int,
    val state: Any?,
    val callback: Any?,
    val extra: Any?,
    val bundle: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 ->
                {
                    val sawUpdate = state as Ref.BooleanRef
                    val navigator = callback as SpeechQueue
                    val backStack = extra as Destination
                    val args = bundle as Bundle
                    val effect = arg as BackStackEntry
                    sawUpdate.element = true
                    // The entry is added with an empty popped list, unlike the index-tracking
                    // collector.
                    navigator.addEntry(backStack, args, effect, emptyList())
                    return Unit
                }
            1 -> {
                val text = state as String
                val translatedText = callback as Ref.ObjectRef<*>
                val action = extra as Function0<Unit>
                val data = bundle as DocumentActivity
                val receivedText = arg as String?
                if (receivedText == null) {
                    val httpClient = TranslationHelper.httpClient
                    val textList = translatedText.element as String
                    val translation = TranslatedTextHandler(data, action)
                    Log.d("translateTest", "")
                    Log.d("translateTest", "viaMLKIT:")
                    try {
                        val identifyCallback = ResultCallbackImage(translation, text, textList, 3)
                        // The success and failure listeners both lead to identifyCallback, which
                        // holds the handler, the original text and the text being identified.
                        LanguageIdentification.getClient().identifyLanguage(textList)
                            .addOnSuccessListener(TaskListener(ResultCallback(identifyCallback, 17), 23))
                            .addOnFailureListener(TaskListener(identifyCallback, 24))
                    } catch (e: Exception) {
                        Log.d("translateTest", "viaMLKIT: J: $e")
                        // If getting the client or setting up the task throws, the handler
                        // receives null; a CancellationException is still rethrown afterwards so
                        // that cancellation propagates.
                        translation.invoke(null)
                        if (e is CancellationException) throw e
                    }
                } else {
                    DocumentActivity.showTranslatedText(data, receivedText, DeferredAction(3, action))
                }
                return Unit
            }
            else -> {
                val book = state as HistoryStore
                val chapter = callback as String
                val translation = extra as String
                val LANG_KEY = bundle as PrefKey
                val prefs = arg as MutablePrefs
                // When chapter already equals the value under LAST_KEY, the history is rewritten
                // only if its stored entry exists with a name other than translation.
                if ((n_2.k(prefs, HistoryStore.LAST_KEY, "") as String) == chapter) {
                    val c = book.findKey(prefs, chapter)
                    if (c != null && c.name != translation) {
                        // Under the lock on book, the old entry is removed and chapter is added to
                        // a copy of the LANG_KEY set, which is then written back.
                        synchronized(book) {
                            book.removeEntry(prefs, chapter)
                            val set = HashSet(n_2.k(prefs, LANG_KEY, HashSet<String>()) as Collection<String>)
                            set.add(chapter)
                            prefs.putSet(LANG_KEY, set)
                            Unit
                        }
                    }
                } else {
                    val sizeKey = HistoryStore.COUNT_KEY
                    var size = n_2.k(prefs, sizeKey, 0L) as Long
                    // Eviction runs only when adding one makes exactly 30; a count already above
                    // 29 skips it.
                    if (size + 1L == 30L) {
                        synchronized(book) {
                            val size2 = n_2.k(prefs, sizeKey, 0L) as Long
                            var matchedPrefix = ""
                            var matchedSet: Set<String> = HashSet()
                            var oldest: String? = null
                            // find the smallest stored value across all set entries and evict it
                            for (entry in prefs.asMap().entries) {
                                if (entry.value is Set<*>) {
                                    val set2 = entry.value as Set<String>
                                    for (value in set2) {
                                        // Keeps the lexicographically smallest string across every
                                        // set-valued preference, together with the key name and
                                        // set it came from; values equal to or above the current
                                        // oldest are skipped.
                                        if (oldest != null && oldest <= value) {
                                            continue
                                        }
                                        matchedPrefix = (entry.key as PrefKey).name
                                        oldest = value
                                        matchedSet = set2
                                    }
                                }
                            }
                            // The chosen value is dropped from a copy of its set, which is written
                            // back under a key rebuilt from that key's name.
                            val set3 = HashSet<String?>(matchedSet)
                            set3.remove(oldest)
                            val p = PrefKeys.stringSetKey(matchedPrefix)
                            prefs.putSet(p, set3)
                            // With a stored count of 29, eviction sets size to 28 and the later
                            // write stores 29, so the count does not reach 30.
                            size = size2 - 1
                            prefs.put(HistoryStore.COUNT_KEY, size)
                            Unit
                        }
                    }
                    // chapter becomes the newest entry: it joins the LANG_KEY set, the count grows
                    // by one and LAST_KEY now names it.
                    val set2 = HashSet(n_2.k(prefs, LANG_KEY, HashSet<String>()) as Collection<String>)
                    set2.add(chapter)
                    prefs.putSet(LANG_KEY, set2)
                    prefs.put(HistoryStore.COUNT_KEY, size + 1)
                    prefs.put(HistoryStore.LAST_KEY, chapter)
                    return null
                }
            }
        }
        return null
    }
}
