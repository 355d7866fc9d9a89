/*
 * Runs one of many click or sheet actions on a PdfFragment, picked by an integer code. Each
 * instance holds the fragment and a code, and invoke() branches on that code. Depending on the
 * branch, it logs an analytics event, calls into the fragment, launches a coroutine, or builds and
 * shows a bottom sheet. The menu and tools sheets built here attach new PdfClickAction instances
 * (codes 19–21 and 24) to their own rows, so one class serves both the toolbar buttons and the
 * sheet entries they open. The translation, menu and tools builders store their dialog on a
 * fragment field and do nothing while that field is set, so each of those sheets can only be
 * opened once until the field is cleared.
 */
package app.pdf.actions

import com.ixviZa.R
import android.content.Intent
import android.view.View
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixviZa.activity.BookMarkActivity
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import adapters.LanguageAdapter
import analytics.AnalyticsLogger
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import common.NoteState
import databinding.FragmentPdfBinding
import databinding.MenuSheetBinding
import languagesheet.LanguageSheetBinding
import tools.ToolsBookmarkAction
import toolsheet.ToolsSheetBinding
import translation.LanguageCatalog

/** Runs one of the PdfFragment UI actions, selected by [action]. */
class PdfClickAction(val fragment: PdfFragment, val action: Int) : Function0<Any?> {

    // The extra argument is not used.
    constructor(fragment: PdfFragment, extra: Any?, action: Int) : this(fragment, action)

