/*
 * Carries out one of many document reading screen actions, chosen by an integer id, against a
 * single DocumentActivity. Actions include finishing a spoken queue and deciding whether to read
 * on, stepping between sentences, play and pause, opening the language and accent sheets, and
 * applying a chosen translation language by tearing down all speech state. Other ids only build
 * and return a view binding or a BottomSheetDialog. State is shared through the activity's fields
 * and through ResponseStore's current page and index. Some actions create new instances with other
 * ids (18, 19, 23) and give them to click listeners or to runAfterReset, so one action leads to
 * the next.
 */
package app.document.speak

import android.support.v4.media.session.a_2
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.artifex.editor.DocumentView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.Slider
import com.ixviZa.activity.document.presentation.DocumentActivity

import adapter.OptionListAdapter
import analytics.AnalyticsLogger
import app.binding.AccentSheetBinding
import app.binding.ActivityDocumentBinding
import app.binding.DocumentPanelBinding
import app.binding.DocumentSheetBinding
import app.binding.LanguageSheetBinding
import app.binding.NoteDialogBinding
import app.binding.ProgressSheetBinding
import app.binding.SpeakRangeBinding
import app.navigation2.AppSettings
import app.ocr.DialogDismissListener
import app.ocr.ResponseStore
import app.settings.DocumentTextWatcher
import app.tts.LocaleVoices
import app.tts.SpeakLanguages
import app.tts.VoiceCatalog
import debug.DebugLog

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A no-argument function whose result depends on actionId. Callers must know which id they built
 * to know what comes back: Unit, a binding, or a BottomSheetDialog. Any id that no branch matches
 * falls to the final else branch. The branches are matched by value, so 23 being written after 24
 * and 25 changes nothing.
 */
