/*
 * Runs one of several small callbacks through a single (Any?) -> Any? function object. The integer
 * selector, fixed at construction, picks a branch, and the captured values first and second are
 * cast to the types that branch expects; the call argument p1 supplies a third value. The branches
 * build navigation options, resolve back-stack entries, refresh a recent-files list after
 * deletion, cancel a posted task, choose a text-recognition script from a language code, store a
 * heartbeat date, forward ad and cache callbacks, and check text-to-speech language support. If
 * the selector and the captured types do not match, the first cast in the branch throws a
 * ClassCastException.
 */
package app.navigation

import android.content.Context
import android.speech.tts.TextToSpeech
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cache.DiskCache
import app.coroutines.CoroutineContext2
import app.data.cache.CachedPage
import app.data.entity.BoundingBoxData
import app.data.entity.CachedAudio
import app.data.entity.PdfDetail
import app.data.entity.TextContent
import app.data.entity.TranslatedText
import app.data.record.BookmarkPageEntry
import app.data.record.BookmarkPageRecord
import app.data.record.FavouriteFileRecord
import app.data.record.FileEntry
import app.data.record.FolderRecord
import app.data.record.FolderStatsRecord
import app.data.record.FolderUpdateRecord
import app.db.dao.AllFilesDao
import app.db.dao.BookmarkDao
import app.db.dao.BookmarkPageDao
import app.db.dao.BoundingBoxDao
import app.db.dao.CachedAudioDao
import app.db.dao.FolderDao
import app.db.dao.FolderFileDao
import app.db.dao.PdfDetailDao
import app.db.dao.ReadingSessionDao
import app.db.dao.SentenceDao
import app.db.dao.TextDao
import app.db.dao.TextContentDao
import app.db.dao.TranslatedTextDao
import app.db.queries.HeartBeatController
import app.db.sqlite.DbConnection
import app.document.speak.SpeakCallback
import app.host.HostContext
import app.journal.JournalWriter
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import app.prefs.PreferenceEditor
import app.recognition.TextScript
import app.task.DelayedRunnable
import app.tts.callback.LanguageCallback
import app.tts.result.TtsReady
import app.tts.result.TtsUnavailable
import app.util.SequenceBuilders
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ff_2
import com.inmobi.media.Hc_2
import com.inmobi.media.ci_2
import com.inmobi.media.gk
import com.inmobi.media.va_2
import com.ixviZa.activity.document.presentation.DocumentActivity
import com.ixviZa.ui.RecentFragment
import java.util.Locale
import tts.TtsManager

class ImageCropper : (Any?) -> Any? {
    /**
     * invoke reads this to choose a branch. Only 0 to 10 and 25 do work; any other value makes
     * invoke return null.
     */
    val selector: Int
    /**
     * first and second are stored untyped and cast inside each branch, so their types depend on
     * the selector. For example, selector 3 expects a CoroutineContext2 as first and a
     * DelayedRunnable as second.
     */
    val first: Any?
    val second: Any?

    constructor(tts: TtsManager, locale: Locale, callback: LanguageCallback) {
        // The TtsManager argument is not stored. This constructor always selects branch 25, with
        // the locale as first and the callback as second.
        selector = 25
        first = locale
        second = callback
    }

    /**
     * General form: the caller picks the branch and must pass captured values that match that
     * branch's casts.
     */
    constructor(selector: Int, first: Any?, second: Any?) {
        this.selector = selector
        this.first = first
        this.second = second
    }