    /**
     * Every branch returns from inside the when, so nothing after it runs. launchedJob is only
     * assigned by code 1, which writes it back to host.job. All codes return Unit except 26, which
     * returns a newly inflated FragmentPdfBinding. A caller that needs the binding must use code
     * 26 and cast the Any? result.
     */
    override fun invoke(): Any? {
        var launchedJob: Job? = null
        val host = fragment
        when (action) {
            0 -> {
                // Code 0: the analytics call is skipped when the fragment has no context, but
                // goBack runs either way, because only the logging sits inside the let.
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_back_btn") }
                host.goBack()
                return Unit
            }
            1 -> {
                // Code 1: if the fragment is ready but not playing, this button starts playback
                // instead of rewinding. Rewind only happens while playing, and only if the
                // activity is neither finishing nor destroyed and the fragment is added with a
                // view.
                AppUtils.trackClick(host, "pdf_rewind_btn")
                if (AppUtils.isFragmentReady(host)) {
                    if (!host.isPlaying) {
                        host.togglePlayPause()
                    } else {
                        val activity = host.activity
                        if (activity != null && !activity.isFinishing && !activity.isDestroyed
                            && host.view != null && host.isAdded
                        ) {
                            // Whatever coroutine host.job holds is cancelled before the new rewind
                            // starts, so the previous one is stopped first and the new job takes
                            // its place in the field.
                            val coroutineJob = host.job
                            if (coroutineJob != null) {
                                coroutineJob.cancel(null)
                            }
                            // viewLifecycleOwner throws when the fragment has no view, so the view
                            // is checked again before it is read. The launched coroutine is tied
                            // to that view lifecycle and runs on the main dispatcher, combined
                            // with AppSettings.fragmentLoadScope.
                            val owner = if (host.view != null) host.viewLifecycleOwner else null
                            if (owner != null) {
                                launchedJob = owner.lifecycleScope.launch(
                                    AppSettings.fragmentLoadScope.plus(Dispatchers.Main)
                                ) {
                                    host.rewindSpeech()
                                }
                            }
                            // host.job is overwritten even when nothing was launched. In that case
                            // it becomes null, because launchedJob keeps its initial null.
                            host.job = launchedJob
                        }
                    }
                }
                return Unit
            }
            2 -> {
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_search") }
                // Code 2 opens search with an empty query. Code 24 makes the same call after first
                // closing the tools sheet.
                host.search("")
                return Unit
            }
            3 -> {
                // Codes 3 and 4 differ only in direction. Each reads the current text of
                // binding.searchEdit and runs the search on documentView if there is one. The
                // keyboard is hidden whenever the binding exists, even if documentView is null.
                // Nothing happens without a binding.
                AppUtils.trackClick(host, "pdf_search_back")
                try {
                    val binding = host.binding
                    if (binding != null) {
                        val documentView = host.documentView
                        if (documentView != null) {
                            documentView.searchBackward(binding.searchEdit.text.toString())
                        }
                        val activity = host.activity
                        if (activity != null) {
                            AppUtils.hideKeyboard(activity)
                        }
                    }
                } catch (exception4: Throwable) {
                    if (exception4 is kotlinx.coroutines.CancellationException) {
                        throw exception4
                    }
                    exception4.localizedMessage
                    AppUtils.logError("ExceptionCaught", "")
                }
                return Unit
            }
            4 -> {
                AppUtils.trackClick(host, "pdf_search_forward")
                try {
                    val binding = host.binding
                    if (binding != null) {
                        val documentView = host.documentView
                        if (documentView != null) {
                            documentView.searchForward(binding.searchEdit.text.toString())
                        }
                        val activity = host.activity
                        if (activity != null) {
                            AppUtils.hideKeyboard(activity)
                        }
                    }
                } catch (exception4: Throwable) {
                    // Same handling as in the backward search branch above.
                    if (exception4 is kotlinx.coroutines.CancellationException) {
                        throw exception4
                    }
                    exception4.localizedMessage
                    AppUtils.logError("ExceptionCaught", "")
                }
                return Unit
            }
            5 -> {
                // Code 5 picks the event from the value before it flips. With ttsMinimized true,
                // the minimize event is logged and the flag becomes false; with it false, the
                // maximize event is logged and the flag becomes true.
                if (host.ttsMinimized) {
                    host.context?.let { AnalyticsLogger.logEvent(it, "pdf_minimize_tts_control_btn") }
                } else {
                    host.context?.let { AnalyticsLogger.logEvent(it, "pdf_maximize_tts_control_btn") }
                }
                host.ttsMinimized = !host.ttsMinimized
                // updateTtsControls is called after the flag is flipped, so it reads the new
                // value.
                host.updateTtsControls()
                return Unit
            }
            6 -> {
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_tts_locator_down") }
                // Codes 6 and 7 log different events, but both call moveLocator with no argument.
                host.moveLocator()
                return Unit
            }
            7 -> {
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_tts_locator_up") }
                host.moveLocator()
                return Unit
            }
            8 -> {
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_play_pause_btn") }
                // Code 8 logs and toggles playback unconditionally, with none of the readiness
                // checks that codes 1 and 9 apply.
                host.togglePlayPause()
                return Unit
            }
            9 -> {
                // Code 9 mirrors code 1: when not playing it starts playback. When playing, it
                // calls skipForward directly, without the job cancel-and-launch that code 1 uses
                // for rewinding.
                AppUtils.trackClick(host, "pdf_forward_btn")
                if (AppUtils.isFragmentReady(host)) {
                    if (!host.isPlaying) {
                        host.togglePlayPause()
                    } else {
                        host.skipForward()
                    }
                }
                return Unit
            }
            10 -> {
                AppUtils.trackClick(host, "pdf_translate_btn")
                // Code 10 builds the translation sheet only when four things hold: the fragment is
                // active, it has a context, host.translationDialog is still null, and the fragment
                // is ready. The field is assigned right after these checks, so a later tap finds
                // it non-null and does nothing.
                if (AppUtils.isFragmentActive(host)) {
                    val context = host.context
                    if (context != null && host.translationDialog == null && AppUtils.isFragmentReady(host)) {
                        AppUtils.trackClick(host, "pdf_translation_sheet")
                        // booleanRef is one mutable flag, starting false. It is shared by the
                        // cancel listener, the dismiss listener and the language listener below,
                        // so a value set by one of them is seen by the others.
                        val booleanRef = Ref.BooleanRef()
                        host.translationDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
                        // The sheet layout is inflated with no parent and without attaching. Its
                        // root is later cast to ConstraintLayout, so the layout's root must be
                        // that type or the cast throws.
                        val inflate = LayoutInflater.from(context).inflate(
                            R.layout.language_sheet,
                            null,
                            false
                        )
                        // Each required child is looked up by ID. A missing one throws
                        // NullPointerException carrying the resource name. heading is only
                        // checked, not kept in the binding. These throws sit outside the try
                        // around show(), so they propagate out of invoke.
                        if (ViewBindings.findChildViewById<TextView>(inflate, R.id.heading) == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate.resources
                                    .getResourceName(R.id.heading)
                            )
                        }
                        val languageList = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.languageList)
                        if (languageList == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate.resources
                                    .getResourceName(R.id.languageList)
                            )
                        }
                        val close = ViewBindings.findChildViewById<View>(inflate, R.id.viewClose)
                        if (close == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate.resources
                                    .getResourceName(R.id.viewClose)
                            )
                        }
                        // The root, the list and the close view are assembled into
                        // LanguageSheetBinding by hand, in place of an inflate call.
                        val rootLayout = inflate as ConstraintLayout
                        val languageSheetBinding = LanguageSheetBinding(
                            rootLayout,
                            languageList,
                            close
                        )
                        // The adapter starts with a placeholder selection and an empty list. When
                        // a context is available below, the selection is replaced with the
                        // language stored in languageSettings.
                        val languageAdapter = LanguageAdapter(2)
                        languageAdapter.selectedLanguage = "originalLanguage"
                        languageAdapter.items = ArrayList()
                        val languageItems = languageAdapter.items
                        val translationDialog = host.translationDialog
                        // The expanded state is requested before the content is set, so the sheet
                        // opens fully expanded.
                        val bottomSheetBehavior = if (translationDialog != null) translationDialog.getBehavior() else null
                        if (bottomSheetBehavior != null) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                        }
                        // Each configuration step re-reads host.translationDialog and skips itself
                        // when the field is null.
                        val translationDialog2 = host.translationDialog
                        if (translationDialog2 != null) {
                            translationDialog2.setContentView(rootLayout)
                        }
                        val translationDialog3 = host.translationDialog
                        if (translationDialog3 != null) {
                            translationDialog3.setCancelable(true)
                        }
                        val translationDialog4 = host.translationDialog
                        if (translationDialog4 != null) {
                            // The cancel and dismiss listeners receive code 1 and this branch's
                            // flag. The tools sheet below uses the same listener classes with code
                            // 2 and its own flag.
                            translationDialog4.setOnCancelListener(SheetCancelListener(host, booleanRef, 1))
                        }
                        val translationDialog5 = host.translationDialog
                        if (translationDialog5 != null) {
                            translationDialog5.setOnDismissListener(SheetDismissListener(host, booleanRef, 1))
                        }
                        languageAdapter.languageInterface = TranslationLanguageListener(booleanRef, host)
                        val context2 = host.context
                        if (context2 != null) {
                            // The list is filled only when the fragment still has a context.
                            // Otherwise the sheet can still be shown, with an adapter that has no
                            // items.
                            languageList.setLayoutManager(LinearLayoutManager(context2))
                            languageList.setAdapter(languageAdapter)
                            val languages = LanguageCatalog.languages
                            val currentLanguage = host.languageSettings().selectedLanguage
                            languageAdapter.selectedLanguage = currentLanguage
                            // The items are cleared before LanguageCatalog.languages is added, so
                            // repeated filling does not duplicate entries. notifyDataSetChanged
                            // then redraws the whole list.
                            languageItems.clear()
                            languageItems.addAll(languages)
                            languageAdapter.notifyDataSetChanged()
                        }
                        // All three sheet builders in this method call loadSheetData and then
                        // refreshSheet just before showing their dialog.
                        host.loadSheetData()
                        host.refreshSheet()
                        try {
                            // show() is guarded again by isFragmentActive and wrapped in try, so a
                            // failure to show is logged rather than thrown.
                            if (AppUtils.isFragmentActive(host)) {
                                val translationDialog6 = host.translationDialog
                                if (translationDialog6 != null) {
                                    translationDialog6.show()
                                }
                            }
                        } catch (exception: Throwable) {
                            if (exception is kotlinx.coroutines.CancellationException) {
                                throw exception
                            }
                            exception.localizedMessage
                            AppUtils.logError("ExceptionCaught", "")
                        }
                    }
                }
                return Unit
            }
            11 -> {
                AppUtils.trackClick(host, "pdf_voice_btn")
                if (AppUtils.isFragmentActive(host)) {
                    // Code 11: a non-null host.voiceJob stops this branch. The coroutine launched
                    // here is not itself stored in voiceJob by this code.
                    if (host.voiceJob == null) {
                        if (AppUtils.isFragmentReady(host)) {
                            // When AppUtils.viewLifecycleOwnerOrNull returns null, nothing is
                            // launched. Otherwise openVoiceSheet runs inside a coroutine on the
                            // main dispatcher, tied to that owner's lifecycle.
                            val viewLifecycleOwnerOrNull2 = AppUtils.viewLifecycleOwnerOrNull(host)
                            if (viewLifecycleOwnerOrNull2 != null) {
                                viewLifecycleOwnerOrNull2.lifecycleScope.launch(
                                    AppSettings.fragmentLoadScope.plus(Dispatchers.Main)
                                ) {
                                    host.openVoiceSheet()
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            12 -> {
                AppUtils.trackClick(host, "pdf_menu_btn")
                // Code 12 builds the menu sheet only when the fragment is active and
                // host.menuDialog is null. The field is set below before anything can fail, which
                // blocks duplicate sheets.
                if (AppUtils.isFragmentActive(host) && host.menuDialog == null) {
                    val context3 = host.context
                    if (context3 != null) {
                        AppUtils.trackClick(host, "pdf_menu_sheet")
                        // The four text-cleanup settings are read once, each defaulting to true.
                        // They feed both the switches and the cancel and dismiss listeners, which
                        // therefore receive the values as they were when the sheet opened.
                        val cleanTextEnabled = host.languageSettings().preferences.getBoolean("cleanTextSwitch", true)
                        val removeUrls = host.languageSettings().preferences.getBoolean("removeUrl", true)
                        val expand = host.languageSettings().preferences.getBoolean("expandAbbreviations", true)
                        val headers = host.languageSettings().preferences.getBoolean("removeHeaderFooter", true)
                        host.menuDialog = BottomSheetDialog(context3, R.style.BottomSheetDialogTheme)
                        // Unlike the translation and tools sheets, the menu uses the generated
                        // MenuSheetBinding.inflate, so its child lookups are not written out here.
                        val menuBinding = MenuSheetBinding.inflate(
                            LayoutInflater.from(context3)
                        )
                        val highlight = menuBinding.highlightSwitch
                        val continueSwitch = menuBinding.continueSpeakSwitch
                        val abbr = menuBinding.expandAbbrSwitch
                        val url = menuBinding.removeUrlSwitch
                        val cleanText = menuBinding.cleanTextSwitch
                        val headerSwitch = menuBinding.removeHeaderSwitch
                        val blue = menuBinding.blueLightSwitch
                        val menuDialog2 = host.menuDialog
                        // As in the other sheets, the expanded state is requested before
                        // setContentView so the menu opens fully expanded.
                        val behavior2 = if (menuDialog2 != null) menuDialog2.getBehavior() else null
                        if (behavior2 != null) {
                            behavior2.setState(BottomSheetBehavior.STATE_EXPANDED)
                        }
                        val menuDialog3 = host.menuDialog
                        if (menuDialog3 != null) {
                            menuDialog3.setContentView(menuBinding.root)
                        }
                        val menuDialog4 = host.menuDialog
                        if (menuDialog4 != null) {
                            menuDialog4.setCancelable(true)
                        }
                        val menuDialog5 = host.menuDialog
                        if (menuDialog5 != null) {
                            // The cancel and dismiss listeners each get the fragment, the binding
                            // and the four values read at open time, in the same argument order.
                            menuDialog5.setOnCancelListener(
                                MenuSheetCancelListener(host, cleanTextEnabled, menuBinding, removeUrls, expand, headers)
                            )
                        }
                        val menuDialog6 = host.menuDialog
                        if (menuDialog6 != null) {
                            menuDialog6.setOnDismissListener(
                                MenuSheetDismissListener(host, cleanTextEnabled, menuBinding, removeUrls, expand, headers)
                            )
                        }
                        // blueLight is read from chatUseCase's preferences with default false. The
                        // other switches read languageSettings preferences with default true. All
                        // initial states are set before any change listener is attached, so these
                        // setChecked calls do not reach PdfCheckListener.
                        blue.setChecked(
                            host.chatUseCase.value.preferences.getBoolean("blueLight", false)
                        )
                        headerSwitch.setChecked(headers)
                        cleanText.setChecked(cleanTextEnabled)
                        url.setChecked(removeUrls)
                        abbr.setChecked(expand)
                        continueSwitch.setChecked(
                            host.languageSettings().preferences.getBoolean("ContinueSpeak", true)
                        )
                        highlight.setChecked(
                            host.languageSettings().preferences.getBoolean("HighlightText", true)
                        )
                        // The last location, bookmark and brightness rows reuse this class with
                        // codes 19, 20 and 21, each with a value of 400 passed to
                        // setDebouncedClickListener. Each of those codes first dismisses the menu
                        // sheet.
                        AppSettings.setDebouncedClickListener(
                            menuBinding.lastLocation, 400L, PdfClickAction(host, 19)
                        )
                        AppSettings.setDebouncedClickListener(
                            menuBinding.bookMark, 400L, PdfClickAction(host, 20)
                        )
                        AppSettings.setDebouncedClickListener(
                            menuBinding.brightness, 400L, PdfClickAction(host, 21)
                        )
                        // Each switch gets a PdfCheckListener with its own index from 0 to 6: blue
                        // light, clean text, remove URL, abbreviations, header/footer, highlight,
                        // continue speaking.
                        blue.setOnCheckedChangeListener(
                            PdfCheckListener(host, 0)
                        )
                        cleanText.setOnCheckedChangeListener(
                            PdfCheckListener(host, 1)
                        )
                        url.setOnCheckedChangeListener(
                            PdfCheckListener(host, 2)
                        )
                        abbr.setOnCheckedChangeListener(
                            PdfCheckListener(host, 3)
                        )
                        headerSwitch.setOnCheckedChangeListener(
                            PdfCheckListener(host, 4)
                        )
                        highlight.setOnCheckedChangeListener(
                            PdfCheckListener(host, 5)
                        )
                        continueSwitch.setOnCheckedChangeListener(
                            PdfCheckListener(host, 6)
                        )
                        host.loadSheetData()
                        host.refreshSheet()
                        try {
                            if (AppUtils.isFragmentActive(host)) {
                                val menuDialog7 = host.menuDialog
                                if (menuDialog7 != null) {
                                    menuDialog7.show()
                                }
                            }
                        } catch (exception3: Throwable) {
                            if (exception3 is kotlinx.coroutines.CancellationException) {
                                throw exception3
                            }
                            exception3.localizedMessage
                            AppUtils.logError("ExceptionCaught", "")
                        }
                    }
                }
                return Unit
            }
            13 -> {
                // Code 13 follows the pattern of code 11, but it is gated on host.speedDialog
                // being null. This branch launches openSpeedSheet and does not assign speedDialog
                // itself.
                AppUtils.trackClick(host, "pdf_speed_btn")
                if (AppUtils.isFragmentActive(host)) {
                    if (host.speedDialog == null) {
                        if (AppUtils.isFragmentReady(host)) {
                            val viewLifecycleOwnerOrNull3 = AppUtils.viewLifecycleOwnerOrNull(host)
                            if (viewLifecycleOwnerOrNull3 != null) {
                                viewLifecycleOwnerOrNull3.lifecycleScope.launch(
                                    AppSettings.fragmentLoadScope.plus(Dispatchers.Main)
                                ) {
                                    host.openSpeedSheet()
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            14 -> {
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_bookmark") }
                // Code 14 logs and delegates to addBookmark. Code 20 instead opens
                // BookMarkActivity from the menu sheet.
                host.addBookmark()
                return Unit
            }
            15 -> {
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_ask_ai_btn") }
                host.askAi()
                return Unit
            }
            16 -> {
                AppUtils.trackClick(host, "pdf_tools_btn")
                // Code 16 builds the tools sheet only when the fragment is active,
                // host.toolsDialog is null and a context exists. Unlike code 10, it does not check
                // isFragmentReady.
                if (AppUtils.isFragmentActive(host) && host.toolsDialog == null) {
                    val context4 = host.context
                    if (context4 != null) {
                        // fromTts starts false. It is the flag shared by the tools sheet's cancel
                        // and dismiss listeners and its four ToolsSheetAction rows.
                        val fromTts = Ref.BooleanRef()
                        AppUtils.trackClick(host, "pdf_tools_sheet")
                        host.toolsDialog = BottomSheetDialog(context4, R.style.BottomSheetDialogTheme)
                        val inflate2 = LayoutInflater.from(context4).inflate(
                            R.layout.tools_sheet,
                            null,
                            false
                        )
                        // Every child the layout must contain is checked in turn, and the first
                        // missing one throws with its resource name. Only the six row groups, the
                        // bookmark text and icon, and viewClose are kept. The other text and icon
                        // views are checked for presence only.
                        val bookMarkGroup = ViewBindings.findChildViewById<ConstraintLayout>(inflate2, R.id.bookMarkGroup)
                        if (bookMarkGroup == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.bookMarkGroup)
                            )
                        }
                        val bookMarkText = ViewBindings.findChildViewById<TextView>(inflate2, R.id.bookMarkText)
                        if (bookMarkText == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.bookMarkText)
                            )
                        }
                        val bookMarkIcon = ViewBindings.findChildViewById<ImageView>(inflate2, R.id.bookMarkIcon)
                        if (bookMarkIcon == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.bookMarkIcon)
                            )
                        }
                        val copyTextGroup = ViewBindings.findChildViewById<ConstraintLayout>(inflate2, R.id.copyTextGroup)
                        if (copyTextGroup == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.copyTextGroup)
                            )
                        }
                        if (ViewBindings.findChildViewById<TextView>(inflate2, R.id.copyTextText) == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.copyTextText)
                            )
                        }
                        if (ViewBindings.findChildViewById<ImageView>(inflate2, R.id.copyTextIcon) == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.copyTextIcon)
                            )
                        }
                        val exportToTextGroup = ViewBindings.findChildViewById<ConstraintLayout>(inflate2, R.id.exportToTextGroup)
                        if (exportToTextGroup == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.exportToTextGroup)
                            )
                        }
                        if (ViewBindings.findChildViewById<TextView>(inflate2, R.id.exportToTextText) == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.exportToTextText)
                            )
                        }
                        if (ViewBindings.findChildViewById<ImageView>(inflate2, R.id.exportToTextIcon) == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.exportToTextIcon)
                            )
                        }
                        if (ViewBindings.findChildViewById<TextView>(inflate2, R.id.heading) == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.heading)
                            )
                        }
                        val searchGroup = ViewBindings.findChildViewById<ConstraintLayout>(inflate2, R.id.searchGroup)
                        if (searchGroup == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.searchGroup)
                            )
                        }
                        if (ViewBindings.findChildViewById<TextView>(inflate2, R.id.searchText) == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.searchText)
                            )
                        }
                        if (ViewBindings.findChildViewById<ImageView>(inflate2, R.id.searchIcon) == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.searchIcon)
                            )
                        }
                        val sharePageGroup = ViewBindings.findChildViewById<ConstraintLayout>(inflate2, R.id.sharePageGroup)
                        if (sharePageGroup == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.sharePageGroup)
                            )
                        }
                        if (ViewBindings.findChildViewById<TextView>(inflate2, R.id.sharePageText) == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.sharePageText)
                            )
                        }
                        if (ViewBindings.findChildViewById<ImageView>(inflate2, R.id.sharePageIcon) == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.sharePageIcon)
                            )
                        }
                        val translateTextGroup = ViewBindings.findChildViewById<ConstraintLayout>(inflate2, R.id.translateTextGroup)
                        if (translateTextGroup == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.translateTextGroup)
                            )
                        }
                        if (ViewBindings.findChildViewById<TextView>(inflate2, R.id.translateTextText) == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.translateTextText)
                            )
                        }
                        if (ViewBindings.findChildViewById<ImageView>(inflate2, R.id.translateTextIcon) == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.translateTextIcon)
                            )
                        }
                        val close2 = ViewBindings.findChildViewById<View>(inflate2, R.id.viewClose)
                        if (close2 == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate2.resources
                                    .getResourceName(R.id.viewClose)
                            )
                        }
                        // A root that is not a ConstraintLayout throws ClassCastException here,
                        // after all the child checks have passed.
                        val toolsRoot = inflate2 as ConstraintLayout
                        // The binding takes the root, the bookmark group with its text and icon,
                        // the copy, export, search, share and translate groups, and the close
                        // view, in that order.
                        val toolsBinding = ToolsSheetBinding(
                            toolsRoot,
                            bookMarkGroup,
                            bookMarkText,
                            bookMarkIcon,
                            copyTextGroup,
                            exportToTextGroup,
                            searchGroup,
                            sharePageGroup,
                            translateTextGroup,
                            close2
                        )
                        // The same expand-then-set-content order as the other two sheets.
                        val dialog = host.toolsDialog
                        val toolsBehavior = if (dialog != null) dialog.getBehavior() else null
                        if (toolsBehavior != null) {
                            toolsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                        }
                        val toolsDialog2 = host.toolsDialog
                        if (toolsDialog2 != null) {
                            toolsDialog2.setContentView(toolsRoot)
                        }
                        val toolsDialog3 = host.toolsDialog
                        if (toolsDialog3 != null) {
                            toolsDialog3.setCancelable(true)
                        }
                        val toolsDialog4 = host.toolsDialog
                        if (toolsDialog4 != null) {
                            // Code 2 and fromTts go to the same listener classes that the
                            // translation sheet uses with code 1.
                            toolsDialog4.setOnCancelListener(SheetCancelListener(host, fromTts, 2))
                        }
                        val toolsDialog5 = host.toolsDialog
                        if (toolsDialog5 != null) {
                            toolsDialog5.setOnDismissListener(SheetDismissListener(host, fromTts, 2))
                        }
                        // bindToolsSheet receives the fragment and the new binding before any row
                        // click handler is attached.
                        PdfFragment.bindToolsSheet(host, toolsBinding)
                        // The copy, export, share and translate rows map to ToolsSheetAction codes
                        // 1 to 4, all sharing fromTts. The search row uses PdfClickAction code 24.
                        // The bookmark row gets ToolsBookmarkAction, which is given toolsBinding
                        // twice.
                        AppSettings.setDebouncedClickListener(
                            copyTextGroup, 400L, ToolsSheetAction(host, fromTts, 1)
                        )
                        AppSettings.setDebouncedClickListener(
                            exportToTextGroup, 400L, ToolsSheetAction(host, fromTts, 2)
                        )
                        AppSettings.setDebouncedClickListener(
                            sharePageGroup, 400L, ToolsSheetAction(host, fromTts, 3)
                        )
                        AppSettings.setDebouncedClickListener(
                            translateTextGroup, 400L, ToolsSheetAction(host, fromTts, 4)
                        )
                        AppSettings.setDebouncedClickListener(
                            searchGroup, 400L, PdfClickAction(host, 24)
                        )
                        AppSettings.setDebouncedClickListener(
                            bookMarkGroup, 400L, ToolsBookmarkAction(toolsBinding, host, toolsBinding)
                        )
                        // toolsShown is set to true before loadSheetData, refreshSheet and show()
                        // run, and this branch does not reset it.
                        host.toolsShown = true
                        host.loadSheetData()
                        host.refreshSheet()
                        try {
                            if (AppUtils.isFragmentActive(host)) {
                                val toolsDialog6 = host.toolsDialog
                                if (toolsDialog6 != null) {
                                    toolsDialog6.show()
                                }
                            }
                        } catch (exception2: Throwable) {
                            if (exception2 is kotlinx.coroutines.CancellationException) {
                                throw exception2
                            }
                            exception2.localizedMessage
                            AppUtils.logError("ExceptionCaught", "")
                        }
                    }
                }
                return Unit
            }
            17 -> {
                // Code 17 deletes the note through AppSettings.noteInterface when one is set, then
                // clears the fragment's note state and turns note mode off on documentView.
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_note_sheet_delete_btn") }
                AppSettings.noteInterface?.deleteNote()
                host.clearNoteState()
                host.documentView?.setNoteModeOff()
                return Unit
            }
            18 -> {
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_note_sheet_cancel_btn") }
                // Code 18 deletes the note only when AppSettings.subscriptionState equals
                // NoteState.NEW. In every other state, only the fragment's note state is cleared
                // and note mode is turned off.
                if (AppSettings.subscriptionState == NoteState.NEW) {
                    AppSettings.noteInterface?.deleteNote()
                }
                host.clearNoteState()
                host.documentView?.setNoteModeOff()
                return Unit
            }
            19 -> {
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_menu_go_to_last_location_btn") }
                // Code 19 closes the menu sheet first. It then scrolls only when
                // host.isLocationMode is true; otherwise the tap just closes the sheet.
                PdfFragment.dismissMenuSheet(host)
                if (host.isLocationMode) {
                    // view?.let guards viewLifecycleOwner, which throws when the fragment has no
                    // view. The scroll runs in a coroutine tied to that view's lifecycle.
                    val owner = host.view?.let { host.viewLifecycleOwner }
                    if (owner != null) {
                        owner.lifecycleScope.launch(AppSettings.fragmentLoadScope.plus(Dispatchers.Main)) {
                            host.scrollToLastSpokenLocation()
                        }
                    }
                }
                return Unit
            }
            20 -> {
                // Code 20 closes the menu sheet and logs before checking the activity, so both
                // happen even when no activity is started.
                PdfFragment.dismissMenuSheet(host)
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_sheet_bookmark") }
                val activity = host.activity
                if (activity != null && !activity.isFinishing && !activity.isDestroyed
                    && host.view != null && host.isAdded
                ) {
                    val context1 = host.context
                    if (context1 != null) {
                        // filePath comes from readerState(). When it is null, no activity starts.
                        // Otherwise BookMarkActivity receives it under the extra key "path" and is
                        // started from the fragment's context.
                        val path = host.readerState().filePath
                        if (path != null) {
                            val intent = Intent(context1, BookMarkActivity::class.java)
                            intent.putExtra("path", path)
                            context1.startActivity(intent)
                        }
                    }
                }
                return Unit
            }
            21 -> {
                // Code 21 closes the menu and shows the brightness control, but only when
                // host.binding exists.
                PdfFragment.dismissMenuSheet(host)
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_sheet_brightness") }
                val binding = host.binding
                if (binding != null) {
                    val seekBar = binding.brightnessSeekBar
                    // brightnessActive starts true. It is shared by the delayed hide task and the
                    // seek listener, so a change made by either one is seen by the other.
                    val brightnessActive = Ref.BooleanRef().apply { element = true }
                    host.setBrightnessVisible(true)
                    // The seek bar is set to host.brightness before the new listener is attached.
                    seekBar.progress = host.brightness

                    val hideTask = BrightnessHideTask(brightnessActive, host)
                    // hideTask is posted on host.handler.value to run 2000 ms later. The same task
                    // instance goes to BrightnessSeekListener, which therefore holds a reference
                    // to it.
                    host.handler.value.postDelayed(hideTask, 2_000)

                    seekBar.setOnSeekBarChangeListener(
                        BrightnessSeekListener(host, brightnessActive, hideTask)
                    )
                }
                return Unit
            }
            22 -> {
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_unlock_time_dialog_close_btn") }
                // Code 22 only logs and closes the unlock-time dialog.
                PdfFragment.dismissUnlockTimeDialog(host)
                return Unit
            }
            23 -> {
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_unlock_time_buy_premium") }
                PdfFragment.dismissUnlockTimeDialog(host)
                // Code 23 closes the unlock-time dialog before calling openPremium.
                host.openPremium()
                return Unit
            }
            24 -> {
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_tools_sheet_search_btn") }
                PdfFragment.dismissToolsSheet(host)
                host.search("")
                return Unit
            }
            25 -> {
                // Code 25 dismisses the custom translation dialog only when the fragment is active
                // and the dialog is showing. The field is set to null whether or not the dismiss
                // happened, as long as nothing threw before it.
                AppUtils.trackClick(host, "pdf_custom_translation_sheet_close_btn")
                try {
                    if (AppUtils.isFragmentActive(host)) {
                        val dialog = host.customTranslationDialog
                        if (dialog != null && dialog.isShowing) {
                            val shownDialog = host.customTranslationDialog
                            if (shownDialog != null) {
                                shownDialog.dismiss()
                            }
                        }
                    }
                    host.customTranslationDialog = null
                } catch (error: Throwable) {
                    if (error is kotlinx.coroutines.CancellationException) {
                        throw error
                    }
                    error.localizedMessage
                    AppUtils.logError("ExceptionCaught", "")
                }
                return Unit
            }
            // Code 26 is the only branch whose result is not Unit. Each call inflates a new
            // FragmentPdfBinding from the fragment's layoutInflater.
            26 -> return FragmentPdfBinding.inflate(host.layoutInflater)
            27 -> {
                val useCase = host.languageUseCase()
                // unlock duration in milliseconds
                val durationMillis = AppSettings.unlockMinutes.toLong() * 60 * 1000L
                val store = useCase.store
                val name = useCase.name
                // store and name are read before the launch, so the coroutine uses those values.
                // The save runs in AppSettings.appScope rather than a view lifecycle scope.
                // setPremiumShown and the toast run immediately, without waiting for the save to
                // finish.
                AppSettings.appScope.launch(AppSettings.fragmentLoadScope) {
                    store.saveUnlockTime(name, durationMillis)
                }
                host.setPremiumShown(true)
                AppUtils.showToast(
                    host,
                    AppUtils.getString(host, R.string.unlocked_for_time)
                )
                return Unit
            }
            28 -> {
                // Code 28 only logs and closes the unlock-language dialog.
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_unlock_language_close_btn") }
                PdfFragment.dismissUnlockLanguageDialog(host)
                return Unit
            }
            else -> {
                // Any code not matched above, including negative numbers and anything above 28,
                // closes the voice unlock dialog.
                host.context?.let { AnalyticsLogger.logEvent(it, "pdf_voice_unlock_dialog_close_btn") }
                PdfFragment.dismissVoiceUnlockDialog(host)
                return Unit
            }
        }
    }
}