class DocumentActionFunction(
    val activity: DocumentActivity,
    val actionId: Int
) : () -> Any {

    // The binding is not used; this form always runs the note delete action.
    constructor(binding: NoteDialogBinding, activity: DocumentActivity) : this(activity, 29)

    /**
     * Runs the branch for actionId fresh on every call and caches nothing. Invoking a binding id
     * twice inflates two separate view trees, and invoking a dialog id twice creates two dialogs.
     * Binding branches return straight from invoke with return, and throw NullPointerException as
     * soon as a required child lookup comes back null.
     */
    override fun invoke(): Any {
        // Short local alias used by every branch below.
        val act = activity
        return when (actionId) {
            // ── 0 ───────────────────────────────────────────────────────────────
            0 -> {
                // Finishing path for a spoken queue. Action 22 runs the same steps but launches a
                // different task and does not call updateSpeakButtons.
                Log.i("check_queue", "isSpeakQueue: false")
                AnalyticsLogger.logEvent(act, "init_done_speak_queue_false")
                // Launched on the activity's lifecycleScope, so the task is cancelled when that
                // lifecycle is destroyed. The resets below run in this call without waiting for
                // the task.
                act.lifecycleScope.launch(block = QueueDoneTask(act, null))
                // Clears the reader and all per-page text, sentence, accent and offset state, so
                // the next page starts from nothing left over from this one.
                act.resetReader()
                act.pageText = ""
                act.pendingText = ""
                act.pageSentences.clear()
                act.languageAccents.clear()
                act.sentenceOffsets.clear()
                act.lastSpokenText = ""
                act.lastHighlightText = ""
                act.currentWord = ""
                // Runs after the text fields are emptied, so the buttons reflect the cleared
                // state.
                act.updateSpeakButtons()
                Log.e("close_high_light_dialog", "on 7")
                Log.i("close_high_light_dialog", "onDone: ${act.speakStatus}")
                // The highlight is removed before speakStatus is published to the view model's
                // speakState, so observers see the status with no highlight left on the page.
                act.removeHighLight()
                act.documentViewModel().speakState.setValue(act.speakStatus)
                // Only an explicit false enters the read-on path. Any other value takes the else
                // branch, which leaves isPlayPopState set to true.
                if (act.isPlayPopState == false) {
                    AnalyticsLogger.logEvent(act, "init_done_speak_queue_pop_false")
                    // Reading on needs both the activity flag and the "ContinueSpeak" preference.
                    // The preference counts as true when it has never been stored.
                    if (act.continueSpeakEnabled && act.preferences().getBoolean("ContinueSpeak", true)) {
                        // Both values are nullable. When documentView is null, both are null and
                        // compare equal, so the code treats that as the last page and does not
                        // read on.
                        val currentPage = act.documentView?.getPageNumber()
                        val totalPages = act.documentView?.getPageCount()
                        // Example: page 5 of 5 only logs an event. Page 3 of 5 launches
                        // ContinueNextPageTask with 3.
                        if (currentPage == totalPages) {
                            AnalyticsLogger.logEvent(act, "init_done_speak_ads")
                        } else {
                            // Runs on Dispatchers.IO. The activity's exceptionHandler receives any
                            // uncaught exception from the task.
                            act.lifecycleScope.launch(
                                Dispatchers.IO + act.exceptionHandler,
                                block = ContinueNextPageTask(act, currentPage, null)
                            )
                        }
                    }
                } else {
                    AnalyticsLogger.logEvent(act, "init_done_speak_queue_pop_true")
                    // Keeps the pop state at true once this path is taken.
                    act.isPlayPopState = true
                }
                // The finishing action has no result, so callers get Unit.
                Unit
            }

            // ── 1 ───────────────────────────────────────────────────────────────
            1 -> DocumentSheetBinding.inflate(act.layoutInflater)

            // ── 2 ───────────────────────────────────────────────────────────────
            2 -> BottomSheetDialog(act, 2132083964)

            // ── 3 ───────────────────────────────────────────────────────────────
            3 -> {
                // Applies speed value 100 and does nothing else. Action 28 applies 200 and also
                // stops speech.
                act.setSpeakSpeed(100)
                Unit
            }

            // ── 4 ───────────────────────────────────────────────────────────────
            4 -> {
                // Inflated with no parent and not attached. The caller decides where the tree
                // goes, and the root's own layout parameters are not applied here.
                val rootView = act.layoutInflater.inflate(2131559036, null, false)
                // Each lookup is cast before its null check, so a view of the wrong type throws
                // ClassCastException rather than the NullPointerException below.
                val ivCloseAccent: ImageView? = a_2.k(2131362262, rootView) as ImageView?
                if (ivCloseAccent == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362262)))
                }
                val tvTitleAccent: TextView? = a_2.k(2131362307, rootView) as TextView?
                if (tvTitleAccent == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362307)))
                }
                val rlSpeakAccent: ImageView? = a_2.k(2131362784, rootView) as ImageView?
                if (rlSpeakAccent == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362784)))
                }
                val spLanguage: Spinner? = a_2.k(2131363062, rootView) as Spinner?
                if (spLanguage == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363062)))
                }
                val rlVoice: RelativeLayout? = a_2.k(2131363116, rootView) as RelativeLayout?
                if (rlVoice == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363116)))
                }
                val selectAccent: TextView? = a_2.k(2131363173, rootView) as TextView?
                if (selectAccent == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363173)))
                }
                val pbSpeak: ProgressBar? = a_2.k(2131363504, rootView) as ProgressBar?
                if (pbSpeak == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363504)))
                }
                val txtSubTitleAccent: TextView? = a_2.k(2131363754, rootView) as TextView?
                if (txtSubTitleAccent == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363754)))
                }
                val selectLanguage: TextView? = a_2.k(2131363992, rootView) as TextView?
                if (selectLanguage == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363992)))
                }
                // Every lookup above must succeed before this one. The first missing view stops
                // the build and its resource name appears in the exception message.
                val txtWatchAds: TextView? = a_2.k(2131364203, rootView) as TextView?
                if (txtWatchAds != null) {
                    // A bare cast used as a type check: a root that is not a NestedScrollView
                    // throws ClassCastException here.
                    rootView as NestedScrollView
                    // Of the views checked above, only pbSpeak goes into ProgressSheetBinding.
                    return ProgressSheetBinding(pbSpeak)
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131364203)))
                }
            }

            // ── 5 ───────────────────────────────────────────────────────────────
            5 -> {
                // Logs the start-speaking event before the work is handed off.
                AnalyticsLogger.logEvent(act, "pdf_btn_start_speaking")
                // The page sync runs on Dispatchers.IO under the activity's exceptionHandler. This
                // call returns at once without waiting for it.
                act.lifecycleScope.launch(
                    Dispatchers.IO + act.exceptionHandler,
                    block = PageSyncCoroutine(act, null)
                )
                Unit
            }


            // ── 6 ───────────────────────────────────────────────────────────────
            6 -> BottomSheetDialog(act, 2132083964)

            // ── 7 ───────────────────────────────────────────────────────────────
            7 -> {
                // The progress dialog is dismissed only while the activity is active, and the
                // field is cleared so later calls see null and skip the dismiss.
                try {
                    // When the activity is not active, progressDialog keeps its reference.
                    if (act.isActivityActive()) {
                        act.progressDialog?.dismiss()
                        act.progressDialog = null
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    kotlin.collections.unsigned.a_2.v(e, "ExceptionCaught", "tag", "", "initialMessage")
                }
                // Runs whether or not a dialog was dismissed and whether or not dismissal threw.
                act.continueAfterDialog()
                Unit
            }

            // ── 8 ───────────────────────────────────────────────────────────────
            8 -> DocumentPanelBinding.inflate(act.layoutInflater)

            // ── 9 ───────────────────────────────────────────────────────────────
            9 -> {
                // Speech is stopped, the position moves forward, and speech resumes, in that
                // order, so playback restarts from the new position.
                act.stopCurrentSpeech()
                act.skipToNext()
                act.resumeSpeech()
                Unit
            }

            // ── 10 ──────────────────────────────────────────────────────────────
            10 -> {
                // Steps back one sentence. Speech stops first and resumes at the end in every
                // case, including when there is nothing to step back to.
                act.stopCurrentSpeech()

                // Nothing to step back to at the first sentence of these pages
                val page = ResponseStore.currentPage
                // && binds tighter than ||, so this reads as (page is not 1, -1 or -2) or (index
                // is not 0). Example: page 1 at index 0 does nothing. Page 1 at index 2 steps
                // back. Page 4 at index 0 moves to the previous page.
                if (page != 1 && page != -1 && page != -2 || ResponseStore.currentIndex != 0) {
                    // In paragraph mode the move is handed to goToPrevious, and ResponseStore is
                    // not changed here.
                    if (act.isParagraphMode) {
                        act.goToPrevious(3)
                    } else {
                        // The value taken from Rf.k is called below with a page-changed flag, the
                        // page and the index.
                        val jump = Rf.k(act, 3)
                        // Moves back one sentence within the current page.
                        ResponseStore.currentIndex--

                        if (ResponseStore.currentIndex < 0) {
                            // Underflow means the step crosses into the previous page. The index
                            // is reset here and then overwritten with that page's last index.
                            ResponseStore.currentIndex = 0
                            // Example: page 4 at index 0 becomes index -1, which moves to page 3.
                            ResponseStore.currentPage--

                            if (ResponseStore.currentPage < 1) {
                                // Keeps the page at 1 or above. Example: page 0 at index 0 drops
                                // to page -1 and is clamped to 1.
                                ResponseStore.currentPage = 1
                            }
                            // Continue from the last sentence of the previous page
                            ResponseStore.currentIndex = ResponseStore.lastIndexForPage(ResponseStore.currentPage)
                            // true marks a move to another page. Example: page 4 at index 0 ends
                            // as page 3 at lastIndexForPage(3).
                            jump.invoke(true, ResponseStore.currentPage, ResponseStore.currentIndex)
                        } else {
                            // Same page with the decremented index. Example: page 4 at index 2
                            // becomes page 4 at index 1.
                            jump.invoke(false, ResponseStore.currentPage, ResponseStore.currentIndex)
                        }
                    }
                }

                // Resumes even when the guard above skipped the move, so a back press at the first
                // sentence only restarts speech where it was.
                act.resumeSpeech()
                Unit
            }

            // ── 11 ──────────────────────────────────────────────────────────────
            // Play / pause
            11 -> {
                // While a text selection is being spoken, this button only ends that, using stop
                // value 200, and does not touch normal speech.
                if (act.isSelectionSpeak) {
                    act.isSelectionSpeak = false
                    act.stopSelectionSpeak(200)
                } else {
                    // Controls are enabled first. The pause path disables them again below, while
                    // the play path leaves them enabled.
                    act.setControlsEnabled(true)
                    Log.i("speak_play_pause_tag", "play/pause")
                    if (act.isSpeaking()) {
                        // The user-pause flag is set before pausing, so it is already in place as
                        // the pause takes effect.
                        act.isPausedByUser = true
                        act.pauseSpeech()
                        AnalyticsLogger.logEvent(act, "pdf_speak_dialog_pause")
                        // After a pause the controls are disabled and the button switches to the
                        // icon with id 2131231778.
                        act.setControlsEnabled(false)
                        act.setPlayPauseIcon(2131231778)
                        // While paused, the speak text gets a scrolling movement method. When
                        // speakDialogBinding is null, the safe calls skip this.
                        act.speakDialogBinding?.speakText?.setMovementMethod(ScrollingMovementMethod())
                    } else {
                        // Not speaking, so playback starts, passing false.
                        act.playSpeech(false)
                    }
                }
                Unit
            }

            // ── 12 ──────────────────────────────────────────────────────────────
            12 -> {
                // Opens the translation language sheet and syncs its selection to the current
                // language.
                AnalyticsLogger.logEvent(act, "pdf_speak_dialog_translation_click")
                // The content is set on every opening, reusing the same languageBinding root.
                act.languageDialog().setContentView(act.languageBinding().root)
                act.languageDialog().setCancelable(true)
                // The sheet is shown only while the activity is active, but the setup below runs
                // either way.
                if (act.isActivityActive()) act.languageDialog().show()
                // The dismiss listener is attached after show. It is replaced on each opening, not
                // added to.
                act.languageDialog().setOnDismissListener(DialogDismissListener(4))

                // initialise dialog UI
                act.languageBinding().searchInput.getText().clear()
                // The adapter is created once, on first opening, and reused afterwards. Action 18
                // dereferences it with !!, so it depends on this step having run.
                if (act.speakLangAdapter == null) {
                    act.speakLangAdapter = OptionListAdapter(act.preferences())
                }
                // The same adapter instance is attached to the list on every opening.
                act.languageBinding().languageList.setAdapter(act.speakLangAdapter)

                // select current language
                SpeakLanguages.selectedCode = if (act.isTranslationEnabled) {
                    // With translation on, the selected code is taken from the adapter's current
                    // selection when that position is inside the list. Otherwise selectedCode is
                    // set to the empty string.
                    val modelLanguages = act.speakLangAdapter!!.items
                    val modelPosition = act.speakLangAdapter!!.selectedPosition
                    // 0..<size excludes size, so an empty list or an unset position of -1 fails
                    // this check.
                    if (modelPosition in 0..<modelLanguages.size)
                        modelLanguages[modelPosition].code
                    else ""
                } else ""

                // Finds the first item whose code equals selectedCode and makes it the selection.
                val languagesModel = act.speakLangAdapter!!.items
                // The loop stops at the first match. When nothing matches, selectedPosition keeps
                // its old value.
                for (i in languagesModel.indices) {
                    Log.d("languageText", "B ${languagesModel[i].code} -- ${SpeakLanguages.selectedCode}")
                    if (languagesModel[i].code == SpeakLanguages.selectedCode) {
                        Log.d(
                            "languageText",
                            "B MATCH $i ${languagesModel[i].code} -- ${SpeakLanguages.selectedCode}"
                        )
                        // Safe call is used here although the adapter was dereferenced with !!
                        // just above.
                        act.speakLangAdapter?.selectedPosition = i
                        break
                    }
                }
                // After the selection is set, the adapter's items are replaced with
                // SpeakLanguages.languages.
                act.speakLangAdapter!!.setLanguages(SpeakLanguages.languages)

                // buttons
                act.languageBinding().closeButton.setOnClickListener(CoroutineUtil(act, 5))

                // The translate button is made visible on every opening.
                val btnTranslate = act.languageBinding().btnTranslate
                // Set explicitly, so the button shows even if it was hidden earlier.
                btnTranslate.visibility = View.VISIBLE
                // A new DocumentTextWatcher is added to the search field on every opening.
                act.languageBinding().searchInput.addTextChangedListener(DocumentTextWatcher(act, 1))

                // Taps closer together than 400 ms are debounced. An accepted tap runs action 18,
                // which applies the chosen language.
                AppSettings.setDebouncedClickListener(act.languageBinding().btnTranslate, 400L, DocumentActionFunction(act, 18))
                Unit
            }

            // ── 13 ──────────────────────────────────────────────────────────────
            13 -> {
                // Opens the accent sheet for the current speaking language.
                val accentListAdapter = act.accentAdapter
                // The accent binding is read through the lazy value, so it is built on first
                // access.
                val jVar = act.accentBindingLazy
                // With translation off, the accent key comes from languageAccents for the current
                // entry's language code, falling back to speakLanguage when that lookup gives
                // null. With translation on, it is speakLanguage directly.
                val currentSpeakModelPosition =
                    if (!act.isTranslationEnabled) (act.languageAccents[ResponseStore.currentEntry()?.languageCode] ?: act.speakLanguage) else act.speakLanguage
                // A shared mutable holder, because AccentSelectionListener receives this same
                // IntRef below.
                val checkIndex = Ref.IntRef()
                // Looks up the locale position for the chosen key.
                checkIndex.element = act.accentIndexOf(currentSpeakModelPosition)
                // When the key is not found, the "en" accent is tried instead.
                if (checkIndex.element == -1) {
                    checkIndex.element = act.accentIndexOf("en")
                }
                // Logs the index that was finally chosen.
                DebugLog.logIndex(checkIndex.element, "currentAccentIndex: ", "cardAccent", "tag", "initialMessage")
                // When both lookups give -1, nothing below runs and the sheet never opens.
                val currentAccentIndex = checkIndex.element
                // Only a found position leads to a locale being read.
                if (currentAccentIndex != -1) {
                    // VoiceCatalog.locales is indexed by the position found above and cast to
                    // LocaleVoices. Any other element type throws ClassCastException.
                    val selected = VoiceCatalog.locales[currentAccentIndex] as LocaleVoices
                    // The content comes from the lazy accent binding, so the same view tree is
                    // reused on each opening.
                    act.accentDialog().setContentView((jVar.value as AccentSheetBinding).root)
                    // The sheet is shown only while the activity is active. The adapter and
                    // listeners are still set up either way.
                    if (act.isActivityActive()) act.accentDialog().show()
                    act.accentDialog().setCancelable(true)
                    (jVar.value as AccentSheetBinding).accentList.setAdapter(accentListAdapter)

                    // The voices of the chosen locale become the list items, and that locale's
                    // saved index becomes the selection.
                    val displayNames = selected.voices
                    val selectedVoice = selected.selectedIndex

                    // The adapter's items are cleared and refilled in place, so no rows from a
                    // previous locale remain.
                    accentListAdapter.items.clear()
                    accentListAdapter.items.addAll(displayNames)
                    // The selected row is that locale's selectedIndex.
                    accentListAdapter.selectedPosition = selectedVoice
                    // A full refresh is needed because the item list was replaced in place.
                    accentListAdapter.notifyDataSetChanged()
                    // Selecting a voice goes to AccentSelectionListener, which gets the shared
                    // index holder and the activity.
                    accentListAdapter.onItemSelected = AccentSelectionListener(checkIndex, act)
                    val binding = jVar.value as AccentSheetBinding
                    // Taps closer together than 400 ms are debounced. An accepted tap runs action
                    // 19, which dismisses this sheet.
                    AppSettings.setDebouncedClickListener(binding.btnChangeAccent, 400L, DocumentActionFunction(act, 19))
                    // The dismiss listener is set each time the sheet is opened.
                    act.accentDialog().setOnDismissListener(DocumentDismissListener(act, 3))
                }
                Unit
            }

            // ── 14 ──────────────────────────────────────────────────────────────
            14 -> BottomSheetDialog(act, 2132083964)

            // ── 15 ──────────────────────────────────────────────────────────────
            15 -> {
                // Builds SpeakRangeBinding. The layout is inflated unattached, and every child
                // checked below must be present.
                val rootView = act.layoutInflater.inflate(2131559027, null, false)
                // Each lookup is cast before its null check, so a wrong view type throws
                // ClassCastException before this check.
                val btn_per_page_p2 = a_2.k(2131362151, rootView) as TextView?
                if (btn_per_page_p2 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362151)))
                }
                val btnPerPageP1 = a_2.k(2131362411, rootView) as TextView?
                if (btnPerPageP1 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362411)))
                }
                val btn_per_page_p5 = a_2.k(2131363298, rootView) as TextView?
                if (btn_per_page_p5 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363298)))
                }
                val btn_per_page_p3 = a_2.k(2131363437, rootView) as TextView?
                if (btn_per_page_p3 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363437)))
                }
                val btn_per_page_p4 = a_2.k(2131363438, rootView) as TextView?
                if (btn_per_page_p4 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363438)))
                }
                // This lookup must be a Slider. Any other type throws ClassCastException.
                val sdPerPageParagraphs = a_2.k(2131363865, rootView) as Slider?
                if (sdPerPageParagraphs == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363865)))
                }
                val perParagraphMinusOne =
                    a_2.k(2131363875, rootView) as TextView?
                if (perParagraphMinusOne == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363875)))
                }
                val perParagraphMinusTwo =
                    a_2.k(2131363876, rootView) as TextView?
                if (perParagraphMinusTwo == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363876)))
                }
                val perParagraphMinusThree =
                    a_2.k(2131363877, rootView) as TextView?
                if (perParagraphMinusThree == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363877)))
                }
                val btn_per_paragraph_p1 =
                    a_2.k(2131363879, rootView) as TextView?
                if (btn_per_paragraph_p1 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363879)))
                }
                val btn_per_paragraph_p2 =
                    a_2.k(2131363881, rootView) as TextView?
                if (btn_per_paragraph_p2 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363881)))
                }
                val btn_per_paragraph_p3 =
                    a_2.k(2131363884, rootView) as TextView?
                if (btn_per_paragraph_p3 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363884)))
                }
                val btn_per_paragraph_p4 =
                    a_2.k(2131363887, rootView) as TextView?
                if (btn_per_paragraph_p4 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363887)))
                }
                // This result is not cast, so any view type passes here.
                val txtWaitErrorSP =
                    a_2.k(2131364155, rootView)
                // This is the last required lookup. A null result throws below.
                if (txtWaitErrorSP != null) {
                    // The root must be a ConstraintLayout. The binding gets the root and a subset
                    // of the views checked above.
                    return SpeakRangeBinding(
                        rootView as ConstraintLayout,
                        btn_per_page_p2,
                        btnPerPageP1,
                        btn_per_page_p4,
                        sdPerPageParagraphs,
                        perParagraphMinusOne,
                        perParagraphMinusTwo,
                        perParagraphMinusThree,
                        btn_per_paragraph_p1,
                        btn_per_paragraph_p2,
                        btn_per_paragraph_p3,
                        btn_per_paragraph_p4,
                        txtWaitErrorSP
                    )
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131364155)))
                }
            }

            // ── 16 ──────────────────────────────────────────────────────────────
            16 -> BottomSheetDialog(act, 2132083964)

            // ── 17 ──────────────────────────────────────────────────────────────
            17 -> {
                // Builds ActivityDocumentBinding from an unattached layout. Every lookup below
                // must succeed, and the first missing one is named in the thrown exception.
                val rootView = act.layoutInflater.inflate(2131558430, null, false)
                // Each result is cast to the type the binding expects before its null check.
                val viewSpeakNotificationPermissionCntr =
                    a_2.k(2131361808, rootView) as TextView?
                if (viewSpeakNotificationPermissionCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131361808)))
                }
                val speakRecyclerViewCntr =
                    a_2.k(2131361883, rootView) as ConstraintLayout?
                if (speakRecyclerViewCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131361883)))
                }
                val speakSearchViewCntr =
                    a_2.k(2131361889, rootView) as ConstraintLayout?
                if (speakSearchViewCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131361889)))
                }
                val speakLeftLayoutNewCntr =
                    a_2.k(2131361914, rootView) as FrameLayout?
                if (speakLeftLayoutNewCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131361914)))
                }
                val speakRightLayoutNewCntr =
                    a_2.k(2131361917, rootView) as ConstraintLayout?
                if (speakRightLayoutNewCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131361917)))
                }
                val txtWordRepeat =
                    a_2.k(2131361918, rootView) as TextView?
                if (txtWordRepeat == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131361918)))
                }
                val apiVoiceBtn = a_2.k(2131361920, rootView) as ImageView?
                if (apiVoiceBtn == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131361920)))
                }
                val speakRightLayoutCntr =
                    a_2.k(2131362013, rootView) as FrameLayout?
                if (speakRightLayoutCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362013)))
                }
                val barrier2 = a_2.k(2131362009, rootView) as Barrier?
                if (barrier2 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362009)))
                }
                val spinRemoveWhiteSpace =
                    a_2.k(2131362102, rootView) as FrameLayout?
                if (spinRemoveWhiteSpace == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362102)))
                }
                // Not cast, so any view type is accepted here. The same holds for mainLayout,
                // fragment2 and adViewSpeaking below.
                val m_view = a_2.k(2131362119, rootView)
                if (m_view == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362119)))
                }
                val speakSeekBarCntr = a_2.k(2131362120, rootView) as SeekBar?
                if (speakSeekBarCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362120)))
                }
                val txtWatchAdsTitle =
                    a_2.k(2131362161, rootView) as ViewPager2?
                if (txtWatchAdsTitle == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362161)))
                }
                val mainViewCntr = a_2.k(2131362257, rootView) as ImageView?
                if (mainViewCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362257)))
                }
                val ibSpeedAdd = a_2.k(2131362324, rootView) as TextView?
                if (ibSpeedAdd == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362324)))
                }
                val ibSpeedMinus = a_2.k(2131362400, rootView) as TextView?
                if (ibSpeedMinus == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362400)))
                }
                val speedSeekLayoutCntr =
                    a_2.k(2131363046, rootView) as ImageView?
                if (speedSeekLayoutCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363046)))
                }
                val audioSettingBtn = a_2.k(2131363055, rootView) as ImageView?
                if (audioSettingBtn == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363055)))
                }
                val handlerView = a_2.k(2131363115, rootView) as ConstraintLayout?
                if (handlerView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363115)))
                }
                val layoutSpacer = a_2.k(2131363133, rootView) as TextView?
                if (layoutSpacer == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363133)))
                }
                val spacerViewCntr = a_2.k(2131363139, rootView) as ConstraintLayout?
                if (spacerViewCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363139)))
                }
                // The root is cast partway through the lookups. A root that is not a
                // ConstraintLayout throws here, before the remaining views are checked.
                val root = rootView as ConstraintLayout
                // Not cast, so any view type is accepted here.
                val mainLayout = a_2.k(2131363143, rootView)
                if (mainLayout == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363143)))
                }
                val fragment2 = a_2.k(2131363235, rootView)
                if (fragment2 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363235)))
                }
                val fragment3 = a_2.k(2131363242, rootView) as ConstraintLayout?
                if (fragment3 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363242)))
                }
                val volumesrTxt = a_2.k(2131363367, rootView) as TextView?
                if (volumesrTxt == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363367)))
                }
                val volumesr = a_2.k(2131363370, rootView) as SeekBar?
                if (volumesr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363370)))
                }
                val speakPlayPause =
                    a_2.k(2131363403, rootView) as ImageButton?
                if (speakPlayPause == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363403)))
                }
                val speakWordPlayPause =
                    a_2.k(2131363409, rootView) as ImageButton?
                if (speakWordPlayPause == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363409)))
                }
                val pdfDocMain =
                    a_2.k(2131363402, rootView) as DocumentView?
                if (pdfDocMain == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363402)))
                }
                val speakWordSpacingCntr =
                    a_2.k(2131363712, rootView) as ImageButton?
                if (speakWordSpacingCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363712)))
                }
                val speakWordCntr =
                    a_2.k(2131363714, rootView) as LinearLayout?
                if (speakWordCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363714)))
                }
                val audioForward = a_2.k(2131363715, rootView) as ImageButton?
                if (audioForward == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363715)))
                }
                val audioRiviser = a_2.k(2131363716, rootView) as ImageButton?
                if (audioRiviser == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363716)))
                }
                val speakWordToSpeak =
                    a_2.k(2131363722, rootView) as EditText?
                if (speakWordToSpeak == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363722)))
                }
                val fileNameText = a_2.k(2131363863, rootView) as TextView?
                if (fileNameText == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363863)))
                }
                val imageView2 = a_2.k(2131363868, rootView) as ImageView?
                if (imageView2 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363868)))
                }
                val editLayoutTxCntr =
                    a_2.k(2131363872, rootView) as ConstraintLayout?
                if (editLayoutTxCntr == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363872)))
                }
                val adViewSpeaking =
                    a_2.k(2131363968, rootView)
                if (adViewSpeaking == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363968)))
                }
                val speakViewCntr =
                    a_2.k(2131364028, rootView) as ConstraintLayout?
                if (speakViewCntr != null) {
                    // The binding is built only after the last lookup succeeds. The arguments
                    // follow the constructor's order.
                    return ActivityDocumentBinding(
                        root,
                        speakRecyclerViewCntr,
                        speakSearchViewCntr,
                        speakLeftLayoutNewCntr,
                        speakRightLayoutNewCntr,
                        txtWordRepeat,
                        speakRightLayoutCntr,
                        spinRemoveWhiteSpace,
                        m_view,
                        speakSeekBarCntr,
                        txtWatchAdsTitle,
                        mainViewCntr,
                        ibSpeedAdd,
                        ibSpeedMinus,
                        speedSeekLayoutCntr,
                        audioSettingBtn,
                        handlerView,
                        layoutSpacer,
                        mainLayout,
                        fragment2,
                        fragment3,
                        volumesrTxt,
                        speakPlayPause,
                        speakWordPlayPause,
                        pdfDocMain,
                        speakWordSpacingCntr,
                        speakWordCntr,
                        audioForward,
                        audioRiviser,
                        speakWordToSpeak,
                        editLayoutTxCntr,
                        adViewSpeaking
                    )
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131364028)))
                }
            }

            // ── 18 ──────────────────────────────────────────────────────────────
            18 -> {
                // Applies the language picked in the language sheet. pendingSpeakTask is read once
                // here, and both removal calls below use this value.
                val pendingSpeakTask = act.pendingSpeakTask
                // The !! means this action needs speakLangAdapter to exist, as action 12 creates
                // it. Without it, this throws NullPointerException.
                DebugLog.logIndex(act.speakLangAdapter!!.selectedPosition, "Position: ", "TestingExistingTranslation", "tag", "initialMessage")
                // Without a network, nothing is changed and only the offline message at the end is
                // shown.
                if (AppSettings.isNetworkAvailable(act)) {
                    // Set before the selection is checked, so it is true even when the sheet just
                    // closes.
                    act.translationRequested = true
                    val modelLanguages = act.speakLangAdapter!!.items
                    val modelPosition = act.speakLangAdapter!!.selectedPosition
                    // 0..<size excludes size. An out-of-range selection, such as -1 or an empty
                    // list, only closes the sheet.
                    if (modelPosition in 0..<modelLanguages.size) {
                        val adapter = act.speakLangAdapter!!
                        // The chosen item's translateCode is what gets matched against
                        // SpeakLanguages.languages.
                        val currentModelData = adapter.items[act.speakLangAdapter!!.selectedPosition]
                        val translatedLanguages = SpeakLanguages.languages
                        // Stays -1 when no language matches.
                        var matchIndex = -1
                        // Takes the first language whose translateCode equals the chosen one.
                        // Example: a match at position 4 sets the selection to 4.
                        for (i in translatedLanguages.indices) {
                            Log.d(
                                "languageText",
                                "A ${translatedLanguages[i].translateCode} -- ${currentModelData.translateCode}"
                            )
                            // The comparison uses translateCode, not code.
                            if (translatedLanguages[i].translateCode == currentModelData.translateCode) {
                                Log.d(
                                    "languageText",
                                    " A MATCH $i ${translatedLanguages[i].translateCode} -- ${currentModelData.translateCode}"
                                )
                                matchIndex = i
                                break
                            }
                        }
                        // The match index, which can be -1, becomes the selection, and the list is
                        // then replaced with SpeakLanguages.languages.
                        adapter.selectedPosition = matchIndex
                        // Replaces the adapter's items with SpeakLanguages.languages.
                        adapter.setLanguages(SpeakLanguages.languages)

                        // Pending highlight and speak callbacks are removed from the main handler
                        // so they do not run against the state cleared below.
                        act.highlightTask?.let { act.mainHandler().removeCallbacks(it) }
                        if (pendingSpeakTask != null) act.mainHandler()
                            .removeCallbacks(pendingSpeakTask)
                        // Reading restarts at the first sentence of the page on screen. When
                        // documentView is null, ResponseStore keeps the values reset gave it.
                        ResponseStore.reset()
                        // The page comes from documentView only when it is not null.
                        act.documentView?.let {
                            ResponseStore.currentPage = it.getPageNumber()
                            ResponseStore.currentIndex = 0
                        }
                        // Speech is stopped in several layers: stopSpeech with 3, then the TTS
                        // controller's stop and queue clear, then the speak, prefetch and
                        // translate jobs are cancelled.
                        act.spokenPages.clear()
                        act.lastSpokenText = ""
                        act.lastHighlightText = ""
                        // Passes 3 to stopSpeech.
                        act.stopSpeech(3)
                        act.ttsController().stopSpeaking()
                        act.ttsController().clearQueue()
                        // Cancelling with null gives no cause. A job that is not set is skipped by
                        // the safe call.
                        act.speakJob?.cancel(null)
                        act.prefetchJob?.cancel(null)
                        act.translateJob?.cancel(null)
                        // The scroll callback is removed, and the pending speak task is removed
                        // again after the jobs are cancelled.
                        act.scrollTask?.let { act.mainHandler().removeCallbacks(it) }
                        if (pendingSpeakTask != null) act.mainHandler()
                            .removeCallbacks(pendingSpeakTask)

                        // The speak queue, buffer, translated sentences and per-page text are all
                        // cleared before the new language is applied.
                        act.clearSpeakQueue()
                        act.speakBuffer.reset()
                        act.translatedSentences.clear()
                        act.pendingText = ""
                        act.pageSentences.clear()
                        act.languageAccents.clear()
                        act.sentenceOffsets.clear()
                        act.lastSpokenText = ""
                        act.lastHighlightText = ""

                        // The item at the final selected position decides the mode. The id
                        // "originalLanguage" turns translation off, and any other id makes its
                        // code the speaking language.
                        val isOriginalLanguage = act.speakLangAdapter!!.items[act.speakLangAdapter!!.selectedPosition].id == "originalLanguage"
                        // Only the original-language entry turns translation off.
                        if (isOriginalLanguage) {
                            act.isTranslationEnabled = false
                        } else {
                            // A failure to set speakLanguage is caught, and translation is still
                            // switched on below.
                            try {
                                act.speakLanguage = act.speakLangAdapter!!.items[act.speakLangAdapter!!.selectedPosition].code
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                kotlin.collections.unsigned.a_2.v(e, "ExceptionCaught", "tag", "", "initialMessage")
                            }
                            // Set whether or not the speakLanguage assignment succeeded.
                            act.isTranslationEnabled = true
                        }
                        // After the reset, action 23 launches TranslationRestartTask into
                        // speakJob.
                        act.runAfterReset(DocumentActionFunction(act, 23))
                        // The sheet closes after the restart has been scheduled.
                        act.closeLanguageSheet()
                    } else {
                        // Out-of-range selection: the sheet closes and nothing else changes.
                        act.closeLanguageSheet()
                    }
                } else {
                    // The offline message comes from a string resource and is shown with false.
                    val offlineMsg = act.getString(2132017846)
                    act.showMessage(offlineMsg, false)
                }
                Unit
            }

            // ── 19 ──────────────────────────────────────────────────────────────
            19 -> {
                // Used by the accent sheet's change button through action 13. It dismisses only
                // while the activity is active.
                if (act.isActivityActive()) {
                    act.accentDialog().dismiss()
                }
                Unit
            }

            // ── 20 ──────────────────────────────────────────────────────────────
            20 -> {
                // Builds LanguageSheetBinding from an unattached layout. Every lookup below must
                // succeed.
                val rootView = act.layoutInflater.inflate(2131559028, null, false)

                // Each result is cast to its expected type before the null check.
                val backButton: Button? = a_2.k(2131362130, rootView) as Button?
                if (backButton == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362130)))
                }
                val ivCloseSearch: ImageView? = a_2.k(2131362262, rootView) as ImageView?
                if (ivCloseSearch == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362262)))
                }
                val text1: EditText? = a_2.k(2131362485, rootView) as EditText?
                if (text1 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362485)))
                }
                val lowerRec: RecyclerView? = a_2.k(2131363064, rootView) as RecyclerView?
                if (lowerRec == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363064)))
                }
                val textResultNotFound: RelativeLayout? =
                    a_2.k(2131363612, rootView) as RelativeLayout?
                if (textResultNotFound == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363612)))
                }
                val noDataFoundingContainer: LinearLayout? =
                    a_2.k(2131363864, rootView) as LinearLayout?
                if (noDataFoundingContainer == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363864)))
                }
                // Not cast, so any view type passes here.
                val txtRvNoData: View? = a_2.k(2131364155, rootView)
                if (txtRvNoData == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131364155)))
                }
                // This is the last required lookup. A null result throws below.
                val contentNotAvailble: TextView? = a_2.k(2131364203, rootView) as TextView?
                if (contentNotAvailble != null) {
                    // The root must be a ConstraintLayout. The binding takes the root and a subset
                    // of the views checked above.
                    return LanguageSheetBinding(
                        rootView as ConstraintLayout,
                        backButton,
                        ivCloseSearch,
                        text1,
                        lowerRec,
                        noDataFoundingContainer,
                        txtRvNoData
                    )
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131364203)))
                }
            }

            // ── 21 ──────────────────────────────────────────────────────────────
            21 -> BottomSheetDialog(act, 2132083964)

            // ── 22 ──────────────────────────────────────────────────────────────
            22 -> {
                // Same finishing steps as action 0, except that QueueRestartTask is launched and
                // updateSpeakButtons is not called.
                Log.i("check_queue", "isSpeakQueue: false")
                AnalyticsLogger.logEvent(act, "init_done_speak_queue_false")
                // Launched on the lifecycle scope, so the task is cancelled when the activity's
                // lifecycle is destroyed.
                act.lifecycleScope.launch(block = QueueRestartTask(act, null))
                // Clears the reader and all per-page speech state, as action 0 does.
                act.resetReader()
                act.pageText = ""
                act.pendingText = ""
                act.pageSentences.clear()
                act.languageAccents.clear()
                act.sentenceOffsets.clear()
                act.lastSpokenText = ""
                act.lastHighlightText = ""
                act.currentWord = ""
                Log.e("close_high_light_dialog", "on 7")
                Log.i("close_high_light_dialog", "onDone: ${act.speakStatus}")
                act.removeHighLight()
                act.documentViewModel().speakState.setValue(act.speakStatus)
                // Only an explicit false leads to reading on. Any other value sets the flag to
                // true.
                if (act.isPlayPopState == false) {
                    AnalyticsLogger.logEvent(act, "init_done_speak_queue_pop_false")
                    if (act.continueSpeakEnabled && act.preferences().getBoolean("ContinueSpeak", true)) {
                        // Resume two pages before the current one, not before the first page
                        val startPage = Ref.IntRef()
                        // A null documentView counts as page 1.
                        var pageNumber = act.documentView?.getPageNumber() ?: 1
                        // Example: page 5 gives a start page of 3. Page 1 gives -1, which is
                        // raised to 0 below. A null documentView also ends at 0.
                        pageNumber -= 2
                        startPage.element = pageNumber
                        // Only negative results are raised to 0.
                        if (pageNumber < 0) {
                            startPage.element = 0
                        }
                        // The IntRef is passed to the task itself, so the task sees its current
                        // value. The task runs on IO under the activity's exceptionHandler.
                        act.lifecycleScope.launch(
                            Dispatchers.IO + act.exceptionHandler,
                            block = ContinueFromPageTask(act, startPage, null)
                        )
                    }
                } else {
                    // The pop-state path only logs and sets the flag.
                    AnalyticsLogger.logEvent(act, "init_done_speak_queue_pop_true")
                    act.isPlayPopState = true
                }
                Unit
            }

            // ── 24 ───────────────────────────────────────────────────────────────
            24 -> {
                // Stored in speakJob, so action 18 can cancel it with the other speech jobs.
                act.speakJob = act.speakScope.launch(block = AccentRestartTask(act, null))
                Unit
            }

            // ── 25 ──────────────────────────────────────────────────────────────
            25 -> BottomSheetDialog(act, 2132083964)

            // ── 23 ──────────────────────────────────────────────────────────────
            23 -> {
                // Scheduled by action 18 through runAfterReset. It is stored in speakJob like the
                // other restart tasks.
                act.speakJob = act.speakScope.launch(block = TranslationRestartTask(act, null))
                Unit
            }

            // ── 26 ──────────────────────────────────────────────────────────────
            26 -> {
                // Launched in speakScope and kept in speakJob, so a later language change can
                // cancel it.
                act.speakJob = act.speakScope.launch(block = SpeakRestartTask(act, null))
                Unit
            }

            // ── 27 ──────────────────────────────────────────────────────────────
            27 -> {
                // Builds AccentSheetBinding from an unattached layout. All four lookups must
                // succeed, but only the list and the back button go into the binding.
                val rootView = act.layoutInflater.inflate(2131558664, null, false)
                val recWordsListFull: RecyclerView? = a_2.k(2131361816, rootView) as RecyclerView?
                if (recWordsListFull == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131361816)))
                }
                val backButtonFull: Button? = a_2.k(2131362127, rootView) as Button?
                if (backButtonFull == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362127)))
                }
                val notFoundFull: TextView? = a_2.k(2131363746, rootView) as TextView?
                if (notFoundFull == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363746)))
                }
                // This is the last required lookup. A null result throws below.
                val noDataFoundingContainerFull: LinearLayout? =
                    a_2.k(2131363864, rootView) as LinearLayout?
                if (noDataFoundingContainerFull != null) {
                    // The root must be a ConstraintLayout, or ClassCastException is thrown.
                    return AccentSheetBinding(
                        rootView as ConstraintLayout,
                        recWordsListFull,
                        backButtonFull
                    )
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131363864)))
                }
            }

            // ── 28 ──────────────────────────────────────────────────────────────
            28 -> {
                // Applies speed value 200, stops speech with 900, then clears isAdjusting. Action
                // 3 only applies 100.
                act.setSpeakSpeed(200)
                // Passes 900 to stopSpeech.
                act.stopSpeech(900)
                // Cleared after the speed change and stop have been issued.
                act.isAdjusting = false
                Unit
            }

            // ── else ───────────────────────────────────────────────────────────
            // Deletes the current note and leaves note mode
            else -> {
                // Also reached by any id without its own branch. When noteInterface is null, no
                // note is deleted, but the dialog and note mode are still closed.
                AppSettings.noteInterface?.deleteNote()
                // The dialog is dismissed and the field cleared, so a repeat call finds null and
                // skips the dismiss.
                act.noteDialog?.dismiss()
                act.noteDialog = null
                // When documentView is null, the safe call skips this step.
                act.documentView?.setNoteModeOff()
                Unit
            }
        }
    }
}