    override fun invoke(p1: Any?): Any? {
        when (selector) {
            // Fills in navigation options on the SuspendAction passed as p1. Enter and exit start
            // at -1 on an AnimBuilder, NavLambda(2) is applied to that builder, and its resulting
            // values are copied. The pop animations are always set to -1.
            0 -> {
                val destination = first as SpeechUtterance
                val controller = (second as FragmentComponentBuilderEntryPoint).navController
                val e = p1 as SuspendAction

                val ref = NavLambda(2)
                val anim = AnimBuilder()
                anim.enter = -1
                anim.exit = -1
                ref.invoke(anim)

                val options = e.optionsBuilder
                options.enterAnim = anim.enter
                options.exitAnim = anim.exit
                options.popEnterAnim = -1
                options.popExitAnim = -1

                // Only graph destinations get the pop-up-to check; any other destination leaves
                // popUpToId and inclusive untouched.
                if (destination is DestinationGraph) {
                    // Pop up to the root start destination unless the current destination's parent
                    // lies in this graph's hierarchy
                    val hierarchy = SequenceBuilders.generate(destination, NavLambda(5)).iterator()
                    var inHierarchy = false
                    while (hierarchy.hasNext()) {
                        val current = hierarchy.next() as SpeechUtterance
                        // The current destination is read again on each step. If it is null, its
                        // parent compares as null, so no element matches and the pop-up-to target
                        // is set.
                        val currentDestination = controller.currentDestination()
                        if (current == currentDestination?.parent) {
                            inHierarchy = true
                            break
                        }
                    }

                    if (!inHierarchy) {
                        val graph = controller.graph()
                        // The start id comes from the last element of the sequence that
                        // NavLambda(6) generates from the controller's root graph.
                        val startId = (SequenceBuilders.generate(graph, NavLambda(6)).last() as SpeechUtterance).info.id

                        val pt = NavLambda(3)
                        e.popUpToId = startId
                        val popUpTo = PopUpToBuilder()
                        pt.invoke(popUpTo)
                        // popUpToId is set directly, and only inclusive is taken from the builder
                        // after NavLambda(3) is applied to it.
                        e.inclusive = popUpTo.inclusive
                    }
                }
                return Unit
            }

            // Maps a back-stack entry through the navigator. It returns null if the entry has no
            // destination or if navigate returns null, and the same entry if navigate returns that
            // entry's own destination. Otherwise it returns a new entry for the returned
            // destination, with arguments built by withDefaultArguments from the holder's
            // arguments.
            1 -> {
                val navigator = first as Navigator
                val resolver = second as DestinationResolver
                val entry = p1 as BackStackEntry
                val destination = entry.destination
                val holder = entry.argumentsHolder
                var result: Any? = null
                if (destination != null) {
                    val navigated = navigator.navigate(destination, holder.arguments(), resolver)
                    if (navigated != null) {
                        result = if (navigated == destination) {
                            entry
                        } else {
                            navigator.state().createBackStackEntry(
                                navigated,
                                navigated.withDefaultArguments(holder.arguments())
                            )
                        }
                    }
                }
                return result
            }

            // Works only while the fragment is attached. The title shows the label followed by the
            // item count, read before the selected items are removed. The delete and select-all
            // controls are then hidden, and either the list or the empty layout is shown,
            // depending on what remains.
            2 -> {
                val fragment = first as RecentFragment
                val host: Context = second as HostContext
                AppUtils.log("RecentTesting", "Delete")
                if (AppUtils.isAttached(fragment)) {
                    AppUtils.log("RecentTesting", "Delete")
                    fragment.resetSelection()
                    val title = fragment.binding().recentTitle
                    val label = host.getString(2132018002)
                    val count = RecentFragment.recentAdapter?.items?.size
                    title.text = "$label ($count)"

                    val adapter = RecentFragment.recentAdapter
                    if (adapter != null) {
                        val items = adapter.items
                        if (items != null) {
                            // The !! throws if the adapter has items but no selection list.
                            // removeAll drops every item equal to a selected one.
                            items.removeAll(adapter.selectedItems!!.toSet())
                        }
                    }

                    val remaining = RecentFragment.recentAdapter?.items
                    // A null list is treated like an empty one and leads to the empty-state
                    // layout.
                    if (remaining != null && remaining.isNotEmpty()) {
                        AppSettings.setVisible(fragment.binding().deleteRec, false)
                        AppSettings.setVisible(fragment.binding().selectAll as TextView, false)
                        AppSettings.setVisible(fragment.binding().verGridRecycler, true)
                        AppUtils.show(fragment.binding().recentPoss)
                    } else {
                        AppSettings.setVisible(fragment.binding().verGridRecycler, false)
                        AppSettings.setVisible(fragment.binding().deleteRec, false)
                        AppSettings.setVisible(fragment.binding().selectAll as TextView, false)
                        AppSettings.setVisible(fragment.binding().layoutEmptyRecent as ConstraintLayout, true)
                        AppUtils.hide(fragment.binding().recentPoss)
                    }
                    // The list is refreshed last, after the visibility changes, in both outcomes.
                    fragment.refreshRecentList()
                }
                return Unit
            }

            // Removes the delayed task from the dispatcher's handler queue if it is still pending;
            // removing a task that is not queued has no effect.
            3 -> {
                val dispatcher = first as CoroutineContext2
                val task = second as DelayedRunnable
                dispatcher.handler.removeCallbacks(task)
                return Unit
            }

            // Maps a detected language code to a recognition script and two settings, then calls
            // onReady. Codes fall into two tiers: priority 3 with level 2, or priority 2 with
            // level 1. A null or unlisted code reaches the else branch and gets the lower tier
            // with the Latin script.
            4 -> {
                val activity = first as DocumentActivity
                val onReady = second as SpeakCallback
                val language = p1 as String?
                val script: TextScript
                // Pick the recognition script and its settings for the detected language
                when (language) {
                    "af", "de", "en", "es", "fr", "is", "it", "la", "ms", "mt", "sl", "so", "tr", "uz", "zu" -> {
                        AppSettings.scriptPriority = 3
                        AppSettings.scriptLevel = 2
                        script = TextScript.LATIN
                    }

                    "ar", "fa", "lo", "mk", "mn", "pt", "ru", "uk", "ur", "und" -> {
                        AppSettings.scriptPriority = 2
                        AppSettings.scriptLevel = 1
                        script = TextScript.LATIN
                    }

                    "bn", "hi", "mr", "ne" -> {
                        // For example, "hi" yields priority 3, level 2 and DEVANAGARI, while "ta"
                        // below yields priority 2, level 1 and the same script.
                        AppSettings.scriptPriority = 3
                        AppSettings.scriptLevel = 2
                        script = TextScript.DEVANAGARI
                    }

                    "gu", "ta", "th" -> {
                        AppSettings.scriptPriority = 2
                        AppSettings.scriptLevel = 1
                        script = TextScript.DEVANAGARI
                    }

                    "ja" -> {
                        AppSettings.scriptPriority = 3
                        AppSettings.scriptLevel = 2
                        script = TextScript.JAPANESE
                    }

                    "ko" -> {
                        AppSettings.scriptPriority = 3
                        AppSettings.scriptLevel = 2
                        script = TextScript.KOREAN
                    }

                    "zh", "zh-CN" -> {
                        AppSettings.scriptPriority = 3
                        AppSettings.scriptLevel = 2
                        script = TextScript.CHINESE
                    }

                    else -> {
                        AppSettings.scriptPriority = 2
                        AppSettings.scriptLevel = 1
                        script = TextScript.LATIN
                    }
                }
                // The script is stored on the activity before onReady runs, so the callback sees
                // the new value.
                activity.textScript = script
                onReady.invoke()
                return Unit
            }

            // Writes the date under DATE_KEY before passing the same editor and date to the
            // controller. This branch returns null instead of Unit.
            5 -> {
                val controller = first as HeartBeatController
                val date = second as String
                val preferences = p1 as PreferenceEditor
                preferences.set(HeartBeatController.DATE_KEY, date)
                controller.updateStoredDate(preferences, date)
                return null
            }

            // Branches 6 to 8 call overloads of Hc_2.a that differ only in the type of second, and
            // return that call's result unchanged.
            6 -> {
                return Hc_2.a(
                    first as Hc_2,
                    second as AdMetaInfo,
                    p1 as InMobiNative
                )
            }

            7 -> {
                return Hc_2.a(
                    first as Hc_2,
                    second as InMobiAdRequestStatus,
                    p1 as InMobiNative
                )
            }

            8 -> {
                return Hc_2.a(
                    first as Hc_2,
                    second as gk,
                    p1 as InMobiNative
                )
            }

            // Forwards to va_2.a and returns its result.
            9 -> return va_2.a(
                first as va_2,
                second as Ff_2,
                p1 as ci_2
            )

            // The journal writer's error handler runs while holding the DiskCache monitor, so it
            // cannot interleave with other blocks that synchronize on the same cache object.
            10 -> {
                synchronized(first as DiskCache) {
                    (second as JournalWriter).onIoError()
                }
                return Unit
            }

            // Checks whether the engine supports the locale. Only the three available results set
            // the language and report TtsReady. A null engine, an unsupported result, or an
            // exception thrown by the check leads to shutdown of any engine present and a
            // TtsUnavailable report.
            25 -> {
                val l = first as Locale
                val callback = second as LanguageCallback
                val tts = p1 as TextToSpeech?

                if (tts != null) {
                    val result = try {
                        tts.isLanguageAvailable(l)
                    } catch (e: Exception) {
                        // An exception from the check is treated like missing language data, so it
                        // falls through to the unavailable path below.
                        TextToSpeech.LANG_MISSING_DATA
                    }

                    if (result == TextToSpeech.LANG_AVAILABLE ||
                        result == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                        result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
                    ) {

                        // The language is set before the callback, so the engine passed in
                        // TtsReady already uses the locale.
                        tts.language = l
                        callback.invoke(TtsReady(tts, l))
                        return Unit
                    }
                }

                // With a null engine the ?. skips shutdown, but TtsUnavailable is still reported.
                tts?.shutdown()
                callback.invoke(TtsUnavailable(l))
                return Unit
            }

            // The voice list's handler (AccentData) stands in app/tts/PrefetchCoroutine.kt (applyVoiceList).
            else -> return null
        }
    }
}
