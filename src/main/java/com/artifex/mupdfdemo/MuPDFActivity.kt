/*
 * Runs a PDF reader screen. onCreate turns a VIEW intent into a file path and opens it as a
 * MuPDFCore. It asks for a password or shows a corrupt-file screen when needed; otherwise it calls
 * setUpReader, which builds the page view in createUI and wires speech, sensors, bookmarks and
 * notes. The displayed view index of mDocView is the shared key: the sliders, the page label, the
 * bookmark tint (arrayList), the note marker (listNote) and the preferences entry "page"+file name
 * all follow it, and onPause and onSaveInstanceState write it back. Dictionary, translation, web
 * search, sharing and speaking all act on the first item of the system clipboard. Speech works on
 * remainingText: while hasSpeakTranslate is true it is spoken in the detected language after 50
 * ms; otherwise getTranslation runs first and speaking starts 3000 ms later. Core alerts are
 * served by createAlertWaiter between onStart and onStop.
 */
package com.artifex.mupdfdemo

import aa.PageRestore
import aa.SharePref
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.db.entity.BookmarkPageEntry
import app.navigation2.DebouncedClickListener
import app.pdf2.FileListViewModel
import ba.Repository
import ca.NoteItem
import com.artifex.mupdfdemo.MuPDFAlert.ButtonGroupType
import com.artifex.mupdfdemo.MuPDFAlert.ButtonPressed
import com.artifex.mupdfdemo.MuPDFAlert.IconType
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.ixviZa.activity.BookMarkActivity
import com.ixviZa.activity.WebView
import com.ixviZa.retrofit.CommonApi
import com.ixviZa.retrofit.RetrofitServiceForApi
import com.ixviZa.utils.AppState
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import com.ixviza.pdfreader.pdfviewer.pdfeditor.databinding.CorruptPdfBinding
import com.ixviza.pdfreader.pdfviewer.pdfeditor.databinding.DialogueHighlightTextBinding
import com.ixviza.pdfreader.pdfviewer.pdfeditor.databinding.DialougeGotopageBinding
import dagger.hilt.android.AndroidEntryPoint
import ea.LanguagePair
import permission.PermissionDialogBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.ConcurrentModificationException
import java.util.Locale
import java.util.concurrent.Executor
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import r3.ApiResponseBinding
import r3.BottomSheetAutoScrollBinding
import r3.BottomSheetBinding
import r3.MuPdfBinding
import r3.NoteBinding
import r3.SpeakSpeedSheetBinding
import r3.SpeakTranslationBinding
import r3.SpeakVoicesBinding
import r3.TranslationBinding
import y9.ApiResponseAdapter
import y9.GenderVoiceAdapter
import y9.SpeakLangAdapter
import z9.AdHelper
import z9.NativeAdLoader

@AndroidEntryPoint
class MuPDFActivity : Hilt_MuPDFActivity(), FilePicker.FilePickerSupport, SensorEventListener, AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener {

    /**
     * mTopBarMode is private and this class only ever sets Main and Search. Search changes how the
     * back key, onPrepareOptionsMenu and onSearchRequested behave, and it is saved as
     * "SearchMode".
     */
    enum class TopBarMode {
        Main,
        Search,
        Annot,
        Delete,
        More,
        Accept
    }

    internal enum class AcceptMode {
        Highlight, Underline, StrikeOut, Ink, CopyText
    }

    /**
     * Starts a fresh thread for each task. createAlertWaiter runs its AsyncTask here, so the wait
     * inside doInBackground has a thread of its own and does not hold up tasks on a shared
     * executor.
     */
    class ThreadPerTaskExecutor : Executor {
        override fun execute(r: Runnable) {
            Thread(r).start()
        }
    }

    // viewModels() spelled out, as the two provider classes beside this one are its parts; the
    // creation extras let Hilt's factory build the model (androidx.activity 1.2's viewModels()
    // passes none).
    private val viewModel: FileListViewModel by ViewModelLazy(FileListViewModel::class, ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this)) { defaultViewModelCreationExtras }

    /**
     * The reader layout. createUI adds mDocView to readerContainer and then makes the root the
     * content view, so views reached through this binding only appear on screen after that.
     */
    lateinit var binding: MuPdfBinding
    /**
     * Inflated by makeLayoutView. showHideOnLock checks isInitialized because it can run before
     * that.
     */
    lateinit var bottomSheetBinding: BottomSheetBinding

    @Inject
    lateinit var sharePref: SharePref
    /**
     * Created in onCreate only after the storage check passes, and copied to gAlertBuilder. Core
     * alert dialogs and the unsaved-changes prompt in onBackPressed are built from it.
     */
    private var mAlertBuilder: AlertDialog.Builder? = null
    /**
     * Slider steps per page, set in createUI. Slider progress is the view index times this value,
     * and a progress maps back to a page by rounding to the nearest multiple.
     */
    private var mPageSliderRes = 0
    /**
     * Set by showButtons and cleared by hideButtons. onSaveInstanceState stores its negation as
     * "ButtonsHidden", and createUI reads that back to decide whether to call showButtons.
     */
    private var mButtonsVisible = false
    private var mAlertDialog: AlertDialog? = null
    private var mFilePicker: FilePicker? = null
    /**
     * Built in createUI around core. Its onTextFound stores the hit and moves the reader to that
     * page.
     */
    private var mSearchTask: SearchTask? = null
    /**
     * The pending wait for a core alert. At most one exists, since createAlertWaiter cancels the
     * old one before it starts another.
     */
    private var mAlertTask: AsyncTask<Void?, Void?, MuPDFAlert?>? = null
    /**
     * Gate read by the alert task and by the dialog callbacks. While it is false, a finished wait
     * sends no reply and starts no new wait.
     */
    private var mAlertsActive = false
    /**
     * Null until openFile succeeds. onCreate also drops a core with zero pages, and onDestroy
     * clears it after core.onDestroy.
     */
    var core: MuPDFCore? = null
    /**
     * The page view built in createUI. Many handlers use it with !!, so they must not run before
     * createUI.
     */
    var mDocView: MuPDFReaderView? = null
    /**
     * The "docname" intent extra. It is used only in the page-view report that updatePageNumView
     * sends.
     */
    private var mDocName: String? = null
    /**
     * Last path segment of the opened file. It forms the preferences key "page"+name and titles
     * the header, the go-to-page dialog and the share chooser.
     */
    private var mFileName: String? = null
    private var mTopBarMode = TopBarMode.Main
    private var mAudioManager: AudioManager? = null

    /**
     * All sheet dialogs and their bindings are created together in makeLayoutView, so no sheet's
     * show method may run before createUI has called it.
     */
    private lateinit var bottomSheetDialogMain: BottomSheetDialog
    private lateinit var bottomSheetDialogScroll: BottomSheetDialog
    private lateinit var bottomSheetAutoScrollBinding: BottomSheetAutoScrollBinding

    lateinit var bottomSheetDialogVoiceChange: BottomSheetDialog
    lateinit var speakSpeedSheetBinding: SpeakSpeedSheetBinding

    lateinit var bottomSheetDialogSpeakSpeed: BottomSheetDialog
    lateinit var dialogSpeak: Dialog
    private lateinit var bottomSheetDialogTranslation: BottomSheetDialog
    lateinit var translationBinding: TranslationBinding
    private lateinit var speakTranslationBinding: SpeakTranslationBinding
    private lateinit var speakVoicesBinding: SpeakVoicesBinding


    lateinit var bottomSheetDialogSpeakTranslation: BottomSheetDialog
    private lateinit var bottomSheetDialogResponse: BottomSheetDialog
    lateinit var apiResponseBinding: ApiResponseBinding
    lateinit var apiResponseAdapter: ApiResponseAdapter
    private var apiServices: RetrofitServiceForApi? = null

    /**
     * Rebuilt by each showHighlightDialogue. onBackPressed and onPause close it, and audio focus
     * loss resets its play icon.
     */
    var dialogHighlight: AlertDialog? = null
    var dialogHighlightView: DialogueHighlightTextBinding? = null
    private var corruptPdfBinding: CorruptPdfBinding? = null

    private var dialogSavingPdf: Dialog? = null

    private var permissionDialog: Dialog? = null
    /**
     * File system path resolved from the VIEW intent's URI. Bookmark and note rows are stored and
     * looked up by it.
     */
    var path: String? = null
    /**
     * Orientation the reader was laid out for. It is saved as "orientation" so that createUI can
     * convert a saved index between one-page and two-page views.
     */
    private var mOrientation = Configuration.ORIENTATION_UNDEFINED

    @Inject
    lateinit var repository: Repository
    /**
     * Replaced by a fresh adapter each time the language sheet opens.
     */
    lateinit var speakLangAdapter: SpeakLangAdapter
    /**
     * Created in setUpReader. The voice sheet's gender spinner refills it from the shared voice
     * list.
     */
    lateinit var genderVoiceAdapter: GenderVoiceAdapter

    private var sensorManager: SensorManager? = null
    /**
     * The default accelerometer, or null on a device without one; every registerListener call here
     * checks it first.
     */
    private var sensor: Sensor? = null
    /**
     * The pending auto-scroll step. It is non-null while the chain started in
     * bottomSheetAutoScroll is alive, and that sheet's switch reads it to show whether auto-scroll
     * is on.
     */
    var runnable: Runnable? = null
    /**
     * Latest speed-slider position, written by the slider listener and applied by
     * confirmSpeakSpeed.
     */
    var value: Float = 1f
    /**
     * Last confirmed speed. closeSpeakSpeedSheet puts the slider back to it, and getTextLocation
     * picks its scroll step from it.
     */
    var valueSave: Float = 1f
    var valueVoiceSave: Float = 1f
    /**
     * True until brightnessHandlingTilt first seeds the seek bar from the system brightness. Later
     * openings keep the seek bar where the user left it.
     */
    var hasChangeBrightness: Boolean = true
    /**
     * True while speech uses the detected language on remainingText. speakRemainingInSelectedLang
     * clears it and closing the highlight dialog sets it back. While it is false, play and speed
     * changes translate before they speak.
     */
    var hasSpeakTranslate: Boolean = true
    var mTextToSpeech: TextToSpeech? = null
    /**
     * First clip item captured by speaking or copyText; speakCopiedText speaks its text.
     */
    private var copiedText: ClipData.Item? = null
    /**
     * Language tag from ML Kit identification, or "en" when identification fails. It is also the
     * fallback for the "SelectLang" preference.
     */
    var langIdentityCode: String? = null
    private var textWithHighlights: Spannable? = null
    /**
     * Set by extractTextWholePage and emptied whenever speech is stopped from a dialog or in
     * onPause.
     */
    lateinit var wholePageText: String
    /**
     * False while the brightness seek bar is being dragged, so the delayed hide in
     * brightnessHandlingTilt leaves the controls up. bottomSheetMenuDismiss also resets it.
     */
    private var canGone = true
    /**
     * Set when the bookmark screen is opened from the menu, so the next onResume reloads
     * bookmarks. setUpReader loads them once and then clears it.
     */
    private var canUpdateList = true
    /**
     * Backing list that getVoicesMale and getVoicesFemale clear and refill, so both hand the
     * adapter the same list object.
     */
    private val arrayListVoices = ArrayList<SpeakDetail>()
    private val typedValue = TypedValue()
    /**
     * Zero-based page indices bookmarked for this file, in insertion order. The bookmark tint and
     * the toggle in onBookmarkClick test membership here.
     */
    private var arrayList = ArrayList<Int>()
    /**
     * Zero-based page indices that have a note, filled from the notes table in setUpReader.
     * updatePageNumView shows noteIndicator for these.
     */
    var listNote = ArrayList<Int>()
    /**
     * Text that the play, speed and language paths speak. Its value also serves as the utterance
     * ID.
     */
    var remainingText: String = ""
    /**
     * Below Android R, checkPermission passes only when both entries are granted.
     */
    private val readWritePermission = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )
     var selectedLang : String? = null

    /**
     * Shows or hides the speaking dialog; reading it tells whether the dialog is on screen.
     */
    var speakingDialog: Boolean
        get() = dialogSpeak.isShowing
        set(show) {
        // dialogSpeak is lateinit and is built by speakingDialog() in setUpReader. Using this
        // property before that throws, which is why onPause checks isInitialized first.
        if (show) {
            dialogSpeak.show()
        } else {
            dialogSpeak.dismiss()
        }
    }

    /**
     * Shows or hides the saving dialog built by savingPdfDialog().
     */
    var savingPdfDialog: Boolean
        get() = dialogSavingPdf?.isShowing == true
        set(show) {
        // dialogSavingPdf is nullable. Before savingPdfDialog() has run, setting this does nothing
        // and reading it gives false.
        if (show) {
            dialogSavingPdf?.show()
        } else {
            dialogSavingPdf?.dismiss()
        }
    }


    /**
     * Adds the displayed page to the bookmarks, or removes it when isBookMark is true. Both the
     * in-memory list and the stored bookMarkPages rows are keyed by the zero-based
     * displayedViewIndex.
     */
    private fun bookMarks(isBookMark: Boolean) {
        val theme: Resources.Theme? = this.theme
        theme?.resolveAttribute(R.attr.colorPrimaryss, typedValue, true)
        val colorPrimary = typedValue.resourceId
        if (isBookMark) {
            binding.bookmarkButton.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent))
            // mDocView?.let yields an Int?, so Kotlin resolves remove to remove(element) and drops
            // the page value itself. With bookmarks [0, 5] on page 5 the list becomes [0], not a
            // removal by position.
            arrayList.remove(mDocView?.let { it.displayedViewIndex })
            // The stored row is removed through the view model, by file path and page index, and
            // BookMarksCallback receives the outcome.
            viewModel.deleteBookmark(path!!, mDocView!!.displayedViewIndex, BookMarksCallback)
        } else {
            binding.bookmarkButton.setColorFilter(ResourcesCompat.getColor(resources, colorPrimary, null))
            arrayList.add(mDocView!!.displayedViewIndex)
            // The row pairs the file path with the zero-based index, the same key that
            // deleteBookmark uses.
            val it = BookmarkPageEntry(0, path!!, mDocView!!.displayedViewIndex)
            viewModel.insertBookmark(it)
            // The toast counts from one: displayed index 4 reads as page 5.
            Toast.makeText(this, getString(R.string.page) + " " + (mDocView!!.displayedViewIndex + 1) + " " + getString(R.string.added_to_bookmarks), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Assigns every listener again on each opening. The switches' checked states were restored in
     * createUI before any listener existed.
     */
    private fun bottomSheetMenu() {
        bottomSheetDialogMain.setContentView(bottomSheetBinding.root)
        bottomSheetDialogMain.show()
        // The main sheet closes before the auto-scroll sheet opens, so the two are never up
        // together.
        bottomSheetBinding.autoScroll.setOnClickListener {
            postAnalytic("pdf_sheet_auto_scroll")
            bottomSheetDialogMain.dismiss()
            bottomSheetAutoScroll()
        }
        // Switch highlightSwitch stores HighlightText and switch e stores ContinueSpeak. ContinueSpeak is never
        // left on while HighlightText is off. Below Android O both switches are forced back off
        // and a toast explains why.
        bottomSheetBinding.highlightSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (SDK_INT >= Build.VERSION_CODES.O) {
                if (isChecked) {
                    sharePref.putBoolean("HighlightText", true)
                } else {
                    sharePref.putBoolean("HighlightText", false)
                    // Turning highlighting off also turns continuous speaking off. Unchecking
                    // continueSpeakSwitch fires its own listener, which stores ContinueSpeak false
                    // again and, with highlighting now off, HighlightText false.
                    if (bottomSheetBinding.continueSpeakSwitch.isChecked) {
                        sharePref.putBoolean("ContinueSpeak", false)
                        bottomSheetBinding.continueSpeakSwitch.isChecked = false
                    }
                }
            } else {
                // Unchecking here re-enters this listener with false, which takes this branch
                // again.
                bottomSheetBinding.highlightSwitch.isChecked = false
                ToastHelper.show(
                    this,
                    R.string.this_feature_is_not_available_for_this_device,
                    this,
                    0
                )
            }
        }
        bottomSheetBinding.continueSpeakSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (SDK_INT >= Build.VERSION_CODES.O) {
                if (isChecked) {
                    // Continuous speaking needs highlighting. Checking highlightSwitch fires its listener, which
                    // also stores HighlightText as true.
                    bottomSheetBinding.highlightSwitch.isChecked = true
                    sharePref.putBoolean("ContinueSpeak", true)
                    sharePref.putBoolean("HighlightText", true)
                } else {
                    sharePref.putBoolean("ContinueSpeak", false)
                    // Turning continuous speaking off leaves HighlightText alone unless
                    // highlightSwitch is already off.
                    if (!bottomSheetBinding.highlightSwitch.isChecked) {
                        sharePref.putBoolean("HighlightText", false)
                    }
                }
            } else {
                bottomSheetBinding.continueSpeakSwitch.isChecked = false
                ToastHelper.show(
                    this,
                    R.string.this_feature_is_not_available_for_this_device,
                    this,
                    0
                )
            }
        }
        bottomSheetBinding.bookmarks.setOnClickListener {
            postAnalytic("pdf_sheet_bookmark")
            bottomSheetDialogMain.dismiss()
            if (path != null) {
                // Makes onResume reload the bookmark list and tint on return, so they match
                // whatever the bookmark screen stored.
                canUpdateList = true
                val intent = Intent(this, BookMarkActivity::class.java)
                intent.putExtra("path", path!!)
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
            } else {
                ToastHelper.show(this, R.string.corrupted, this, 0)
            }
        }
        // The menu closes only when the switch is turned on while view pageSliderVertical is visible. Switch b does
        // the same for view pageNumber.
        bottomSheetBinding.modeSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            bottomSheetMenuLambda22(this, compoundButton, isChecked)
            bottomSheetMenuDismiss(binding.pageSliderVertical.isVisible && isChecked)
        }
        bottomSheetBinding.blueLightSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            bottomSheetMenuLambda23(this, compoundButton, isChecked)
            bottomSheetMenuDismiss(binding.pageNumber.isVisible && isChecked)
        }
        // Night mode here only records the event and closes the sheet.
        bottomSheetBinding.nightMode.setOnClickListener {
            postAnalytic("pdf_sheet_night_mode")
            bottomSheetDialogMain.dismiss()
        }
        bottomSheetBinding.sendDocument.setOnClickListener {
            sendDocument()
        }

        bottomSheetBinding.pageViewText.setOnClickListener { bottomSheetMenuLambda25(this, it) }
        bottomSheetBinding.lastLocation.setOnClickListener { bottomSheetMenuLambda21(this, it) }
        bottomSheetBinding.brightness.setOnClickListener { bottomSheetMenuLambda24(this, it) }

        bottomSheetBinding.tiltSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            bottomSheetMenuLambda26(this, compoundButton, isChecked)
        }
        bottomSheetBinding.tiltBrightnessSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            bottomSheetMenuLambda27(this, compoundButton, isChecked)
        }
    }

    /**
     * Closes the menu. If pageSliderVertical had been left hidden (canGone false), it is shown again and the flag
     * is reset.
     */
    private fun bottomSheetMenuDismiss(isDismiss: Boolean){
        if (isDismiss) {
            bottomSheetDialogMain.dismiss()
            if (!canGone) {
                canGone = true
                binding.pageSliderVertical.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores ContinueSpeak only while HighlightText is on (default true). Otherwise, and below
     * Android O, it unchecks highlightSwitch and shows a toast saying why.
     */
    private fun bottomSheetMenuLambda20(activityInstance: MuPDFActivity, compoundButton: CompoundButton, isChecked: Boolean): Unit {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activityInstance.sharePref.getBoolean("HighlightText", true)){

                if (isChecked){
                    activityInstance.sharePref.putBoolean("ContinueSpeak", true)
                }
                else     activityInstance.sharePref.putBoolean("ContinueSpeak", false)
            }
            else{
                activityInstance.bottomSheetBinding.highlightSwitch.setChecked(false)
                ToastHelper.show(
                    activityInstance,
                    R.string.text_highlight_feature_must_be_turned_on_for_it,
                    activityInstance,
                    0
                )
            }
        }
        else{
            activityInstance.bottomSheetBinding.highlightSwitch.setChecked(false)
            ToastHelper.show(
                activityInstance,
                R.string.this_feature_is_not_available_for_this_device,
                activityInstance,
                0
            )
        }
    }

    /**
     * Jumps to the index that onPause and onSaveInstanceState stored under "page"+mFileName, or to
     * the first page when none was stored.
     */
    private fun bottomSheetMenuLambda21(activityInstance: MuPDFActivity, view: View): Unit {
        activityInstance.postAnalytic("pdf_sheet_last_location")
        activityInstance.bottomSheetDialogMain.dismiss()
        activityInstance.mDocView?.setDisplayedViewIndex(
            activityInstance.getPreferences(MODE_PRIVATE).getInt(
                "page" + activityInstance.mFileName,
                0
            )
        )
    }

    /**
     * Stores "Mode" and asks the reader to lay out again in both branches, so the page view
     * redraws right after the preference changes.
     */
    private fun bottomSheetMenuLambda22(activityInstance: MuPDFActivity, compoundButton: CompoundButton, isChecked: Boolean): Unit {
        if (isChecked) {
            activityInstance.sharePref.putBoolean("Mode", true)
            activityInstance.mDocView?.refreshLayout()
        }
        else{
            activityInstance.sharePref.putBoolean("Mode", false)
            activityInstance.mDocView?.refreshLayout()
        }
    }

    /**
     * The overlay's visibility follows the stored flag; createUI applies the same flag at start.
     */
    private fun bottomSheetMenuLambda23(activityInstance: MuPDFActivity, compoundButton: CompoundButton, isChecked: Boolean): Unit {
        if (isChecked) {
            activityInstance.sharePref.putBoolean("blueLight", true)
            activityInstance.binding.blueLightOverlay.visibility = View.VISIBLE
        }
        else{
            activityInstance.sharePref.putBoolean("blueLight", false)
            activityInstance.binding.blueLightOverlay.visibility = View.GONE
        }
    }

    private fun bottomSheetMenuLambda24(activityInstance: MuPDFActivity, view: View): Unit {
        activityInstance.postAnalytic("pdf_sheet_brightness")
        activityInstance.bottomSheetDialogMain.dismiss()
        activityInstance.brightnessHandlingTilt()
    }

    /**
     * pageScroll true pairs horizontal scrolling with pageSlider and the label "vertical", and a
     * tap flips all three together. They must stay in step, because showHideOnLock decides which
     * slider to restore by comparing this label with R.string.vertical.
     */
    private fun bottomSheetMenuLambda25(activityInstance: MuPDFActivity, view: View): Unit {
        activityInstance.postAnalytic("pdf_sheet_page_view")
        activityInstance.bottomSheetDialogMain.dismiss()
        if (activityInstance.sharePref.getBoolean("pageScroll", true)){
            activityInstance.sharePref.putBoolean("pageScroll", false)
            activityInstance.mDocView?.setScrollingDirectionHorizontal(false)
            activityInstance.bottomSheetBinding.pageViewText.text = activityInstance.getString(R.string.horizontal)
            activityInstance.bottomSheetBinding.pageViewText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.horizental_page, 0, 0, 0)
            activityInstance.binding.horizontalView.visibility = View.VISIBLE
            activityInstance.binding.pageSlider.visibility = View.GONE

        }else{
            activityInstance.sharePref.putBoolean("pageScroll", true)
            activityInstance.mDocView?.setScrollingDirectionHorizontal(true)
            activityInstance.bottomSheetBinding.pageViewText.text = activityInstance.getString(R.string.vertical)
            activityInstance.bottomSheetBinding.pageViewText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vertical_page, 0, 0, 0)
            activityInstance.binding.pageSlider.visibility = View.VISIBLE
            activityInstance.binding.horizontalView.visibility = View.GONE
        }
        // A new layout pass applies the changed scroll direction.
        activityInstance.mDocView?.requestLayout()
    }

    /**
     * TAPCLOSE is the mode onLockClick sets; tilt paging is refused there and the switch is pushed
     * back off. Turning tilt off unregisters the accelerometer listener only when
     * tiltBrightnessSwitch is also off, because onSensorChanged serves both features.
     */
    private fun bottomSheetMenuLambda26(activityInstance: MuPDFActivity, compoundButton: CompoundButton, isChecked: Boolean): Unit {
        if (activityInstance.mDocView?.mode == MuPDFReaderView.Mode.TAPCLOSE){
            Toast.makeText(activityInstance, "Unlock pdf page", Toast.LENGTH_SHORT).show()
            activityInstance.bottomSheetBinding.tiltSwitch.isChecked = false
        } else {

            if (isChecked){
                activityInstance.sharePref.putBoolean("tilt", true)
                if (activityInstance.sensor != null) {
                    activityInstance.sensorManager?.registerListener(activityInstance, activityInstance.sensor, SensorManager.SENSOR_DELAY_NORMAL)
                }
            }else{
                activityInstance.sharePref.putBoolean("tilt", false)
                if (!activityInstance.bottomSheetBinding.tiltBrightnessSwitch.isChecked)
                    activityInstance.sensorManager?.unregisterListener(activityInstance)
            }
        }
    }

    /**
     * Mirror of the tilt handler for tilt brightness. The listener stays registered while
     * tiltSwitch is still on.
     */
    private fun bottomSheetMenuLambda27(activityInstance: MuPDFActivity, compoundButton: CompoundButton, isChecked: Boolean): Unit {
        if (isChecked) {
            activityInstance.sharePref.putBoolean("tiltBrightness", true)
            if (activityInstance.sensor != null) {
                activityInstance.sensorManager?.registerListener(activityInstance, activityInstance.sensor, SensorManager.SENSOR_DELAY_NORMAL)
            }
        } else {
            activityInstance.sharePref.putBoolean("tiltBrightness", false)
            if (!activityInstance.bottomSheetBinding.tiltSwitch.isChecked)
                activityInstance.sensorManager?.unregisterListener(activityInstance)
        }
    }

    /**
     * Shows the dictionary result sheet. Its copy button opens the WebView screen with the
     * clipboard's first item under the "wiktionary" extra when the device is online, and then
     * closes the sheet.
     */
    private fun bottomSheetResponse(){

        bottomSheetDialogResponse.setContentView(apiResponseBinding.root)
        bottomSheetDialogResponse.show()

        apiResponseBinding.closeButton.setOnClickListener {
            bottomSheetDialogResponse.dismiss()
        }

        apiResponseBinding.copyButton.setOnClickListener {

            try {
                val clipboard =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
                if (clipboard != null) {
                    val primaryClip = clipboard.primaryClip!!
                    val item = primaryClip.getItemAt(0)


                    // Online means the active network reports Wi-Fi, cellular or ethernet
                    // transport; before Android M the deprecated NetworkInfo.isConnected decides.
                    // The other network-dependent methods repeat the same test.
                    val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val isConnected: Boolean = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        val activeNetwork = connectivityManager.activeNetwork
                        if (activeNetwork != null) {
                            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                            capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        } else {
                            false
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo
                        activeNetworkInfo != null && activeNetworkInfo.isConnected
                    }
                    if (isConnected) {
                        val _result = item.text.toString()

                        val intent =
                            Intent(this, WebView::class.java)
                        intent.putExtra("wiktionary", _result)
                        startActivity(
                            intent,
                            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
                        )
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.no_internet_connectivity),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    Toast.makeText(this, getString(R.string.no_data_found), Toast.LENGTH_SHORT)
                        .show()
                }
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            bottomSheetDialogResponse.dismiss()
    }}

    /**
     * Rebuilds the language adapter on every opening, so a filter left by an earlier search does
     * not carry over.
     */
    private fun bottomSheetSpeakLang(){

        bottomSheetDialogSpeakTranslation.setContentView(speakTranslationBinding.root)
        bottomSheetDialogSpeakTranslation.show()

        // Clearing the field runs any text watcher added on earlier openings. Each calls
        // search(""), and the empty query matches every language.
        speakTranslationBinding.searchEditText.text.clear()

        speakLangAdapter = SpeakLangAdapter(sharePref)

        val languageSource = t2.LanguageSource(5)
        val languageList = languageSource.languages
        speakLangAdapter.languages.clear()
        speakLangAdapter.languages.addAll(languageList)
        speakLangAdapter.notifyDataSetChanged()

        speakTranslationBinding.languageList.adapter = speakLangAdapter

        speakTranslationBinding.cancelButton.setOnClickListener {
            postAnalytic("cancel_btn_select_language_dialog")
            bottomSheetDialogSpeakTranslation.dismiss()
        }

        // Each opening adds one more watcher to the same field, and all of them call the same
        // search.
        speakTranslationBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                search(s.toString())
            }
        })

        speakTranslationBinding.translateButton.setOnClickListener {
            postAnalytic("translate_btn_select_language_dialog")
            bottomSheetDialogSpeakTranslation.dismiss()

            val isConnected: Boolean
            val connectivityManager   =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

            isConnected = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                } else {
                    false
                }
            } else {
                @Suppress("DEPRECATION")
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            }
            if (isConnected) {


                // A choice is acted on only when a language is selected (selectedPosition is not
                // -1) and differs from the stored "SelectLang", which falls back to the detected
                // code. Otherwise the sheet just closes.
                if (speakLangAdapter.selectedPosition != -1 && speakLangAdapter.languages[speakLangAdapter.selectedPosition].code != sharePref.getString("SelectLang", langIdentityCode!!)) {
                    speakingDialog = true
                    sharePref.putString(
                        "SelectLang",
                        speakLangAdapter.languages[speakLangAdapter.selectedPosition].code
                    )

                    var languageCode = speakLangAdapter.languages[speakLangAdapter.selectedPosition].code
                    mTextToSpeech!!.stop()
                    Log.i("zldfbzsuvb", "bottomSheetSpeakLang: First $remainingText")

                    // getTranslation returns as soon as it launches its request. The loading
                    // dialog and the pause icon show in the meantime.
                    getTranslation(languageCode, remainingText)
                    dialogHighlightView?.progressBar?.visibility = View.VISIBLE
                    dialogHighlightView?.playPause?.setImageResource(R.drawable.pause_circle)
                    // Runs speakRemainingInSelectedLang on the main thread 3000 ms after the translation
                    // request is made.
                    Handler(Looper.getMainLooper()).postDelayed({ speakRemainingInSelectedLang(languageCode) }, 3000)
                }
                else{
                    bottomSheetDialogSpeakTranslation.dismiss()
                }
            } else {
                ToastHelper.show(this, R.string.no_internet_connectivity, this, 0)
            }
        }
    }

    /**
     * Opens the speed sheet with the slider where it was left. Done applies it through
     * confirmSpeakSpeed and close reverts it. Touches outside do not dismiss the sheet, so one of
     * the two buttons decides.
     */
    @SuppressLint("SetTextI18n")
    private fun bottomSheetSpeakSpeed() {
        bottomSheetDialogSpeakSpeed.setContentView(speakSpeedSheetBinding.root)
        bottomSheetDialogSpeakSpeed.show()
        bottomSheetDialogSpeakSpeed.setCanceledOnTouchOutside(false)
        speakSpeedSheetBinding.speedClose.setOnClickListener {
            closeSpeakSpeedSheet()
        }

        // bold the label of the selected speed step
        speakSpeedSheetBinding.sliderSpeed.addOnChangeListener { _, value, _ ->
            this.value = value
            // The lambda parameter value shadows the field, which is why the field is written
            // through this.value. Positions other than 0.5, 1.0 and 1.5 bold no label.
            if (value == 0.5f) {
                unBoldSpeakSpeedText()
                speakSpeedSheetBinding.speedSlowText.typeface = Typeface.DEFAULT_BOLD
            }
            if (value == 1.0f) {
                unBoldSpeakSpeedText()
                speakSpeedSheetBinding.speedNormalText.typeface = Typeface.DEFAULT_BOLD
            }
            if (value == 1.5f) {
                unBoldSpeakSpeedText()
                speakSpeedSheetBinding.speedFastText.typeface = Typeface.DEFAULT_BOLD
            }

        }


        // Slider tooltips show the value followed by an "x", for example "1.5x".
        speakSpeedSheetBinding.sliderSpeed.setLabelFormatter { value: Float ->
            "${value}x"
        }

        speakSpeedSheetBinding.speedDone.setOnClickListener {
            confirmSpeakSpeed()
        }
    }

    /**
     * Applies value as the speech rate and restarts speech at it. For 1.5 the rate becomes 1.5. If
     * hasSpeakTranslate is true, speakAdjustedTextC runs 50 ms later in the detected language. If
     * it is false, speech stops, getTranslation starts for the stored "SelectLang", and
     * speakRemainingInC runs after 3000 ms. A value outside the three steps sets no rate and
     * restarts nothing.
     */
    private fun confirmSpeakSpeed() {
        postAnalytic("speed_dialog_done")
        speakingDialog = true
        dialogHighlightView?.playPause?.setImageResource(R.drawable.pause_circle)
        val font = value
        if (value == 0.5f) {
            mTextToSpeech?.setSpeechRate(0.5f)
            valueVoiceSave = 0.5f
            if (!hasSpeakTranslate) {
                val langIdCode = sharePref.getString("SelectLang", langIdentityCode!!)
                if (langIdCode != null) {
                    mTextToSpeech!!.stop()
                    getTranslation(langIdCode, remainingText)
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        { speakRemainingIn(langIdCode) }, 3000
                    )
                }
            } else {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    { speakAdjustedText() }, 50
                )
            }
        } else if (value == 1.0f) {
            mTextToSpeech?.setSpeechRate(1.0f)
            valueVoiceSave = 1.0f
            if (!hasSpeakTranslate) {
                val langIdCode = sharePref.getString("SelectLang", langIdentityCode!!)
                if (langIdCode != null) {
                    mTextToSpeech!!.stop()
                    getTranslation(langIdCode, remainingText)
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        { speakRemainingInB(langIdCode) }, 3000
                    )
                }
            } else {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    { speakAdjustedTextB() }, 50
                )
            }
        } else if (value == 1.5f) {
            mTextToSpeech?.setSpeechRate(1.5f)
            valueVoiceSave = 1.5f
            if (!hasSpeakTranslate) {
                val langIdCode = sharePref.getString("SelectLang", langIdentityCode!!)
                if (langIdCode != null) {
                    mTextToSpeech!!.stop()
                    getTranslation(langIdCode, remainingText)
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        { speakRemainingInC(langIdCode) }, 3000

                    )
                }
            } else {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    { speakAdjustedTextC() }, 50
                )
            }
        }
        // valueSave is written even when no branch matched, so a later close restores that value.
        valueSave = font

        // The speed label shows the confirmed value through the R.string._2_0 format, for example
        // with 1.5.
        dialogHighlightView?.tvSpeed?.text = getString(R.string._2_0, font)
        bottomSheetDialogSpeakSpeed.dismiss()
    }


    /**
     * Speaks remainingText in the detected language with every '.' and '?' turned into ',', so
     * "Hi. Ok?" becomes "Hi, Ok,". The unchanged remainingText is the utterance ID, so progress
     * callbacks get the original text as their ID. QUEUE_FLUSH drops anything still queued.
     */
    private fun speakAdjustedText() {
        if (langIdentityCode != null) {
            mTextToSpeech?.language = Locale.forLanguageTag(langIdentityCode!!)
        }
        val refinedText = remainingText.replace(".", ",").replace("?", ",")
        mTextToSpeech?.speak(refinedText, TextToSpeech.QUEUE_FLUSH, null, remainingText)
    }

    /**
     * Speaks remainingText unchanged in langId and replaces the queue. Unlike speakAdjustedText it
     * keeps the punctuation.
     */
    private fun speakRemainingIn(langId: String) {
        mTextToSpeech?.language = Locale.forLanguageTag(langId)
        mTextToSpeech!!.speak(remainingText, TextToSpeech.QUEUE_FLUSH, null, remainingText)
    }

    /**
     * Same steps as speakAdjustedText; confirmSpeakSpeed posts this one for the 1.0 step.
     */
    private fun speakAdjustedTextB() {
        if (langIdentityCode != null) {
            mTextToSpeech?.language = Locale.forLanguageTag(langIdentityCode!!)
        }
        val refinedText = remainingText.replace(".", ",").replace("?", ",")
        mTextToSpeech?.speak(refinedText, TextToSpeech.QUEUE_FLUSH, null, remainingText)
    }

    /**
     * Same steps as speakRemainingIn; confirmSpeakSpeed posts this one for the 1.0 step after
     * translating.
     */
    private fun speakRemainingInB(langId: String) {
        mTextToSpeech?.language = Locale.forLanguageTag(langId)
        mTextToSpeech!!.speak(remainingText, TextToSpeech.QUEUE_FLUSH, null, remainingText)
    }

    /**
     * Same steps as speakAdjustedText; confirmSpeakSpeed posts this one for the 1.5 step.
     */
    private fun speakAdjustedTextC() {
        if (langIdentityCode != null) {
            mTextToSpeech?.language = Locale.forLanguageTag(langIdentityCode!!)
        }
        val refinedText = remainingText.replace(".", ",").replace("?", ",")
        mTextToSpeech?.speak(refinedText, TextToSpeech.QUEUE_FLUSH, null, remainingText)
    }

    /**
     * Same steps as speakRemainingIn; confirmSpeakSpeed posts this one for the 1.5 step after
     * translating.
     */
    private fun speakRemainingInC(langId: String) {
        mTextToSpeech?.language = Locale.forLanguageTag(langId)
        mTextToSpeech!!.speak(remainingText, TextToSpeech.QUEUE_FLUSH, null, remainingText)
    }

    /**
     * Reverts the slider to the last confirmed speed. The slider listener then sets value back
     * too, so a later Done without moving the slider applies the old speed.
     */
    private fun closeSpeakSpeedSheet() {
        postAnalytic("speed_dialog_close")
        speakSpeedSheetBinding.sliderSpeed.value = valueSave
        bottomSheetDialogSpeakSpeed.dismiss()
    }

    /**
     * Shows the copied text with its line breaks removed ("a\nb" shows as "ab") in a scrollable
     * view. Both a long press on the translation and copyTranslated put the translation on the
     * clipboard.
     */
    private fun bottomSheetTranslation(translatedText: String) {
        bottomSheetDialogTranslation.setContentView(translationBinding.root)
        bottomSheetDialogTranslation.show()
        translationBinding.selectedText.text = translatedText.replace("\n", "")
        translationBinding.selectedText.movementMethod = ScrollingMovementMethod()
        translationBinding.translationClose.setOnClickListener {
            closeTranslationSheet()
        }
        translationBinding.translationText.setOnLongClickListener {
            postAnalytic("translation_dialog_meaning")
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("PDF Speaker", translationBinding.translationText.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                this,
                this.getString(R.string.copied_to_clipboard),
                Toast.LENGTH_SHORT
            ).show()
            true
        }
        translationBinding.copyTranslated.setOnClickListener {
            copyTranslatedText()
        }

    }

    private fun closeTranslationSheet() {
        postAnalytic("translation_dialog_close")
        bottomSheetDialogTranslation.dismiss()
    }

    /**
     * Also stops the shake animation that translation() starts on this button.
     */
    private fun copyTranslatedText() {

        postAnalytic("translation_dialog_copyTranslated")
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("PDF Speaker", translationBinding.translationText.text)
        clipboard.setPrimaryClip(clip)
        translationBinding.copyTranslated.clearAnimation()
        Toast.makeText(this, this.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT)
            .show()
    }

    // speaks the remaining text in the language picked from the language sheet
    private fun speakRemainingInSelectedLang(langCode: String) {
        mTextToSpeech?.language = Locale.forLanguageTag(langCode)
        // With hasSpeakTranslate cleared, later play and speed changes translate remainingText
        // before speaking it.
        hasSpeakTranslate = false
        Log.i("zldfbzsuvb", "bottomSheetSpeakLang: ${remainingText} ------ $langCode")
        mTextToSpeech!!.speak(remainingText, TextToSpeech.QUEUE_FLUSH, null, remainingText)

    }

    /**
     * Shows the voice sheet. Each gender choice is stored as "VoiceGender" and refills
     * genderVoiceAdapter from the shared voice list. It then reruns onInit with 0, which is
     * TextToSpeech.SUCCESS, so the rate goes back to 1, the stored pitch is reloaded and English
     * is set again.
     */
    @SuppressLint("NewApi")
    private fun bottomSheetVoiceChange() {

        bottomSheetDialogVoiceChange.setContentView(speakVoicesBinding.root)
        bottomSheetDialogVoiceChange.show()
        this.theme?.resolveAttribute(
            R.attr.colorText, typedValue, true
        )

        val colorText = typedValue.resourceId


        val items: ArrayList<ea.GenderItem> = ArrayList<ea.GenderItem>()
        items.add(ea.GenderItem("Male"))
        items.add(ea.GenderItem("Female"))
        val dropdownList = ArrayList<String>()
        for (item in items) {
            dropdownList.add(item.name)
        }

        val adapter = ArrayAdapter(this, R.layout.spinner_item, dropdownList)
        speakVoicesBinding.genderSpinner.adapter = adapter


        // The stored position defaults to 1, the second entry. A Spinner reports its selection to
        // the listener after layout, so the voice list is filled on the first opening as well.
        speakVoicesBinding.genderSpinner.setSelection(sharePref.getInt("VoiceGender", 1))
        speakVoicesBinding.genderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {

                if (position == 0) {
                    postAnalytic("voice_change_male_click")
                    sharePref.putInt("VoiceGender", position)
                    genderVoiceAdapter.setGender(true)
                    genderVoiceAdapter.clearAndAddList(getVoicesMale())

                } else {
                    postAnalytic("voice_change_female_click")
                    sharePref.putInt("VoiceGender", position)
                    genderVoiceAdapter.setGender(false)
                    genderVoiceAdapter.clearAndAddList(getVoicesFemale())

                }
                onInit(0)


            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }


        }

        speakVoicesBinding.voiceList.adapter = genderVoiceAdapter
    }


    /**
     * Swaps pageSliderVertical for the brightness controls and hides them again 2000 ms later
     * unless a drag is running. Only user moves change the window brightness here. The tilt
     * handler in onSensorChanged changes the progress in code and applies the brightness itself.
     */
    private fun brightnessHandlingTilt() {

        binding.pageSliderVertical.visibility = View.GONE
        binding.brightnessLow.visibility = View.VISIBLE
        binding.brightnessSeekBar.visibility = View.VISIBLE
        binding.brightnessHigh.visibility = View.VISIBLE
        binding.brightnessLabel.visibility = View.VISIBLE

        if (hasChangeBrightness) {
            // Read once, the system brightness seeds the bar on the 0 to 255 scale that
            // screenBrightness divides by 255.
            val curBrightnessValue = Settings.System.getInt(
                contentResolver, Settings.System.SCREEN_BRIGHTNESS
            ).toFloat()

            binding.brightnessSeekBar.progress = curBrightnessValue.toInt()
            hasChangeBrightness = false
        }
        val handler = Handler(Looper.getMainLooper())

        // Hides the brightness controls and shows q again, unless canGone is false because a
        // drag is in progress. removeCallbacks(this) drops any other pending post of this same
        // runnable, such as the one from onStopTrackingTouch, so the hide does not run twice.
        val mRunnable = object : Runnable {
            override fun run() {
                // Code to be executed after the delay
                if (canGone) {
                    binding.brightnessSeekBar.visibility = View.GONE
                    binding.brightnessLow.visibility = View.GONE
                    binding.brightnessHigh.visibility = View.GONE
                    binding.brightnessLabel.visibility = View.GONE
                    binding.pageSliderVertical.visibility = View.VISIBLE
                }
                handler.removeCallbacks(this)
            }
        }

        handler.postDelayed(mRunnable, 2000)


        binding.brightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // A drag keeps canGone false, so a pending hide does nothing. onStopTrackingTouch
                // sets it back and schedules a new hide 2000 ms after release.
                if (fromUser) {
                    screenBrightness(progress)
                    canGone = false

                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                canGone = true
                handler.postDelayed(mRunnable, 2000)
            }
        })


    }


    /**
     * Below Android R every entry of readWritePermission must be granted. From R on, only
     * all-files access (isExternalStorageManager) counts.
     */
    private fun checkPermission(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            for (permission in readWritePermission) {
                if (ContextCompat.checkSelfPermission(activity.applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
        return Environment.isExternalStorageManager()
    }


    /**
     * Opens the menu sheet. When the reader is in Selecting mode and the page's selection popup
     * exists but is hidden, the popup is shown again at the page view's stored position.
     */
    private fun onMenuClick(view: View) {
        postAnalytic("pdf_menu")
        bottomSheetMenu()
        val pv = mDocView?.getDisplayedView() as MuPDFPageView?

        if (pv != null) {
            if (pv.popupWindow != null && !pv.popupWindow.isShowing) {
                if (mDocView!!.getMode() == MuPDFReaderView.Mode.Selecting) {
                    pv.popupWindow.showAtLocation(
                        pv.popLayout,
                        Gravity.NO_GRAVITY,
                        pv.j3,
                        pv.measuredHeight2
                    )
                }
            }
        }

    }


    /**
     * Toggles the displayed page's bookmark, deciding by membership in arrayList; only an
     * unencrypted document can be bookmarked. It then re-shows a hidden selection popup the same
     * way onMenuClick does.
     */
    private fun onBookmarkClick(view: View) {
        postAnalytic("pdf_bookmark")
        if (core != null && core!!.isUnencryptedPDF()) {
            val pageIndex: Int? = mDocView?.getDisplayedViewIndex()
            if (arrayList.contains(pageIndex)) {
                bookMarks(true)
            } else {
                bookMarks(false)
            }
        } else {
            ToastHelper.show(
                this,
                R.string.encrypted_file_cannot_be_book_mark,
                this
            )

        }

        val pv = mDocView?.getDisplayedView() as MuPDFPageView?
        if (pv != null) {
            if (pv.popupWindow != null && !pv.popupWindow
                    .isShowing
            ) {
                if (mDocView!!.getMode() == MuPDFReaderView.Mode.Selecting) {
                    pv.popupWindow
                        .showAtLocation(
                            pv.popLayout,
                            Gravity.NO_GRAVITY,
                            pv.j3,
                            pv.measuredHeight2
                        )
                }
            }
        }
    }


    /**
     * Passes true when the displayed page already has a note, which makes addNoteDialog offer
     * delete and update instead of done.
     */
    private fun onNoteClick(view: View) {
        postAnalytic("pdf_note")
        val pageIndex: Int = mDocView!!.getDisplayedViewIndex()
        addNoteDialog(listNote.contains(pageIndex))
    }


    /**
     * Done on the keyboard searches forward. Returning false leaves the action unconsumed, so the
     * editor still runs its default handling.
     */
    private fun onSearchEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            search(1)
        }
        return false
    }


    /**
     * Only the down event of Enter searches, so one press searches once. The key is not consumed.
     */
    private fun onSearchKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            search(1)
            return false
        }
        return false
    }

    private fun onSearchBack(view: View) {
        postAnalytic("pdf_search_back")
        search(-1)

    }

    private fun onSearchForward(view: View) {
        postAnalytic("pdf_search_forward")
        search(1)
    }

    private fun onPageNumberClick(view: View) {
        postAnalytic("pdf_pageNumber")
        showGoToPageDialogue()
    }

    /**
     * Toggles between two states. In Viewing, checkLock is true, the bars show and the button is
     * untinted. In TAPCLOSE, checkLock is false, the bars hide, the button is tinted and any
     * selection is cleared. Any mode other than Viewing or Selecting counts as the TAPCLOSE side.
     * In TAPCLOSE, tilt paging is paused by storing tilt false and unregistering the sensor while
     * tiltSwitch stays checked; that checked switch lets the return to Viewing turn tilt back on.
     */
    private fun onLockClick(view: View) {
        postAnalytic("lock_pdf_screen")
        this.theme?.resolveAttribute(
            R.attr.colorSpeakingLayout, typedValue, true
        )

        val color = typedValue.resourceId

        if (mDocView!!.getMode() != MuPDFReaderView.Mode.Viewing &&
            mDocView!!.getMode() != MuPDFReaderView.Mode.Selecting
        ) {
            // Lock the page: switch back to viewing and resume tilt sensing if enabled
            binding.lockBtn.setColorFilter(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            )
            mDocView!!.setMode(MuPDFReaderView.Mode.Viewing)
            if (bottomSheetBinding.tiltSwitch.isChecked) {
                sharePref.putBoolean("tilt", true)
                sensor?.let { sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL) }
            }
            mDocView!!.checkLock = true
            showHideOnLock(false)
        } else {
            binding.lockBtn.setColorFilter(
                ResourcesCompat.getColor(
                    resources,
                    color,
                    null
                )
            )
            mDocView!!.setMode(MuPDFReaderView.Mode.TAPCLOSE)
            if (bottomSheetBinding.tiltSwitch.isChecked) {
                sharePref.putBoolean("tilt", false)
                // Unregistering also stops tilt brightness until onResume or a switch registers
                // the listener again.
                sensorManager?.unregisterListener(this)
            }
            (mDocView!!.getDisplayedView() as MuPDFView).deselectText()
            mDocView!!.checkLock = false
            showHideOnLock(true)
        }
        mDocView?.refreshLayout()
    }

    /**
     * Makes SpeakLayout visible and animates it to translationX -1 over 800 ms, undoing the offset
     * that showSpeakLayout applies. MainViewAnimatorListener receives the animation's events.
     */
    private fun hideSpeakLayout(view: View) {
        postAnalytic("pdf_hide_speak_layout")
        binding.SpeakLayout.visibility = View.VISIBLE
        binding.SpeakHideButton.visibility = View.GONE
        binding.SpeakLayout.animate()
            .translationX(-Math.abs((1).toFloat()))
            .setDuration(800)
            .setListener(MainViewAnimatorListener(this))
    }

    /**
     * Requests the opposite of the current orientation and tints the button while landscape is
     * requested. Before going to portrait it saves the displayed index in the companion's
     * pageIndex, which onConfigurationChanged shows once portrait is in place. A requested
     * orientation stays fixed until requestedOrientation is set again.
     */
    private fun onOrientationClick(view: View) {
        postAnalytic("pdf_orientation")
        this.theme?.resolveAttribute(
            R.attr.colorSpeakingLayout, typedValue, true
        )

        val color = typedValue.resourceId
        mOrientation = resources.configuration.orientation

        when ( mOrientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.orientationButton.setColorFilter(
                    ResourcesCompat.getColor(
                        resources,
                        color,
                        null
                    )
                )
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                pageIndex = mDocView?.getDisplayedViewIndex()!!
                binding.orientationButton.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        mDocView?.refreshLayout()
    }

    private fun onSearchClick(view: View) {
        postAnalytic("pdf_search")
        binding.headerLayout.visibility = View.GONE
        binding.menuLayout.visibility = View.GONE
        binding.searchLayout.visibility = View.VISIBLE
        searchModeOn()
    }

    /**
     * Goes through onBackPressed, so the same checks apply to the close button: mode, selection,
     * open dialog, search, unsaved changes and rating.
     */
    private fun onCloseClick(view: View) {
        postAnalytic("close_pdf_activity")
        onBackPressed()
    }

    /**
     * Slides SpeakLayout right by its width minus 76 pixels; for a 300-pixel-wide layout that is
     * 224. SecondaryViewAnimatorListener receives the animation's events.
     */
    private fun showSpeakLayout(view: View) {
        postAnalytic("pdf_show_speak_layout")
        binding.SpeakLayout.animate()
            .translationX(Math.abs((binding.SpeakLayout.width - 76.toFloat())))
            .setDuration(800)
            .setListener(SecondaryViewAnimatorListener(this))
    }

    /**
     * mAlertsActive goes false first, so a dialog callback or finished wait that still runs sends
     * no reply and starts no new wait. cancel(true) interrupts the waiting thread.
     */
    private fun destroyAlertWaiter() {
        mAlertsActive = false
        if (mAlertDialog != null) {
            mAlertDialog!!.cancel()
            mAlertDialog = null
        }
        if (mAlertTask != null) {
            mAlertTask!!.cancel(true)
            mAlertTask = null
        }
    }

    /**
     * Joins every word of every text line on the displayed page, with a space after each word.
     * Lines [["Hi","there"],["ok"]] give "Hi there ok ", with no line breaks.
     */
    fun extractTextWholePage() {
        val words = core?.textLines(mDocView!!.getDisplayedViewIndex())
        wholePageText = ""

        for (i in 0 until words!!.size) {
            for (k in words[i].indices) {
                wholePageText = wholePageText + words[i][k].w + " "
            }
        }
    }

    /**
     * Refills the shared arrayListVoices with four female entries and returns that same list, so a
     * list handed out earlier changes with it.
     */
    private fun getVoicesFemale(): ArrayList<SpeakDetail> {
        arrayListVoices.clear()
        if(arrayListVoices.isEmpty()){
            arrayListVoices.add(SpeakDetail("Kathryn Murphy",R.drawable.speak_women))
            arrayListVoices.add(SpeakDetail("Theresa Webb",R.drawable.speak_women))
            arrayListVoices.add(SpeakDetail("Jane Cooper",R.drawable.speak_women))
            arrayListVoices.add(SpeakDetail("Kathryn Lee",R.drawable.speak_women))
        }
        return arrayListVoices
    }
    /**
     * Refills the shared arrayListVoices with four male entries and returns that same list, as
     * getVoicesFemale does.
     */
    private fun getVoicesMale(): ArrayList<SpeakDetail> {
        arrayListVoices.clear()
        if(arrayListVoices.isEmpty()){
            arrayListVoices.add(SpeakDetail("Darrel Gutmann PhD",R.drawable.speak_men))
            arrayListVoices.add(SpeakDetail("Elaine Bartell",R.drawable.speak_men))
            arrayListVoices.add(SpeakDetail("Eric Quigley DVM",R.drawable.speak_men))
            arrayListVoices.add(SpeakDetail("Lena Powlowski",R.drawable.speak_men))
        }
        return arrayListVoices
    }

    /**
     * True when the core reports the "GPROOF" format. createUI then opens at the "startingPage"
     * extra.
     */
    private fun isProofing(): Boolean {
        return core?.fileFormat() == "GPROOF"
    }

     private fun hideKeyboard() {
        val imm: InputMethodManager =
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchText.windowToken, 0)
    }
     /**
      * Only clears the flag and hides the keyboard; no bar changes here, since showHideView
      * handles those.
      */
     private fun hideButtons() {
        if (mButtonsVisible) {
            mButtonsVisible = false
            hideKeyboard()
        }
    }

    /**
     * toggleSoftInput flips the keyboard state, so this closes the keyboard only when it is open,
     * as it is after keyboardShow.
     */
    private fun keyboardClose() {
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * SHOW_FORCED keeps the keyboard up until keyboardClose toggles it again.
     */
    private fun keyboardShow() {
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * mlkit function to identify lang
     * */

     fun langIdentifier(text: String) {
        // Identification is asynchronous, so langIdentityCode and "SelectLang" change only after
        // this returns. ML Kit answers "und" when it cannot tell the language, and that value is
        // stored like any other. On failure only langIdentityCode becomes "en"; the preference
        // keeps its old value.
        LanguageIdentification.getClient().identifyLanguage(text)
            .addOnSuccessListener {
                langIdentityCode = it
                sharePref.putString("SelectLang", langIdentityCode!!)
            }.addOnFailureListener {
                langIdentityCode = "en"
            }
    }
    /**
     * highlight the given range of the dialog text and scroll it along
     * */


    fun getTextLocation(start: Int, end: Int, text: String) {
        // Each call builds a new Spannable, so only [start, end) is coloured and the previous
        // highlight disappears.
        textWithHighlights = Spannable.Factory.getInstance().newSpannable(text)
        theme?.resolveAttribute(R.attr.colorPrimaryss, typedValue, true)
        val highlightColor = typedValue.resourceId
        textWithHighlights?.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    this.resources,
                    highlightColor,
                    null
                )
            ),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        dialogHighlightView?.highlightText?.text = textWithHighlights
        // Scrolling starts once the text has 25 lines or more. It moves 4 pixels per call at speed
        // 0.5 and 5 at 1.0 and 1.5, and does not scroll at any other speed.
        if (dialogHighlightView?.highlightText?.lineCount!! >= 25) {
            if (valueSave.compareTo(0.5) == 0) {
                dialogHighlightView?.highlightText?.scrollBy(0, 4)
            } else if (valueSave.compareTo(1.0) == 0) {
                dialogHighlightView?.highlightText?.scrollBy(0, 5)
            } else if(valueSave.compareTo(1.5) == 0){
                dialogHighlightView?.highlightText?.scrollBy(0, 5)
            }
        }
    }


    /**
     * stores the default popup menu items when none are saved yet
     * */
     private fun insertPopItem(){
        val sheetItems: ArrayList<String> = ArrayList()
        // Runs only while the sheet table is empty, so the eleven defaults are written once, in
        // this order, and later edits survive restarts.
        if (repository.getSheetItems().isEmpty()){
            sheetItems.add("<-")
            sheetItems.add("Highlight")
            sheetItems.add("Translate")
            sheetItems.add("Dictionary")
            sheetItems.add("Web Search")
            sheetItems.add("Search")
            sheetItems.add("Wikipedia")
            sheetItems.add("Add note")
            sheetItems.add("Speak")
            sheetItems.add("Copy")
            sheetItems.add("Share")

            sheetItems.forEach {
                repository.insertSheetItem(SheetItem(0, it))
            }
        }
    }

    /**
     * Records mFileName even when opening fails, so the corrupt-file screen can show the name. Any
     * Exception, a missing native library (UnsatisfiedLinkError) or running out of memory yields
     * null, and onCreate then shows that screen. On success the core is also kept in the field.
     */
    private fun openFile(path_input: String?): MuPDFCore? {
        val path = path_input
        if (path != null) {
            mFileName = File(path).name
        }

        val core: MuPDFCore
        try {
            core = MuPDFCore(this, path)
        } catch (e: Exception) {
            return null
        } catch (e: UnsatisfiedLinkError) {
            return null
        } catch (e: OutOfMemoryError) {
            return null
        }
        this.core = core
        return core
    }
    /**
     * Yes opens this app's details page in system settings as a new task; No closes every activity
     * of the task with finishAffinity. The dialog cannot be cancelled, so one of the two must be
     * chosen.
     */
    private fun permanentlyDeniedPermission(activity1: Activity, message: String) {
        val dialog = Dialog(activity1)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog.window != null)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_permission)
        val btnYes = dialog.findViewById(R.id.btnYes) as TextView
        val btnNo = dialog.findViewById(R.id.btnNo) as TextView
        val tvDesc = dialog.findViewById(R.id.tvDesc) as TextView
        tvDesc.text = message
        btnYes.setOnClickListener {
            postAnalytic("pdf_dialog_yes_btn")
            dialog.dismiss()

            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity1.packageName, null))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity1.startActivity(intent)

        }
        btnNo.setOnClickListener {
            postAnalytic("pdf_dialog_no_btn")
            dialog.dismiss()
            activity1.finishAffinity()
        }
        dialog.show()

    }

    /**
     * Restarts the screen with the same intent and no transition, so onCreate runs again and opens
     * the file now that access is granted.
     */
    private fun refreshActivity() {

        finish()
        startActivity(intent)
        overridePendingTransition(0, 0)
    }


    /**
     * Shows a password dialog that cannot be cancelled. A password the core accepts closes it and
     * continues to setUpReader with the same saved state. An empty field asks for input, a wrong
     * password clears the field, and cancel closes the screen.
     */
    private fun requestPassword(savedInstanceState: Bundle?) {
        val customDialog = layoutInflater.inflate(R.layout.dialouge_unlock, null, false)
        val cancelBtn = customDialog.findViewById<TextView>(R.id.cancel)
        val icPassword = customDialog.findViewById<ImageView>(R.id.check_password)
        val title = customDialog.findViewById<TextView>(R.id.diaTitle)
        val etPassword = customDialog.findViewById<EditText>(R.id.etPassword)
        val unlockBtn = customDialog.findViewById<TextView>(R.id.unlock)
        // Fail early, as a generated view binding does, when the layout lacks a view
        val missingId = when {
            cancelBtn == null -> R.id.cancel
            icPassword == null -> R.id.check_password
            title == null -> R.id.diaTitle
            etPassword == null -> R.id.etPassword
            unlockBtn == null -> R.id.unlock
            else -> null
        }
        if (missingId != null) {
            throw NullPointerException("Missing required view with ID: " + customDialog.resources.getResourceName(missingId))
        }

        val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog).setView(customDialog as ConstraintLayout)
        val dialog: AlertDialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()
        etPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;

        etPassword.transformationMethod = PasswordTransformationMethod(); //Password chars hidden
        etPassword.requestFocus()
        keyboardShow()
        cancelBtn.setOnClickListener {
            postAnalytic("close_request_password")
            keyboardClose()
            dialog.dismiss()
            finish()
        }
        unlockBtn.setOnClickListener {
            postAnalytic("pdf_unlock")
            if (core != null && core!!.authenticatePassword(etPassword.text.toString())) {
                keyboardClose()
                dialog.dismiss()
                setUpReader(savedInstanceState)
            } else {
                if (etPassword.text.isNullOrEmpty()) {
                    ToastHelper.show(this, R.string.enter_password, this, 0)
                } else {
                    ToastHelper.show(this, R.string.wrong_password, this, 0)
                    etPassword.text.clear()
                }
            }
        }
        icPassword.setOnClickListener {
            postAnalytic("check_password")
            // Swaps between hidden and plain text and switches the eye icon to match.
            if (etPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                icPassword.setImageResource(R.drawable.show)
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                icPassword.setImageResource(R.drawable.hide)
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        // dialog.show() has just run, so isShowing is normally true and touches outside are
        // ignored.
        if (dialog.isShowing) {
            dialog.setCanceledOnTouchOutside(false)
        } else {
            dialog.setCanceledOnTouchOutside(true)
            keyboardClose()
        }
    }

    /**
     * Shows the four action views and hides the loader. responseSheetUncheck is its inverse, and
     * dictionary calls that while the request runs.
     */
    fun responseSheetCheck() {
        apiResponseBinding.passiveVoice.setVisibility(View.VISIBLE)
        apiResponseBinding.voiceChanger.setVisibility(View.VISIBLE)
        apiResponseBinding.grammarCheck.setVisibility(View.VISIBLE)
        apiResponseBinding.accentChanger.setVisibility(View.VISIBLE)
        apiResponseBinding.dialogIconLoading.setVisibility(View.GONE)
    }

    /**
     * Besides reversing responseSheetCheck, this also hides tvApiResponse, which
     * responseSheetCheck leaves as it is.
     */
    @SuppressLint("ResourceType")
    private fun responseSheetUncheck() {
        apiResponseBinding.passiveVoice.setVisibility(View.INVISIBLE)
        apiResponseBinding.voiceChanger.setVisibility(View.INVISIBLE)
        apiResponseBinding.grammarCheck.setVisibility(View.INVISIBLE)
        apiResponseBinding.accentChanger.setVisibility(View.INVISIBLE)
        apiResponseBinding.tvApiResponse.setVisibility(View.INVISIBLE)
        apiResponseBinding.dialogIconLoading.setVisibility(View.VISIBLE)
    }

    /**
     * Built once per setUpReader and not cancellable. The savingPdfDialog property shows and hides
     * it while saveDocument runs.
     */
    private fun savingPdfDialog() {
        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialogSaving)
        val layout: Int = R.layout.saving_dialog
        dialogBuilder.setView(layout)
        this.dialogSavingPdf = dialogBuilder.create()
        dialogSavingPdf?.setCancelable(false)

    }

    //region ScreenBrightness
    private fun screenBrightness(int: Int) {
        val layout: WindowManager.LayoutParams = window.attributes
        layout.screenBrightness = int / 255f
        window.attributes = layout
    }
    //endregion
    //region Search
    private fun search(direction: Int) {
        hideKeyboard()
        val displayPage = mDocView!!.displayedViewIndex
        val r = SearchTaskResult.get()
        val searchPage = r?.pageNumber ?: -1
        mSearchTask?.go(binding.searchText.getText().toString(), direction, displayPage, searchPage)
    }

    /**
     * Filters the speak-language list by translationText, lower-cased and without spaces on both
     * sides, so "ara bic" finds "Arabic". The adapter is refreshed as matches accumulate. When
     * none match, the list area is hidden and textNotFound is shown. Concurrent-modification and
     * index errors are caught and logged.
     */
    private fun search(s: String) {
        val list: MutableList<ea.SpeakLanguage> = ArrayList()
        try {
            val arrayModel = t2.LanguageSource(5).languages
            for (model in arrayModel) {
                val newString =
                    model.translationText.lowercase(Locale.getDefault()).replace(" ", "")
                if (newString.contains(
                        s.lowercase(Locale.getDefault()).replace(" ", "")
                    )
                ) {
                    list.add(model)
                }
                speakLangAdapter.searchText = s
                if (list.isNotEmpty()) {
                    speakTranslationBinding.includeShimmerLayout.setVisibility(View.VISIBLE)
                    speakLangAdapter.languages.clear()
                    speakLangAdapter.languages.addAll(list)
                    speakLangAdapter.notifyDataSetChanged()
                    speakTranslationBinding.textNotFound.setVisibility(View.GONE)
                } else {
                    speakTranslationBinding.includeShimmerLayout.setVisibility(View.INVISIBLE)
                    speakTranslationBinding.textNotFound.setVisibility(View.VISIBLE)
                }

            }
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
        }catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

    }

    /**
     * Does nothing outside Search mode. Otherwise it drops the stored hit, so its highlight goes
     * away once the children are set up again.
     */
    private fun searchModeOff() {
        if (mTopBarMode == TopBarMode.Search) {
            mTopBarMode = TopBarMode.Main
            hideKeyboard()
            SearchTaskResult.set(null)
            // Make the ReaderView act on the cleared search result
            mDocView?.resetupChildren()
        }
    }

    private fun searchModeOn() {
        if (mTopBarMode != TopBarMode.Search) {
            mTopBarMode = TopBarMode.Search
            binding.searchText.requestFocus()
            showKeyboard()
        }
    }

    /**
     * Enabled buttons take the theme's colorPrimaryss and disabled ones take colorButtonPressed,
     * so the tint always shows the state.
     */
    private fun setButtonEnabled(button: ImageButton, enabled: Boolean) {
        theme?.resolveAttribute(R.attr.colorPrimaryss, typedValue, true)
        val value = typedValue.resourceId

        button.isEnabled = enabled
        val colorId = when {
            enabled -> {
                ResourcesCompat.getColor(resources, value, null)
            }
            else -> {
                theme?.resolveAttribute(R.attr.colorButtonPressed, typedValue, true)
                val typedValue1 = typedValue.resourceId
                ResourcesCompat.getColor(resources, typedValue1, null)
            }
        }
        button.setColorFilter(colorId)
    }

    /**
     * Does nothing without a core or when the buttons already show. Slider range is (pages - 1)
     * times mPageSliderRes: 11 pages give mPageSliderRes 2 and max 20, and view index 3 puts the
     * thumb at 6.
     */
    private fun showButtons() {
        if (core == null) return
        if (!mButtonsVisible) {
            mButtonsVisible = true
            // Update page number text and slider
            val index = mDocView!!.displayedViewIndex
            updatePageNumView(index)
            binding.pageSlider.max = (core!!.countPages() - 1) * mPageSliderRes
            binding.pageSlider.progress = index * mPageSliderRes
            binding.pageSliderVertical.max = (core!!.countPages() - 1) * mPageSliderRes
            binding.pageSliderVertical.progress = index * mPageSliderRes
            if (mTopBarMode == TopBarMode.Search) {
                binding.searchText.requestFocus()
                showKeyboard()
            }
        }
    }

    /**
     * Takes a one-based page number, so entering 7 shows index 6. Empty input and numbers above
     * the page count get an error on the field; the watcher also flags 0 and numbers that are too
     * large as they are typed.
     */
    private fun showGoToPageDialogue() {
        val _binding = DialougeGotopageBinding.inflate(layoutInflater)

        val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
        builder.setView(_binding.root)
        val alertDialog = builder.create()

        alertDialog.show()

        _binding.diaTitle.text = mFileName
        // Focus the page field once the dialog is laid out
        _binding.etPageNum.post { _binding.etPageNum.requestFocus() }

        _binding.etPageNum.setHint(
            getString(
                R.string.enter_page_number_,
                core?.countPages().toString()
            )
        )

        _binding.find.setOnClickListener {
            postAnalytic("find_go_page_dialog")
            hideKeyboard()
            if (_binding.etPageNum.text.trim().isEmpty()) {
                _binding.etPageNum.error = getString(R.string.enter_page_number)
                return@setOnClickListener
            }
            if (_binding.etPageNum.text.toString().toInt() <= core!!.countPages()) {
                mDocView?.displayedViewIndex =
                    _binding.etPageNum.text.toString().toInt() - 1


                alertDialog.dismiss()
            } else {
                _binding.etPageNum.error = getString(R.string.page_not_found)
            }
        }
        _binding.cancel.setOnClickListener {
            postAnalytic("cancel_go_page_dialog")
            hideKeyboard()
            alertDialog.dismiss()
        }

        _binding.etPageNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                original: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int,
                count: Int
            ) {
                // Parsing an empty field throws NumberFormatException. It is caught, so deleting
                // the last digit only logs.
                try {
                    if (s.toString().toInt() > core!!.countPages() || s.toString()
                            .toInt() == 0
                    ) {
                        _binding.etPageNum.error = getString(R.string.page_not_found)
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }
    /**
     * Builds a new highlight dialog on each call. It shows only when HighlightText is on (default
     * true), the device runs Android O or later, and nothing is being spoken. Close stops speech,
     * empties wholePageText, stores the detected language as "SelectLang" again and sets
     * hasSpeakTranslate back to true. Play resumes remainingText in the two ways confirmSpeakSpeed
     * does: 50 ms later in the detected language, or after translating with a 3000 ms wait.
     */
    public fun showHighlightDialogue() {
        this.dialogHighlightView = DialogueHighlightTextBinding.inflate(layoutInflater)
        val builder =
            AlertDialog.Builder(this, R.style.CustomAlertDialog)
        builder.setView(dialogHighlightView?.root)
        builder.setCancelable(false) // Disable back button
        dialogHighlight = builder.create()



        if (sharePref.getBoolean(
                "HighlightText",
                true
            ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            if (!mTextToSpeech!!.isSpeaking) {
                dialogHighlight?.show() // Show the dialog
            }
        } else {
            dialogHighlight?.dismiss()
        }
        dialogHighlightView?.closeDialogue?.setOnClickListener {
            postAnalytic("pdf_dialog_close")
            dialogHighlight?.dismiss()
            mTextToSpeech!!.stop()
            wholePageText = ""
            binding.speakButton.setImageResource(R.drawable.headphone)
            langIdentityCode?.let { it1 ->
                sharePref.putString(
                    "SelectLang",
                    it1
                )
            }
            hasSpeakTranslate = true
        }
        dialogHighlightView?.tvSpeed?.setOnClickListener {
            postAnalytic("pdf_dialog_speed")
            bottomSheetSpeakSpeed()
        }
        dialogHighlightView?.voiceChange?.setOnClickListener {
            postAnalytic("pdf_dialog_voice_change")
            bottomSheetVoiceChange()
        }
        dialogHighlightView?.playPause?.setOnClickListener {
            postAnalytic("pdf_dialog_play_pause")
            if (mTextToSpeech!!.isSpeaking) {
                mTextToSpeech!!.stop()
                dialogHighlightView?.playPause?.setImageResource(R.drawable.play_circle)
                // While paused the text can be scrolled by hand; playing removes the movement
                // method again.
                dialogHighlightView?.highlightText?.movementMethod =
                    ScrollingMovementMethod()

            } else {
                dialogHighlightView?.progressBar?.visibility = View.VISIBLE
                if (hasSpeakTranslate) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Set the TTS language if langIdentityCode is not null
                        langIdentityCode?.let { langCode ->
                            // Set the language for TTS
                            mTextToSpeech?.setLanguage(Locale.forLanguageTag(langCode))
                        }
                        // Speak the remaining text with periods and question marks turned into commas
                        mTextToSpeech!!.speak(
                            remainingText.replace(".", ",").replace("?", ","),
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            remainingText
                        )
                    }, 50)
                } else {
                    val selected_lang =
                        sharePref.getString("SelectLang", langIdentityCode!!)
                    if (selected_lang != null) {
                        // Stop ongoing speech before changing the language or speaking new text
                        mTextToSpeech!!.stop()
                        // Get the translation for the text
                        getTranslation(
                            selected_lang,
                            remainingText
                        )

                        // Speak in the selected language after a delay
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                mTextToSpeech?.setLanguage(
                                    Locale.forLanguageTag(selected_lang)
                                )
                                mTextToSpeech!!.speak(
                                    remainingText,
                                    TextToSpeech.QUEUE_FLUSH,
                                    null,
                                    remainingText
                                )
                            },
                            3000
                        )
                    }
                }



                dialogHighlightView?.playPause?.setImageResource(R.drawable.pause_circle) // Change icon to pause
                dialogHighlightView?.highlightText?.movementMethod = null


            }
        }

        dialogHighlightView?.tvTranslation?.setOnClickListener {
            postAnalytic("pdf_dialog_translation_click")
            bottomSheetSpeakLang()
        }
    }

    /**
     * onBackPressed calls this instead of closing while "InAppRate" is unset. A completed review
     * flow stores it, so a later back press finishes normally.
     */
    private fun showInAppRating() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            showInAppRatingResult(manager, this, task)
        }
    }

    private fun showInAppRatingResult(
        manager: ReviewManager,
        activity: MuPDFActivity,
        result: Task<ReviewInfo>
    ) {
        if (result.isSuccessful) {
            val reviewInfo = result.result

            // Completion records InAppRate; a failure is only logged.
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            // The review flow has finished
            flow.addOnCompleteListener { onReviewFlowComplete(activity, it) }
            flow.addOnFailureListener { onReviewFlowFailure(it) }
        } else {
            // A failed request is only logged, so "InAppRate" stays unset and the next back press
            // asks again.
            Log.i("MyRatingTag", "showInAppRating: error")
        }
    }

    /**
     * "input_method" is the value of Context.INPUT_METHOD_SERVICE, and flag 0 is a plain show
     * request for the search field.
     */
    private fun showKeyboard() {
        (getSystemService("input_method") as InputMethodManager).showSoftInput(binding.searchText, 0)
    }

    /**
     * Full-screen dialog (-1 is MATCH_PARENT for both sides) that cannot be cancelled. Allow
     * starts getRuntimePermissions and skip closes the whole task. show() can throw when the
     * window is already gone, and that is ignored.
     */
    private fun showPermissionDialog(activity: Activity) {
        permissionDialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        permissionDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        val dialogBinding = PermissionDialogBinding.inflate(this.layoutInflater)
        permissionDialog?.setContentView(dialogBinding.root)
        permissionDialog?.setCancelable(false)
        permissionDialog?.window?.setLayout(-1, -1)
        (dialogBinding.btnReloadPackage as Button).setOnClickListener { onPermissionAllowClick(this, it) }
        (dialogBinding.skipTV as TextView).setOnClickListener { onPermissionCancelClick(this, it) }
        try {
            permissionDialog?.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Builds dialogSpeak, not cancellable, after checking that close_dialogue, loader and
     * loading_msg exist in the layout; a missing view throws with its resource name. Its close
     * button stops speech and closes both speech dialogs.
     */
    private fun speakingDialog() {
        val inflate = layoutInflater.inflate(R.layout.speak_dialog, null as ViewGroup?, false)
        val imageView = ViewBindings.findChildViewById<ImageView>(inflate, R.id.close_dialogue)
        if (imageView != null) {
            if (ViewBindings.findChildViewById<ProgressBar>(inflate, R.id.loader) != null) {
                if (ViewBindings.findChildViewById<TextView>(inflate, R.id.loading_msg) != null) {
                    val view = inflate as LinearLayout
                    val create = AlertDialog.Builder(
                        this, R.style.CustomAlertDialog
                    ).setView(view as View).create()
                    this.dialogSpeak = create
                    this.dialogSpeak.setCancelable(false)
                    imageView.setOnClickListener(
                        View.OnClickListener {
                            onSpeakDialogCloseClick(this, it)
                        }
                    )
                    return
                }
                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.loading_msg))
            }
            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.loader))
        }
        throw NullPointerException(
            "Missing required view with ID: " +
                inflate.getResources().getResourceName(R.id.close_dialogue)
        )
    }

    private fun unBoldSpeakSpeedText() {
        speakSpeedSheetBinding.speedSlowText.setTypeface(Typeface.DEFAULT)
        speakSpeedSheetBinding.speedNormalText.setTypeface(Typeface.DEFAULT)
        speakSpeedSheetBinding.speedFastText.setTypeface(Typeface.DEFAULT)
    }

    /**
     * Refreshes the bookmark tint, the note marker (visibility 0 is VISIBLE, 8 is GONE) and the
     * page label for view index. With two pages per view, view 0 is page 1 alone, the last view
     * shows page index*2, and any other view shows pages index*2 and index*2+1, so index 2 reads
     * "4-5". In single-page mode the label reads index+1 of countPages. The label is also reported
     * through sendGaiView.
     */
    private fun updatePageNumView(index: Int) {
        if (core != null) {
            if (arrayList.contains(Integer.valueOf(index))) {
                val theme: Resources.Theme? = this.theme
                theme?.resolveAttribute(
                    R.attr.colorPrimaryss,
                    typedValue,
                    true
                )
                var resourceId = typedValue.resourceId
                binding.bookmarkButton.setColorFilter(
                    ResourcesCompat.getColor(
                        resources,
                        resourceId,
                        null as Resources.Theme?
                    )
                )
            } else {
                binding.bookmarkButton.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent))
            }
            if (listNote.contains(Integer.valueOf(index))) {
                binding.noteIndicator.visibility = 0
            } else {
                binding.noteIndicator.visibility = 8
            }
            core?.let {
                var str: String
                val muPDFCore = it
                if (muPDFCore.getDisplayPages() != 2 || index == 0 || index == muPDFCore.countPages() - 1) {
                    if (muPDFCore.getDisplayPages() != 2 || index != 0) {
                        if (muPDFCore.getDisplayPages() != 2 || index != muPDFCore.countPages() - 1) {
                            var num = Integer.valueOf(index + 1)
                            str = String.format("%1\$d", num)
                            binding.pageNumberText.setText(
                                this.getString(R.string.one_page_of_count).format(
                                    *arrayOf<Any?>(
                                        num,
                                        Integer.valueOf(muPDFCore.countPages())
                                    )
                                )
                            )
                        } else {
                            val num2 = Integer.valueOf(index * 2)
                            str = String.format("%1\$d", num2)
                            binding.pageNumberText.setText(
                                this.getString(R.string.one_page_of_count).format(
                                    *arrayOf<Any?>(
                                        num2,
                                        Integer.valueOf(muPDFCore.countSinglePages())
                                    )
                                )
                            )
                        }
                    } else {
                        val num3 = Integer.valueOf(index + 1)
                        str = String.format("%1\$d", num3)
                        binding.pageNumberText.setText(
                            this.getString(R.string.one_page_of_count).format(
                                *arrayOf<Any?>(num3, Integer.valueOf(muPDFCore.countSinglePages()))
                            )
                        )
                    }
                } else {
                    val num4 = Integer.valueOf(index * 2)
                    val num5 = Integer.valueOf(index * 2 + 1)
                    str = String.format("%1\$d-%2\$d", num4, num5)
                    binding.pageNumberText.setText(
                        this.getString(R.string.two_pages_of_count).format(
                            *arrayOf<Any?>(
                                num4,
                                num5,
                                Integer.valueOf(muPDFCore.countSinglePages())
                            )
                        )
                    )
                }
                CallbackApplication.MuPDFCallbackClass.sendGaiView(
                    String.format(
                        "documentView (%1\$s), page (%2\$s)",
                        this.mDocName,
                        str
                    )
                )
            }
        }
    }

    /**
     * Opens the note dialog for the displayed page, stamped with the current time in the pattern
     * "MMMM dd,yyyy  hh:mm aa". isFirstTime true shows delete and update; false shows done. The
     * stored note for path and page is loaded on the IO dispatcher and filled in on the main
     * thread, so the fields may fill just after the dialog appears.
     */
    @SuppressLint("SimpleDateFormat")
    fun addNoteDialog(isFirstTime: Boolean) {
        val currentPage: Int? = mDocView?.getDisplayedViewIndex()
        // Inflate view and obtain an instance of the binding class.

        var binding: NoteBinding

        val builder = AlertDialog.Builder(this)
        binding = NoteBinding.inflate(layoutInflater)
        // set layout
        val dialog = builder.setView(binding.root).create()
        // set background transparent
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // show dialog
        dialog.show()

        binding.note.text.clear()
        val sdf = SimpleDateFormat("MMMM dd,yyyy  hh:mm aa")
        val currentDate = sdf.format(Calendar.getInstance().getTime())
        binding.noteDateTime.text = currentDate
        // Toggle between the done button and the delete and update buttons
        if (isFirstTime) {
            binding.noteDone.visibility = View.GONE
            binding.noteDel.visibility = View.VISIBLE

            binding.updateBtn.visibility = View.VISIBLE
        } else {
            binding.noteDone.visibility = View.VISIBLE
            binding.noteDel.visibility = View.GONE
            binding.updateBtn.visibility = View.GONE
        }

        // adding already created note data
        CoroutineScope(Dispatchers.IO).launch {
            // Both path and currentPage must be non-null here.
            val data = repository.dao.getNotes(path!!, currentPage!!)
            // AddNoteDialogUpdate touches views, so it has to run on the main thread.
            withContext(Dispatchers.Main) {
                AddNoteDialogUpdate(data, binding).update()
            }

        }

        binding.noteDel.setOnClickListener(
            NoteDeleteListener(
                this,
                currentPage,
                dialog
            )
        )
        // save Note
        binding.noteDone.setOnClickListener(
            NoteButtonListener(
                this@MuPDFActivity,
                binding,
                currentPage,
                currentDate,
                dialog
            )
        )
        binding.updateBtn.setOnClickListener(
            NoteButtonListener(
                this@MuPDFActivity,
                binding,
                currentPage,
                currentDate,
                dialog,
                true
            )
        )

    }

    /**
     * True only when the displayed page view exists and its text is not empty.
     */
    fun checkPageText(): Boolean {
        val pageView: MuPDFPageView? = mDocView?.getDisplayedView() as MuPDFPageView?
        return pageView != null && pageView.getText().isNotEmpty()
    }

    /**
     * Keeps the clipboard's first item in copiedText, or null when there is no clip. Any exception
     * is swallowed.
     */
    fun copyText() {
        try {
            val clipboard: ClipboardManager?
            clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboard != null) {
                val clip = clipboard.primaryClip
                copiedText =  clip?.getItemAt(0)
            } else {
                Toast.makeText(this, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {

        }

    }


    /**
     * Runs one wait-and-answer cycle for core alerts. The background step waits for an alert,
     * onPostExecute shows it, and answering or cancelling replies to the core and starts the next
     * cycle. A null result, as when alerts are inactive, ends the chain until onStart calls this
     * again. mAlertBuilder must already exist, so onCreate has to have passed the storage check.
     */
    fun createAlertWaiter() {
        mAlertsActive = true
        if (mAlertTask != null) {
            mAlertTask!!.cancel(true)
            mAlertTask = null
        }
        if (mAlertDialog != null) {
            mAlertDialog!!.cancel()
            mAlertDialog = null
        }
        mAlertTask = object : AsyncTask<Void?, Void?, MuPDFAlert?>() {
            override fun doInBackground(vararg params: Void?): MuPDFAlert? {
                return if (mAlertsActive) core?.waitForAlert() else null
            }

            override fun onPostExecute(result: MuPDFAlert?) {
                if (result == null) return
                // All three slots start as None, so a button slot the group does not fill replies
                // None.
                val pressed = arrayOfNulls<ButtonPressed>(3)
                for (i in pressed.indices) pressed[i] = ButtonPressed.None
                val listener = DialogInterface.OnClickListener { dialog, which ->
                    mAlertDialog = null
                    if (mAlertsActive) {
                        var button = 0

                        // For YesNoCancel a tap on the first button replies Yes, the second No and
                        // the third Cancel.
                        when (which) {
                            AlertDialog.BUTTON1 -> button = 0
                            AlertDialog.BUTTON2 -> button = 1
                            AlertDialog.BUTTON3 -> button = 2
                        }
                        result.buttonPressed = pressed[button]
                        // Send the user's response to the core library
                        core?.replyToAlert(result)
                        createAlertWaiter()
                    }
                }

                mAlertDialog = mAlertBuilder!!.create()
                mAlertDialog?.setTitle(result.title)
                mAlertDialog?.setMessage(result.message)

                // Every icon type is handled alike; no icon is set on the dialog.
                when (result.iconType) {
                    IconType.Error -> {}
                    IconType.Warning -> {}
                    IconType.Question -> {}
                    IconType.Status -> {}
                }
                // Each pressed slot matches its button: 0 positive, 1 negative, 2 neutral
                when (result.buttonGroupType) {
                    ButtonGroupType.OkCancel -> {
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON2,
                            getString(R.string.cancel),
                            listener
                        )
                        pressed[1] = ButtonPressed.Cancel
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON1,
                            getString(R.string.okay),
                            listener
                        )
                        pressed[0] = ButtonPressed.Ok
                    }

                    ButtonGroupType.Ok -> {
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON1,
                            getString(R.string.okay),
                            listener
                        )
                        pressed[0] = ButtonPressed.Ok
                    }

                    ButtonGroupType.YesNoCancel -> {
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON3,
                            getString(R.string.cancel),
                            listener
                        )
                        pressed[2] = ButtonPressed.Cancel
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON1,
                            getString(R.string.yes),
                            listener
                        )
                        pressed[0] = ButtonPressed.Yes
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON2,
                            getString(R.string.no),
                            listener
                        )
                        pressed[1] = ButtonPressed.No
                    }

                    ButtonGroupType.YesNo -> {
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON1,
                            getString(R.string.yes),
                            listener
                        )
                        pressed[0] = ButtonPressed.Yes
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON2,
                            getString(R.string.no),
                            listener
                        )
                        pressed[1] = ButtonPressed.No
                    }
                }
                // Cancelling, for example with the back key, replies None and starts waiting
                // again, as long as alerts are still active.
                mAlertDialog?.setOnCancelListener { _ ->
                    mAlertDialog = null
                    if (mAlertsActive) {
                        result.buttonPressed = ButtonPressed.None
                        core?.replyToAlert(result)
                        createAlertWaiter()
                    }
                }

                mAlertDialog?.show()
            }
        }

        mAlertTask!!.executeOnExecutor(ThreadPerTaskExecutor())
    }

    /**
     * Builds the reader: mDocView with its callbacks, the page adapter, search, sheets and ads,
     * the slider scale, every toolbar listener, the restored menu switches and page, and finally
     * the content view. setUpReader calls it only after onCreate has a core with pages.
     */
    @SuppressLint("SourceLockedOrientationActivity", "SetTextI18n")
    fun createUI(savedInstanceState: Bundle?) {
        if (core != null) {
            mDocView = object : MuPDFReaderView(this) {
                // Runs when the reader settles on view i. The page label, both sliders and
                // pageIndex follow it, and any speech stops.
                override fun onMoveToChild(i: Int) {
                    if (core == null) return
                    super.onMoveToChild(i)
                    updatePageNumView(i)
                    binding.pageSlider.max = (core!!.countPages() - 1) * mPageSliderRes
                    binding.pageSlider.progress = i * mPageSliderRes
                    binding.pageSliderVertical.max = (core!!.countPages() - 1) * mPageSliderRes
                    binding.pageSliderVertical.progress = i * mPageSliderRes
                    if (mTextToSpeech?.isSpeaking == true) {
                        mTextToSpeech?.stop()
                        binding.speakButton.setImageResource(R.drawable.headphone)

                    }
                    pageIndex = mDocView!!.getDisplayedViewIndex()

                }

                // A tap in the page toggles the bars and the buttons flag. The flag is cleared
                // only from Main mode, so search keeps its keyboard.
                override fun onTapMainDocArea() {
                    showHideView()
                    if (!mButtonsVisible) {
                        showButtons()
                    } else {
                        if (mTopBarMode == TopBarMode.Main) hideButtons()
                    }
                }


                // Moving the page hides the buttons, and while checkLock is false the lock button
                // plays its pop animation.
                override fun onDocMotion() {
                    hideButtons()
                    if (!mDocView!!.checkLock) {
                        muPdfPopAnimation()
                    }
                }

                override fun onHit(item: Hit) {

                }
            }
        }
        mDocView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mDocView?.adapter = MuPDFPageAdapter(this, this, core)
        // Intent extras: idleenabled true lets the screen sleep, linkhighlight marks links, and
        // horizontalscrolling (default true) sets the scroll direction.
        val idleenabled = intent.getBooleanExtra("idleenabled", false)
        val linkhighlight = intent.getBooleanExtra("linkhighlight", false)
        val horizontalscrolling = intent.getBooleanExtra("horizontalscrolling", true)
        mDocView?.keepScreenOn = !idleenabled
        mDocView?.setLinksHighlighted(linkhighlight)
        mDocView?.setScrollingDirectionHorizontal(horizontalscrolling)
        mDocName = intent.getStringExtra("docname")

        mSearchTask = object : SearchTask(this, core) {
            override fun onTextFound(result: SearchTaskResult) {
                SearchTaskResult.set(result)
                // Ask the ReaderView to move to the resulting page
                mDocView?.setDisplayedViewIndex(result.pageNumber)
                // Make the ReaderView act on the change to SearchTaskResult
                mDocView?.resetupChildren()
            }
        }

        makeLayoutView()
        nativeAd()
        AdHelper.showAd(this, getString(R.string.interstitial_Home),true) {}

        var max = (core!!.countPages() - 1)

        if (max < 1)
            max = 1

        // Gives ceil(10 / max) * 2 slider steps per page: 3 pages give max 2 and 10 steps, while
        // 100 pages give max 99 and 2 steps.
        mPageSliderRes = (10 + max - 1) / max * 2

        binding.headerLayout.setText(mFileName)

        binding.pageSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {

                // Rounds progress to the nearest page: with 10 steps per page, progress 14 gives
                // index 1 and 15 gives 2.
                val index = mDocView?.let { mDocView ->
                    (seekBar.progress + mPageSliderRes / 2) / mPageSliderRes
                }
                index?.let { mDocView!!.setDisplayedViewIndex(it) }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                // Dragging updates only the label; the page itself changes on release.
                updatePageNumView((progress + mPageSliderRes / 2) / mPageSliderRes)

            }
        })

        binding.pageSliderVertical.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val index = mDocView?.let { mDocView ->
                    (seekBar.progress + mPageSliderRes / 2) / mPageSliderRes
                }
                index?.let { mDocView!!.setDisplayedViewIndex(it) }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                updatePageNumView((progress + mPageSliderRes / 2) / mPageSliderRes)

            }

        })

        binding.menuButton.setOnClickListener { onMenuClick(it) }
        binding.lockBtn.setOnClickListener { onLockClick(it) }
        binding.orientationButton.setOnClickListener { onOrientationClick(it) }
        binding.searchButton.setOnClickListener { onSearchClick(it) }
        binding.noteButton.setOnClickListener { onNoteClick(it) }
        binding.SpeakLayout.setOnClickListener { showSpeakLayout(it) }
        binding.SpeakHideButton.setOnClickListener { hideSpeakLayout(it) }
        binding.speakButton.setOnClickListener(DebouncedClickListener(1000L,SpeakPageAction(this)))

        // No switch has a listener yet, since bottomSheetMenu attaches them, so restoring the
        // saved states writes nothing back.
        bottomSheetBinding.modeSwitch.setChecked(sharePref.getBoolean("Mode",false))
        bottomSheetBinding.tiltSwitch.setChecked(sharePref.getBoolean("tilt",false))
        bottomSheetBinding.highlightSwitch.setChecked(sharePref.getBoolean("HighlightText",true))
        bottomSheetBinding.continueSpeakSwitch.setChecked(sharePref.getBoolean("ContinueSpeak",true))
        bottomSheetBinding.tiltBrightnessSwitch.setChecked(sharePref.getBoolean("tiltBrightness",false))
        bottomSheetBinding.blueLightSwitch.setChecked(sharePref.getBoolean("blueLight",false))
        if(sharePref.getBoolean("blueLight",false)){
            binding.blueLightOverlay.visibility=(View.VISIBLE)

        }else{ binding.blueLightOverlay.visibility=(View.GONE)}

        if(sharePref.getBoolean("pageScroll",true)){
            bottomSheetBinding.pageViewText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vertical_page, 0, 0, 0);
            bottomSheetBinding.pageViewText.setText(getString(R.string.vertical))
            binding.pageSlider.visibility=(View.VISIBLE)
            binding.horizontalView.visibility=(View.GONE)
        }else{
            bottomSheetBinding.pageViewText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.horizental_page, 0, 0, 0);
            bottomSheetBinding.pageViewText.setText(getString(R.string.horizontal))
            binding.horizontalView.visibility=(View.VISIBLE)
            binding.pageSlider.visibility=(View.GONE)
        }



        // Below Android O both speech switches show off, whatever the stored values are.
        bottomSheetBinding.highlightSwitch.isChecked = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && sharePref.getBoolean("HighlightText", true))
        bottomSheetBinding.continueSpeakSwitch.isChecked = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && sharePref.getBoolean("ContinueSpeak", true))

        binding.pageNumber.setOnClickListener { onPageNumberClick(it) }
        binding.bookmarkButton.setOnClickListener { onBookmarkClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }


        // The search buttons start disabled and greyed; the watcher below enables them once the
        // field holds text.
        binding.searchForward.isEnabled = false
        binding.searchBack.isEnabled = false
        theme?.resolveAttribute(R.attr.colorButtonPressed, typedValue, true)

        val buttonSrcColor = typedValue.resourceId


        binding.searchForward.setColorFilter(ResourcesCompat.getColor(resources, buttonSrcColor, null))
        binding.searchBack.setColorFilter(ResourcesCompat.getColor(resources, buttonSrcColor, null))

        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {


                val haveText = s.toString().length > 0
                setButtonEnabled(binding.searchBack, haveText)
                setButtonEnabled(binding.searchForward, haveText)

                // Editing the query away from the last hit's text drops that hit, so its highlight
                // is cleared.
                if (SearchTaskResult.get() != null && binding.searchText.text.toString() != SearchTaskResult.get().txt) {
                    SearchTaskResult.set(null)

                    mDocView?.resetupChildren()

                }
            }
        })

        // React to Done button on keyboard

        binding.searchText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        })

        binding.searchText.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            onSearchKey(v, keyCode, event)
        })
        // Activate search invoking buttons
        binding.searchBack.setOnClickListener { onSearchBack(it) }
        binding.searchForward.setOnClickListener { onSearchForward(it) }


        val sharedPref = getPreferences(Context.MODE_PRIVATE)
        mDocView?.setDisplayedViewIndex(
            getPreferences(Context.MODE_PRIVATE).getInt("page" + mFileName, 0)
        )

        // Converts the saved index when the orientation changed since it was saved. Portrait index
        // 5 (page 6) becomes landscape view (5 + 1) / 2 = 3, which shows pages 6 and 7. Landscape
        // view 3 becomes portrait index 3 * 2 - 1 = 5. With no saved orientation the default is
        // mOrientation, so the index is kept.
        val orientation: Int =
            sharedPref.getInt("orientation", mOrientation)

        val pageNumber: Int = sharedPref.getInt("page" + mFileName, 0)
        if (orientation == mOrientation) mDocView?.setDisplayedViewIndex(pageNumber) else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDocView?.let {
                it.setDisplayedViewIndex(if (pageNumber == 0) 0 else (pageNumber + 1) / 2)
            }
        } else {
            mDocView?.let {
                it.setDisplayedViewIndex(if (pageNumber == 0) 0 else pageNumber * 2 - 1)
            }
        }

        // The buttons show unless the saved state recorded them as hidden.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("ButtonsHidden", false)) showButtons()

        if (savedInstanceState != null && savedInstanceState.getBoolean(
                "SearchMode",
                false
            )
        ) searchModeOn()
        val layout = RelativeLayout(this)
        theme?.resolveAttribute(R.attr.colorNavBar, typedValue, true)
        val color = typedValue.resourceId

        mDocView?.setBackgroundColor(
            ResourcesCompat.getColor(
                resources, color, null
            )
        )

        // The reader view goes into readerContainer before the layout becomes the content view.
        binding.readerContainer.addView(mDocView)
        setContentView(binding.root)

        // Proofing documents open at the "startingPage" extra instead of the saved page.
        if (isProofing()) {
            mDocView?.setDisplayedViewIndex(intent.getIntExtra("startingPage", 0))
        }
    }

    /**
     * Deletes the selected annotation on the displayed page. While checkLock is false the reader's
     * mScale is set to 0.97 before the layout refreshes.
     */
    fun deletePopup() {
        (mDocView?.displayedView as MuPDFView).deleteSelectedAnnotation();
        if (!mDocView!!.checkLock) {
            mDocView!!.mScale=0.97f
        }
        mDocView!!.refreshLayout()
    }

    /**
     * Looks up the clipboard's first item. When online, the result sheet opens at once in its
     * loading state while the request runs on the IO dispatcher. Results come back through
     * withContext(Dispatchers.Main), which queues behind this method, so the sheet is always up
     * before they are filled in. Any exception from the request shows a generic error toast.
     */
    @SuppressLint("SetTextI18n")
    fun dictionary() {
        // The service is fetched again on every lookup and kept in apiServices, which
        // getApiServices returns.
        apiServices = CommonApi.extractDictionary()

        apiResponseAdapter = ApiResponseAdapter()
        apiResponseBinding.responseList.adapter = apiResponseAdapter
        val selectedText = ArrayList<String>()


        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?

        if (clipboard != null) {

            val abc = clipboard.primaryClip!!

            var item: ClipData.Item = abc.getItemAt(0)
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var isConnected = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
                isConnected = capabilities?.run {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                } ?: false
            } else {
                isConnected = connectivityManager.activeNetworkInfo?.isConnected ?: false
            }

            if (isConnected) {

                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        // A word the dictionary does not know answers 404, which has no body.
                        val dictionaryList = getApiServices()?.extractResponse(item.text.toString())?.body()

                        if (!dictionaryList.isNullOrEmpty()) {
                            withContext(Dispatchers.Main) {
                                apiResponseBinding.cardView.visibility = View.VISIBLE
                                apiResponseBinding.definitionLayout.visibility = View.VISIBLE
                                apiResponseBinding.noDefinitionLayout.visibility = View.GONE
                                // The first definition, with its synonyms in the list; it also
                                // calls responseSheetCheck.
                                DictionaryResponseUpdate(this@MuPDFActivity, item, dictionaryList, selectedText).update()
                            }

                        } else {
                            withContext(Dispatchers.Main) {
                                apiResponseBinding.cardView.visibility = View.GONE

                                apiResponseBinding.cardView.visibility = View.VISIBLE
                                apiResponseAdapter.submitList(ArrayList<String>())
                                DictionaryNoDefinitionHideSynonymsUpdate(this@MuPDFActivity, item).update()
                                responseSheetCheck()
                            }

                        }
                    } catch (ex: Exception) {
                        withContext(Dispatchers.Main) {
                            ToastHelper.show(applicationContext, R.string.something_wrong, this@MuPDFActivity, 0)
                        }

                    }
                }
                bottomSheetResponse()
                responseSheetUncheck()
            } else {

                ToastHelper.show(this, R.string.no_internet_connectivity, this, 0)
            }
        } else {

            ToastHelper.show(this, R.string.no_data_found, this, 0)
        }
    }

    fun getApiServices():RetrofitServiceForApi? {
        return apiServices
    }

    /**
     * From Android R it opens the all-files-access screen for this package, falling back to the
     * general screen if that fails; onResume checks the permission again on return. On M through Q
     * it requests read and write storage with code 1, answered in onRequestPermissionsResult.
     * Older versions grant these at install, so nothing is asked.
     */
    fun getRuntimePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data =
                        Uri.parse(String.format("package:%s", applicationContext?.packageName))
                    startActivityForResult(intent, 5000)
                } catch (e: Exception) {
                    val intent2 = Intent()
                    intent2.action =
                        Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                    startActivityForResult(intent2, 5000)
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1
            )
        }
    }

    /**
     * Starts translateSelection on the IO dispatcher when online and returns at once. Offline it
     * hides the translation sheet's progress and text and shows a toast.
     */
    fun getTranslation(code: String, selectText: String) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            isConnected = capabilities?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false

        } else {

            isConnected = connectivityManager.activeNetworkInfo?.isConnected ?: false

        }
        if (isConnected) {
            CoroutineScope(Dispatchers.IO).launch {
                translateSelection(code, selectText, this@MuPDFActivity)
            }
        } else {

            ToastHelper.show(this, R.string.no_internet_connectivity, this, 0)
            translationBinding.progressBar.visibility = View.GONE
            translationBinding.translationText.visibility = View.INVISIBLE
        }
    }

    /**
     * Highlights the selection on the displayed page. With checkLock false the reader goes to
     * TAPCLOSE at mScale 0.98; otherwise it returns to Viewing.
     */
    fun highlightText() {
        (mDocView!!.displayedView as MuPDFView).markupSelection(Annotation.Type.HIGHLIGHT)
        if (!mDocView!!.checkLock) {
            mDocView!!.mScale = 0.98f
            mDocView!!.setMode(MuPDFReaderView.Mode.TAPCLOSE)
            mDocView!!.checkLock = false
        } else {
            mDocView!!.setMode(MuPDFReaderView.Mode.Viewing)
        }
        mDocView?.refreshLayout()
    }

    /**
     * Plays the pop animation on the lock button; a failure to load or start it is only logged.
     */
    fun muPdfPopAnimation() {
        val v = binding.lockBtn
        try {
            val animUtils = AnimationUtils.loadAnimation(this, R.anim.pop_anim)
            v.startAnimation(animUtils)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads a native ad into the parent and inner ad containers of the reader layout.
     */
    fun nativeAd() {
        val nativeAdLoader = NativeAdLoader(this)
        nativeAdLoader.load(
            binding.parentNativeContainer,
            binding.admobNativeContainer,
            390,
            resources.getString(R.string.admob_native_pdf_document),
            "",
            1
        )
    }



    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * focusChange values at or below 0 are the loss events: AUDIOFOCUS_LOSS and its transient
     * forms. On any of them, speech that is running stops and the play icons reset.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange <= 0 && mTextToSpeech != null) {
            if (mTextToSpeech!!.isSpeaking) {

                mTextToSpeech!!.stop()
                binding.speakButton.setImageResource(R.drawable.headphone)
                if (dialogHighlight != null && dialogHighlight!!.isShowing()) {

                    dialogHighlightView?.playPause?.setImageResource(R.drawable.play_circle)
                }
            }
        }
    }

    /**
     * Each press handles only the first case that applies, in this order: checkLock false (back to
     * Viewing), text selection, open highlight dialog, search mode, unsaved document changes, then
     * leaving. The last case runs the rating flow instead of closing until "InAppRate" is stored.
     */
    override fun onBackPressed() {
        if (mDocView != null && !mDocView!!.checkLock) {
            binding.lockBtn.setColorFilter(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            )
            mDocView!!.setMode(MuPDFReaderView.Mode.Viewing)
            mDocView!!.checkLock = true
            showHideOnLock(false)
            (mDocView?.displayedView as MuPDFPageView?)?.deselectText()
        } else if (mDocView?.mode == MuPDFReaderView.Mode.Selecting) {
            (mDocView?.displayedView as MuPDFPageView?)?.deselectText()
            mTopBarMode = TopBarMode.Main
            mDocView?.setMode(MuPDFReaderView.Mode.Viewing)
        } else if (dialogHighlight != null && dialogHighlight!!.isShowing) {
            dialogHighlight?.dismiss()
            mTextToSpeech?.stop()
        } else if (mTopBarMode == TopBarMode.Search) {
            searchModeOff()
            binding.searchLayout.visibility = View.GONE
            binding.headerLayout.visibility = View.VISIBLE
            binding.menuLayout.visibility = View.VISIBLE
        } else if (core != null && core!!.hasChanges()) {
            // Yes saves the document and then closes the reader; No closes it unsaved.
            val listener = DialogInterface.OnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The saving dialog stays up while saveDocument runs in lifecycleScope.
                    savingPdfDialog = true
                    lifecycleScope.launch { saveDocument(this@MuPDFActivity) }
                } else {
                    finish()
                }
            }
            mAlertBuilder?.create()?.apply {
                setTitle(getString(R.string.app_name))
                setMessage(getString(R.string.document_has_changes_save_them_))
                setButton(DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.yes), listener)
                setButton(DialogInterface.BUTTON_NEGATIVE,
                    getString(R.string.no), listener)
                show()
            }
        } else {
            // Leaving clears the corrupt-file flag that onCreate sets.
            if (AppState.corruptPdfOpened) {
                AppState.corruptPdfOpened = false
            }
            if (!sharePref.getBoolean("InAppRate", false)) {
                showInAppRating()

            } else {
                super.onBackPressed()
            }


        }
    }

    /**
     * Called only for configuration changes the activity handles itself. On the way to portrait it
     * shows the companion's pageIndex, which onOrientationClick saved.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mOrientation = resources.configuration.orientation
        if(mOrientation == Configuration.ORIENTATION_PORTRAIT)
        {
            mDocView?.setDisplayedViewIndex(pageIndex)
        }
    }

    /**
     * Without storage access only the permission dialog shows and nothing is opened; the screen
     * restarts once access is granted. Otherwise it reuses a core returned as the last
     * non-configuration instance, or opens one from the VIEW intent's path. A password-protected
     * file goes to requestPassword, and a missing, empty, unreadable or zero-page file shows the
     * corrupt-file screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LibraryUtils.reloadLocale(applicationContext)
        if (!checkPermission(this)) {
            showPermissionDialog(this)
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mAlertBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialogNew)
        // gAlertBuilder lets code outside this instance reach the builder through getAlertBuilder.
        gAlertBuilder = mAlertBuilder
        if (core == null) {
            try {
                core = lastNonConfigurationInstance as? MuPDFCore
            } catch (_: Exception) {}
            if (savedInstanceState != null && savedInstanceState.containsKey("FileName")) {
                mFileName = savedInstanceState.getString("FileName")
            }
        }
        if (core == null) {
            val intent = intent
            val action = intent.action
            if (Intent.ACTION_VIEW == action) {
                val uri = (intent.data)
                if (uri != null) {
                    try {
                        path = NewFileUtils.getPath(this@MuPDFActivity, uri)
                        // A path outside /storage/emulated/ is resolved again with
                        // getFilePathForN. If that throws NullPointerException, the first result
                        // stays.
                        if (path == null || !path!!.startsWith("/storage/emulated/")) {
                            try {
                                path = NewFileUtils.getFilePathForN(this@MuPDFActivity, uri)
                            } catch (_: NullPointerException) {}
                        }
                    } catch (_: Exception) {
                        path = NewFileUtils.getFilePathForN(this@MuPDFActivity, uri)
                    }
                }
            }

            // File.length reports 0 for a missing file as well as an empty one, so neither is
            // opened and core stays null.
            if (path != null && File(path!!).length() > 0) {
                core = openFile(path!!)
                SearchTaskResult.set(null)
            }

        }

        if (core != null && core!!.needsPassword()) {
            requestPassword(savedInstanceState)
            return
        }

        // A document with zero pages is treated as corrupt.
        if (core != null && core!!.countPages() == 0) {
            core = null
        }
        if (core == null) {
            AppState.corruptPdfOpened = true
            corruptPdfBinding = CorruptPdfBinding.inflate(layoutInflater)
            setContentView(corruptPdfBinding?.root)
            if (mFileName != null) {
                corruptPdfBinding!!.pdfName.text = mFileName
            }

            corruptPdfBinding!!.backArrow.setOnClickListener { onBackPressed() }
            return
        }
        setUpReader(savedInstanceState)
    }

    /**
     * Second half of start-up, also reached after a correct password. It shows two pages per view
     * in landscape and one in portrait, then runs createUI and sets up the speech engine,
     * accelerometer, audio focus, dialogs and the bookmark and note lists. Bookmark loading runs
     * only while canUpdateList is true and clears the flag at once, so the onResume that follows
     * does not load them again.
     */
    private fun setUpReader(savedInstanceState: Bundle?) {
        mOrientation = resources.configuration.orientation
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            core?.setDisplayPages(2)
        }
        else{
            core?.setDisplayPages(1)
        }

        createUI(savedInstanceState)
        // The selection menu's items, stored on the first start.
        insertPopItem()
        // onInit on this activity receives the engine's start-up result. The third argument
        // selects the engine by package name.
        mTextToSpeech = TextToSpeech(this@MuPDFActivity, this@MuPDFActivity, "com.google.android.tts")
        try {
            sensorManager = this.getSystemService(SENSOR_SERVICE) as SensorManager?
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        } catch (_: ClassCastException) {
        }
        try {
            // Focus is requested for the music stream with full gain. onAudioFocusChange stops
            // speech when it is lost, and onDestroy gives it back.
            mAudioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            mAudioManager?.requestAudioFocus(this@MuPDFActivity, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
        } catch (_: ClassCastException) {
        }
        apiServices = CommonApi.extractDictionary()
        speakingDialog()
        savingPdfDialog()
        genderVoiceAdapter = GenderVoiceAdapter(sharePref)
        if (canUpdateList) {
            theme?.resolveAttribute(R.attr.colorPrimaryss, typedValue, true)
            val resourceId = typedValue.resourceId

            // Tint the bookmark button when the current page is bookmarked
            CoroutineScope(Dispatchers.IO).launch {
                // Rows are fetched on IO, while arrayList and the tint change only on the main
                // thread.
                val bookmarks = repository.getBookmarks(path!!)
                withContext(Dispatchers.Main) { bookmarks.apply {
                    if (isNotEmpty()) {
                        forEach { bookmark: BookmarkPageEntry ->
                            arrayList.add(bookmark.pages)
                        }
                        binding.bookmarkButton.setColorFilter(if (arrayList.contains(mDocView?.displayedViewIndex)) {
                            ResourcesCompat.getColor(
                                resources,
                                resourceId,
                                null
                            )
                        } else {
                            ContextCompat.getColor(this@MuPDFActivity, android.R.color.transparent)
                        })
                    }
                    else{
                        binding.bookmarkButton.setColorFilter(ContextCompat.getColor(this@MuPDFActivity, android.R.color.transparent))
                    }
                } }
            }
            canUpdateList=false

        }
        CoroutineScope(Dispatchers.IO).launch {
            // Notes for this path are read on IO and their page numbers added to listNote.
            repository.dao.getNotes(path!!).apply {
                if (isNotEmpty()){
                    forEach { note: NoteItem ->
                        listNote.add(note.pageNo)
                    }

                }
            }
        }

    }


    /**
     * Page bitmaps are released before the core is destroyed. Then the alert wait is cancelled,
     * the speech engine shut down and audio focus returned.
     */
    override fun onDestroy() {
        mDocView?.applyToChildren(ReleaseBitmapsMapper())
        core?.onDestroy()
        if (mAlertTask != null) {
            mAlertTask!!.cancel(true)
            mAlertTask = null
        }
        core = null
        mTextToSpeech?.let {
            it.stop()
            it.shutdown()
        }
        mAudioManager?.abandonAudioFocus(this@MuPDFActivity)
        super.onDestroy()
    }

    /**
     * Called with the engine's status after construction, and again by the voice sheet with 0
     * (SUCCESS). It attaches SpeechListener, resets the rate to 1 and the pitch to "VoicePitch"
     * (default 1), and sets English. If English data is missing or unsupported it shows a toast
     * and leaves the speak button as it was.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            mTextToSpeech?.setOnUtteranceProgressListener(SpeechListener(this))
            mTextToSpeech?.setSpeechRate(1f)
            mTextToSpeech?.setPitch(sharePref.prefs.getFloat("VoicePitch", 1f))
            val supported = mTextToSpeech?.setLanguage(Locale.forLanguageTag("en"))
            if (supported == TextToSpeech.LANG_MISSING_DATA || supported == TextToSpeech.LANG_NOT_SUPPORTED) {
                ToastHelper.show(
                    this,
                    R.string.language_not_support,
                    this,
                    0
                )
            } else {
                binding.speakButton.isEnabled = true
            }
        } else {
            ToastHelper.show(
                this,
                R.string.initialization_failed,
                this,
                0
            )
        }

    }

    /**
     * Closes the reader whenever the system reports low memory.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Toast.makeText(
            this,
            getString(R.string.low_memory),
            Toast.LENGTH_SHORT
        )
            .show()
        finish()
    }

    /**
     * Saves the displayed index under "page"+file name together with the orientation. It also
     * stops the search task and sensor updates, and ends any speech along with its dialogs and
     * sheets.
     */
    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this@MuPDFActivity)
        mSearchTask?.stop()
        if (mFileName != null && mDocView != null) {
            val edit = getPreferences(MODE_PRIVATE).edit()
            edit.putInt("page$mFileName", mDocView!!.displayedViewIndex)
            edit.putInt("orientation", mOrientation)
            edit.apply()
        }

        mTextToSpeech?.let {  textToSpeech ->
            textToSpeech.stop()
            binding.speakButton.setImageResource(R.drawable.headphone)
            dialogHighlight?.dismiss()
            if (::bottomSheetDialogVoiceChange.isInitialized) {
                bottomSheetDialogVoiceChange.dismiss()
            }
            bottomSheetDialogSpeakSpeed?.dismiss()
            bottomSheetDialogMain?.dismiss()
            if (::bottomSheetDialogSpeakTranslation.isInitialized) {
                bottomSheetDialogSpeakTranslation.dismiss()
            }
            wholePageText = ""
            if (::dialogSpeak.isInitialized) {
                speakingDialog = false
            }
        }
    }

    /**
     * Opening the options menu hides the buttons when they show outside Search; otherwise it shows
     * them and leaves Search mode.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        if (mButtonsVisible && mTopBarMode != TopBarMode.Search) {
            hideButtons()
        } else {
            showButtons()
            searchModeOff()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Only the first result is checked, which is READ_EXTERNAL_STORAGE in the request
     * getRuntimePermissions makes. A grant while the permission dialog is up restarts the screen.
     * A denial with no rationale to show is treated as permanent and offers the settings page.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionDialog != null && permissionDialog?.isShowing == true) {
                    permissionDialog?.dismiss()
                    refreshActivity()
                }
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            ) {
                val permission = resources.getString(R.string.forcefullyDeniedPermission)
                permanentlyDeniedPermission(this, permission)
            }
        }


    }

    /**
     * Checks storage access again on every resume. Without it the permission dialog shows and
     * nothing else runs. When access was just granted while that dialog is up, the screen restarts
     * so onCreate can open the file.
     */
    @SuppressLint("NewApi")
    override fun onResume() {
        super.onResume()

            if (!checkPermission(this)) {
                showPermissionDialog(this)
                return
            }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                permissionDialog?.dismiss()
                if (permissionDialog?.isShowing == false) {
                    showPermissionDialog(this)
                }
            } else {
                if (permissionDialog?.isShowing == true) {
                    permissionDialog?.dismiss()
                    refreshActivity()
                }
            }

        }
        else {
            if(checkPermission(this)){
                if (permissionDialog?.isShowing == true) {
                    permissionDialog?.dismiss()
                    refreshActivity()
                }
            }
        }
        if (sensor != null) {
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
        // Set when the bookmark screen was opened, so the bookmarks are reloaded from storage on
        // return.
        if (canUpdateList){
            theme.resolveAttribute(R.attr.colorPrimaryss, typedValue, true)
            val themeColor = typedValue.resourceId
             CoroutineScope(Dispatchers.IO).launch {
                 val path =this@MuPDFActivity.path
                 // A null path skips the whole refresh, and binding.bookmarkButton keeps its current tint.
                 path?.let { repository.getBookmarks(it) }?.let {
                     try {
                         arrayList.clear()
                         if(it.isNotEmpty()) {
                             it.forEach {
                                 Log.i("szdjhjhv", "onResume: ${it.pages}")
                                 arrayList.add(it.pages)
                             }
                             // binding.bookmarkButton is tinted with the theme colour only when the displayed
                             // page is in the list; otherwise, including an empty list, it becomes
                             // transparent.
                             if(arrayList.contains(this@MuPDFActivity.mDocView?.displayedViewIndex)) {
                                 binding.bookmarkButton.setColorFilter(
                                     ResourcesCompat.getColor(resources,
                                         themeColor,
                                         null)
                                 )
                             }else{
                                 binding.bookmarkButton.setColorFilter(
                                     ContextCompat.getColor(this@MuPDFActivity,
                                         android.R.color.transparent)
                                 )
                             }
                         }else{
                             binding.bookmarkButton.setColorFilter(
                                 ContextCompat.getColor(this@MuPDFActivity,
                                     android.R.color.transparent)
                             )
                         }
                     } catch (e: Exception) {
                         e.printStackTrace()
                     }
                 }

             }

        }

        // PageRestore.pendingPage -1 means no page is waiting. Any other value is shown once and
        // then reset.
        val pageIndex=PageRestore.pendingPage
        if (pageIndex != -1){
            mDocView?.setDisplayedViewIndex(pageIndex)
            PageRestore.pendingPage=-1
        }
        // The bars follow the lock state: they stay hidden while checkLock is false.
        if (mDocView?.checkLock == false) {
            showHideOnLock(true)
        }else{
            showHideOnLock(false)
        }

    }


    /**
     * Writes the same page and orientation entries as onPause, plus the file name and the
     * ButtonsHidden and SearchMode flags that onCreate and createUI read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)

        if (mFileName != null && mDocView != null) {
            outState.putString("FileName", mFileName)

            // Store current page in the prefs against the file name
            val prefs = getPreferences(MODE_PRIVATE)
            val edit = prefs.edit()
            edit.putInt("page$mFileName", mDocView!!.getDisplayedViewIndex())
            edit.putInt("orientation", mOrientation)
            edit.apply()
        }

        if (!mButtonsVisible)
            outState.putBoolean("ButtonsHidden", true)

        if (mTopBarMode == TopBarMode.Search)
            outState.putBoolean("SearchMode", true)

    }


    /**
     * The search key hides the buttons when search already shows; otherwise it shows them and
     * enters Search mode.
     */
    override fun onSearchRequested(): Boolean {
        if (mButtonsVisible && mTopBarMode == TopBarMode.Search) {
            hideButtons()
        } else {
            showButtons()
            searchModeOn()
        }
        return super.onSearchRequested()
    }



    /**
     * Reads accelerometer x and y and acts on whichever is larger in size. With x larger and
     * "tilt" on, x below -4.12 moves forward and x strictly between 6.12 and 6.22 moves back, so x
     * = -5, y = 1 pages forward. With y larger and "tiltBrightness" on, y below -5.12 raises the
     * seek bar by 1 and y above 8.31 lowers it by 1. Each sensor event can trigger one step.
     */
    override fun onSensorChanged(event: SensorEvent) {

        // This is about device tilt events
        val values: FloatArray = event.values
        val (x, y) = values
        val absX: Float = abs(x)
        val absY: Float = abs(y)
        if (absX > absY) {
            if ((sharePref.getBoolean("tilt", false))) {

                if (x < -4.12) {
                    mDocView?.smartMoveForwards()
                }
                if (x > 6.12 && x < 6.22) {
                    mDocView?.smartMoveBackwards()

                }
            }

        } else {
            if ((sharePref.getBoolean("tiltBrightness", false))) {

                if (y < -5.12) {
                    // screenBrightness gets the progress read before the step: at 100 with y = -6
                    // the bar moves to 101 and the window gets 100/255.
                    val value = binding.brightnessSeekBar.progress
                    binding.brightnessSeekBar.progress = value + 1
                    screenBrightness(value)
                }
                if (y > 8.31) {
                    val value = binding.brightnessSeekBar.progress
                    binding.brightnessSeekBar.progress = value - 1
                    screenBrightness(value)
                }
            }
        }


    }

    /**
     * Alerts start before the waiter is created, so its first wait can receive them; onStop undoes
     * both in reverse order.
     */
    override fun onStart() {
        if (core != null) {
            core!!.startAlerts()
            createAlertWaiter()
        }

        super.onStart()
    }

    override fun onStop() {
        if (core != null) {
            destroyAlertWaiter()
            core!!.stopAlerts()
        }
        super.onStop()
    }


    /**
     * Keeps the picker that FilePicker passes in; no pick is started here.
     */
    override fun performPickFor(picker: FilePicker) {
        mFilePicker = picker
    }

    /**
     * Puts the clipboard's first item into the search field, opens the search bar and clears any
     * previous hit. Only the mode assignment depends on the if; the clipboard steps always run. It
     * then marks the selection as FREETEXT and returns to Viewing.
     */
    fun searchWord() {
        binding.headerLayout.visibility = View.GONE
        binding.menuLayout.visibility = View.GONE
        binding.searchLayout.visibility = View.VISIBLE
        if (mTopBarMode != TopBarMode.Search)
            mTopBarMode = TopBarMode.Search

            val clipboard: ClipboardManager? = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboard != null){
                val item: ClipData.Item = clipboard.primaryClip!!.getItemAt(0)
                 val hasText = item.text.toString().length > 0
                setButtonEnabled(binding.searchBack, hasText)
                setButtonEnabled(binding.searchForward, hasText)
                binding.searchText.setText(item.text.toString())
                SearchTaskResult.set(null)
                mDocView?.resetupChildren()
            }else{
                    ToastHelper.show(this,
                        R.string.no_data_found,
                        this,
                        Toast.LENGTH_SHORT)
            }
        (mDocView!!.displayedView as MuPDFView).markupSelection(Annotation.Type.FREETEXT)
        mDocView!!.setMode(MuPDFReaderView.Mode.Viewing)
    }

    /**
     * Sends the clipboard's first item as plain text through a chooser. Any exception is
     * swallowed.
     */
    fun shareText() {
        try {
            val clipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboardManager != null){
            val item = clipboardManager.primaryClip!!.getItemAt(0)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "PDF Speaker")
            intent.putExtra(Intent.EXTRA_TEXT, item.text.toString())
            startActivity(Intent.createChooser(intent, "Share Text"))
        }else{
            Toast.makeText(this, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show()
        }
        }catch (e:Exception){

        }
    }

    /**
     * true hides the toolbar, the page number and whichever slider is visible, but only when all
     * three show. false shows the toolbar, the page number and one slider, chosen by the page-view
     * label (pageSlider for "vertical"), or pageSliderVertical before the menu sheet exists.
     */
    fun showHideOnLock(isLocked: Boolean) {
        if (isLocked) {
            if (binding.pageSlider.isVisible && binding.toolbar.isVisible && binding.pageNumber.isVisible) {
                binding.toolbar.visibility = View.GONE
                binding.pageSlider.visibility = View.GONE
                binding.pageNumber.visibility = View.GONE
            } else if (binding.pageSliderVertical.isVisible && binding.toolbar.isVisible && binding.pageNumber.isVisible) {
                binding.toolbar.visibility = View.GONE
                binding.pageSliderVertical.visibility = View.GONE
                binding.pageNumber.visibility = View.GONE
            }
        } else {
            if (this::bottomSheetBinding.isInitialized) {
                if (bottomSheetBinding.pageViewText.text == getString(R.string.vertical)) {
                    binding.toolbar.visibility = View.VISIBLE
                    binding.pageSlider.visibility = View.VISIBLE
                } else {
                    binding.toolbar.visibility = View.VISIBLE
                    binding.pageSliderVertical.visibility = View.VISIBLE
                }
            } else {
                binding.toolbar.visibility = View.VISIBLE
                binding.pageSliderVertical.visibility = View.VISIBLE
            }
            binding.pageNumber.visibility = View.VISIBLE
        }
    }

    /**
     * Toggles the bars on a page tap. If the toolbar and either slider show along with SpeakLayout
     * or its hide button, all three go away. Otherwise the toolbar and SpeakLayout return, and
     * pageSliderVertical is always shown. pageSlider shows too only when pageSliderVertical was
     * already visible; otherwise it is hidden.
     */
    fun showHideView() {
        if (binding.toolbar.isVisible && binding.pageSlider.isVisible && binding.SpeakLayout.isVisible) {
            binding.toolbar.visibility = View.GONE
            binding.pageSlider.visibility = View.GONE
            binding.SpeakLayout.visibility = View.GONE
        } else if (binding.toolbar.isVisible && binding.pageSlider.isVisible && binding.SpeakHideButton.isVisible) {
            binding.toolbar.visibility = View.GONE
            binding.pageSlider.visibility = View.GONE
            binding.SpeakLayout.visibility = View.GONE
        } else if (binding.toolbar.isVisible && binding.pageSliderVertical.isVisible && binding.SpeakLayout.isVisible) {
            binding.toolbar.visibility = View.GONE
            binding.SpeakLayout.visibility = View.GONE
            binding.pageSliderVertical.visibility = View.GONE
        } else if (binding.toolbar.isVisible && binding.pageSliderVertical.isVisible && binding.SpeakHideButton.isVisible) {
            binding.toolbar.visibility = View.GONE
            binding.SpeakLayout.visibility = View.GONE
            binding.pageSliderVertical.visibility = View.GONE
        } else {
            if (!binding.pageSliderVertical.isVisible) {
                binding.pageSlider.visibility = View.GONE
                binding.toolbar.visibility = View.VISIBLE
            } else {
                binding.toolbar.visibility = View.VISIBLE
                binding.pageSlider.visibility = View.VISIBLE
            }
            binding.SpeakLayout.visibility = View.VISIBLE
            binding.pageSliderVertical.visibility = View.VISIBLE
        }
    }

    /**
     * Speaks the clipboard's first item unless speech is already running; without a clipboard
     * service nothing happens.
     */
    fun speaking() {
        val clipboard =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard != null) {
            copiedText = clipboard.primaryClip?.getItemAt(0)
            if (copiedText != null) {
                // A null engine also counts as not speaking, though speakCopiedText then has no
                // engine to speak with.
                if (mTextToSpeech == null || !mTextToSpeech!!.isSpeaking) {
                    langIdentifier(copiedText?.text.toString())
                    // speakCopiedText is posted 50 ms later on the main looper, so it runs after
                    // langIdentifier has been called and outside this call.
                    Handler(Looper.getMainLooper()).postDelayed({ speakCopiedText(this) }, 50)
                } else {
                    ToastHelper.show(
                        this,
                        R.string.already_speaking,
                        this,
                        Toast.LENGTH_SHORT
                    )
                }
            } else {
                ToastHelper.show(
                    this,
                    R.string.no_data_found,
                    this,
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    /**
     * Opens the translation sheet for the clipboard's first item and fills the spinner from the
     * fixed list of display names. The matching codes go to getTranslation as written, for example
     * "zh-CN" or "iw". Choosing a language stores its position as "Translation", translates the
     * copied text and shakes the copy button. The last choice is selected again when the sheet
     * opens.
     */
    fun translation() {

        translationBinding.fileNameText.text = mFileName
        val languages = arrayListOf(
            LanguagePair("English", "en"),
            LanguagePair("Arabic", "ar"),
            LanguagePair("Russian", "ru"),
            LanguagePair("Bengali", "bn"),
            LanguagePair("Hindi", "hi"),
            LanguagePair("Ukrainian", "uk"),
            LanguagePair("Vietnamese", "vi"),
            LanguagePair("Korean", "ko"),
            LanguagePair("Japanese", "ja"),
            LanguagePair("Chinese", "zh-CN"),
            LanguagePair("Swedish", "sv"),
            LanguagePair("Polish", "pl"),
            LanguagePair("Malay", "ms"),
            LanguagePair("French", "fr"),
            LanguagePair("Italian", "it"),
            LanguagePair("Persian", "fa"),
            LanguagePair("Turkish", "tr"),
            LanguagePair("Thai", "th"),
            LanguagePair("Portuguese", "pt"),
            LanguagePair("Spanish", "es"),
            LanguagePair("German", "de"),
            LanguagePair("Dutch", "nl"),
            LanguagePair("Tamil", "ta"),
            LanguagePair("Czech", "cs"),
            LanguagePair("Urdu", "ur"),
            LanguagePair("Catalan", "ca"),
            LanguagePair("Danish", "da"),
            LanguagePair("Estonian", "et"),
            LanguagePair("Basque", "eu"),
            LanguagePair("Finnish", "fi"),
            LanguagePair("Irish", "ga"),
            LanguagePair("Gujarati", "gu"),
            LanguagePair("Hausa", "ha"),
            LanguagePair("Hebrew", "iw"),
            LanguagePair("Croatian", "hr"),
            LanguagePair("Armenian", "hy"),
            LanguagePair("Igbo", "ig"),
            LanguagePair("Icelandic", "is"),
            LanguagePair("Khmer", "km"),
            LanguagePair("Lao", "lo"),
            LanguagePair("Malagasy", "mg"),
            LanguagePair("Macedonian", "mk"),
            LanguagePair("Malayalam", "ml"),
            LanguagePair("Mongolian", "mn"),
            LanguagePair("Marathi", "mr"),
            LanguagePair("Maltese", "mt"),
            LanguagePair("Nepali", "ne"),
            LanguagePair("Oriya", "or"),
            LanguagePair("Punjabi", "pa"),
            LanguagePair("Pashto", "ps"),
            LanguagePair("Romanian", "ro"),
            LanguagePair("Sinhala", "si"),
            LanguagePair("Slovak", "sk"),
            LanguagePair("Slovenian", "sl"),
            LanguagePair("Shona", "sn"),
            LanguagePair("Somali", "so"),
            LanguagePair("Albanian", "sq"),
            LanguagePair("Serbian", "sr"),
            LanguagePair("Telugu", "te"),
            LanguagePair("Uyghur", "ug"),
            LanguagePair("Uzbek", "uz"),
            LanguagePair("Zulu", "zu")
        )
        val languageNames = ArrayList<String>()

        val clipboard =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard != null) {
            val copiedItem = clipboard.primaryClip!!.getItemAt(0)
            bottomSheetTranslation(copiedItem.text.toString())
            for (language in languages) {
                languageNames.add(language.name)

            }
            val adapter =
                ArrayAdapter(
                    this,
                    R.layout.spinner_item,
                    languageNames
                )
            translationBinding.languageSpinner.setAdapter(adapter)
            val theme: Resources.Theme? = this.getTheme()
            theme?.resolveAttribute(
                R.attr.colorText,
                typedValue,
                true
            )
            val colorText = typedValue.resourceId

            translationBinding.languageSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View,
                        position: Int,
                        id: Long
                    ) {
                        val selectedItemText = view as TextView
                        selectedItemText.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                colorText, null
                            )
                        )
                        translationBinding.progressBar.visibility = View.VISIBLE
                        val langCode = languages[position].code
                        getTranslation(langCode, copiedItem.text.toString())
                        sharePref.putInt("Translation", position)
                        val copy: View = translationBinding.copyTranslated
                        try {
                            val animation1 = AnimationUtils.loadAnimation(
                                this@MuPDFActivity, R.anim.shale
                            )
                            copy.startAnimation(animation1)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }
            translationBinding.languageSpinner.setSelection(sharePref.getInt("Translation", 0), true)
        } else {
            ToastHelper.show(
                this,
                R.string.no_data_found,
                this,
                Toast.LENGTH_SHORT
            )
        }

    }

    /**
     * Clears the page's selection and returns to Main and Viewing, the state the selection popup
     * expects after an action.
     */
    fun unselectText() {
        val pageView: MuPDFPageView? = mDocView?.displayedView as MuPDFPageView?
        pageView?.deselectText()
        pageView?.isSelectedText()
        mTopBarMode = TopBarMode.Main
        mDocView?.setMode(MuPDFReaderView.Mode.Viewing)
    }


    /**
     * Opens the WebView screen with the clipboard's first item under the "webSearch" extra when
     * online; wikipedia does the same under "wikipedia".
     */
    fun webSearch() {
        try {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
            val handle: Toast
            if (clipboard != null) {
                val item = clipboard.primaryClip!!.getItemAt(0)
                val cm =
                    getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                // Online when the active network uses Wi-Fi, cellular or ethernet
                val flag: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = cm.activeNetwork
                    val capabilities = if (network != null) cm.getNetworkCapabilities(network) else null
                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                } else {
                    val activeNetworkInfo = cm.activeNetworkInfo
                    activeNetworkInfo != null && activeNetworkInfo.isConnected
                }
                if (flag) {
                    val i = Intent(this, WebView::class.java)
                    i.putExtra("webSearch", item.text.toString())
                    startActivity(
                        i, ActivityOptions.makeSceneTransitionAnimation(this)
                            .toBundle()
                    )
                } else {
                    handle = Toast.makeText(
                        this,
                        getString(R.string.no_internet_connectivity),
                        Toast.LENGTH_SHORT
                    )
                    handle.show()
                }
            } else {
                handle = Toast.makeText(
                    this,
                    getString(R.string.no_data_found),
                    Toast.LENGTH_SHORT
                )
                handle.show()
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun wikipedia() {
        try {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
            val handle: Toast
            if (clipboard != null) {
                val item = clipboard.primaryClip!!.getItemAt(0)

                val cm =
                    getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                // Online when the active network uses Wi-Fi, cellular or ethernet
                val flag: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = cm.activeNetwork
                    val capabilities = if (network != null) cm.getNetworkCapabilities(network) else null
                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                } else {
                    val activeNetworkInfo = cm.activeNetworkInfo
                    activeNetworkInfo != null && activeNetworkInfo.isConnected
                }

                if (flag) {
                    val i = Intent(this, WebView::class.java)
                    i.putExtra("wikipedia", item.text.toString())
                    startActivity(
                        i, ActivityOptions.makeSceneTransitionAnimation(this)
                            .toBundle()
                    )
                } else {
                    handle = Toast.makeText(
                        this,
                        getString(R.string.no_internet_connectivity),
                        Toast.LENGTH_SHORT
                    )
                    handle.show()
                }
            } else {
                handle = Toast.makeText(
                    this,
                    getString(R.string.no_data_found),
                    Toast.LENGTH_SHORT
                )
                handle.show()
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Inflates the sheets of the reader and the dialogs that hold them. createUI calls it before
     * it sets the menu switches, so every sheet exists once the reader is on screen.
     */
    private fun makeLayoutView() {
        bottomSheetBinding = BottomSheetBinding.inflate(layoutInflater)
        bottomSheetAutoScrollBinding = BottomSheetAutoScrollBinding.inflate(layoutInflater)
        speakSpeedSheetBinding = SpeakSpeedSheetBinding.inflate(layoutInflater)
        translationBinding = TranslationBinding.inflate(layoutInflater)
        speakTranslationBinding = SpeakTranslationBinding.inflate(layoutInflater)
        speakVoicesBinding = SpeakVoicesBinding.inflate(layoutInflater)
        apiResponseBinding = ApiResponseBinding.inflate(layoutInflater)
        bottomSheetDialogMain = BottomSheetDialog(this)
        bottomSheetDialogScroll = BottomSheetDialog(this)
        bottomSheetDialogVoiceChange = BottomSheetDialog(this)
        bottomSheetDialogSpeakSpeed = BottomSheetDialog(this)
        bottomSheetDialogTranslation = BottomSheetDialog(this)
        bottomSheetDialogSpeakTranslation = BottomSheetDialog(this)
        bottomSheetDialogResponse = BottomSheetDialog(this)
        speakLangAdapter = SpeakLangAdapter(sharePref)
        // The speed slider starts at the last confirmed speed, which is 1 until changed.
        speakSpeedSheetBinding.sliderSpeed.value = valueSave
    }

    /**
     * Opens the auto-scroll sheet. Its switch moves the reader one page forward every five seconds
     * until it is turned off or the last page shows.
     */
    private fun bottomSheetAutoScroll() {
        bottomSheetDialogScroll.setContentView(bottomSheetAutoScrollBinding.root)
        bottomSheetDialogScroll.show()
        // The old listener is removed before the switch is synced, so showing the current state
        // neither starts nor stops auto-scroll.
        bottomSheetAutoScrollBinding.autoScrollSwitch.setOnCheckedChangeListener(null)
        bottomSheetAutoScrollBinding.autoScrollSwitch.isChecked = runnable != null
        // Each change first removes any pending step, so toggling never leaves two chains running.
        // Turning it on starts a new chain 5000 ms out.
        bottomSheetAutoScrollBinding.autoScrollSwitch.setOnCheckedChangeListener { _, isChecked ->
            runnable?.let { binding.root.removeCallbacks(it) }
            runnable = null
            if (isChecked) {
                val scroll = object : Runnable {
                    override fun run() {
                        val docView = mDocView
                        // Stops on the last view: with 10 views the chain ends once index 9 shows,
                        // and runnable is cleared so the switch reads off next time.
                        if (docView == null || core == null || docView.displayedViewIndex >= core!!.countPages() - 1) {
                            runnable = null
                            return
                        }
                        docView.smartMoveForwards()
                        binding.root.postDelayed(this, 5000)
                    }
                }
                runnable = scroll
                binding.root.postDelayed(scroll, 5000)
            }
            bottomSheetDialogScroll.dismiss()
        }
    }

    /**
     * Shares the open document through the chooser, as the PDF the reader was started with.
     */
    private fun sendDocument() {
        postAnalytic("pdf_sheet_send")
        bottomSheetDialogMain.dismiss()
        val uri = intent.data
        // The original content URI is shared with a read grant. Without a data URI there is
        // nothing to share, so a toast appears instead.
        if (uri != null) {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "application/pdf"
            share.putExtra(Intent.EXTRA_STREAM, uri)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(share, mFileName))
        } else {
            ToastHelper.show(this, R.string.corrupted, this, 0)
        }
    }

    /**
     * These fields live on the class, so every instance of this activity reads and writes the same
     * values. gAlertBuilder is replaced by each successful onCreate with the newest builder, and
     * pageIndex outlasts recreation, so the displayed page survives a rotation.
     */
    companion object {
        var pageIndex = 0
        var gAlertBuilder: AlertDialog.Builder? = null

        fun getAlertBuilder(): AlertDialog.Builder? = gAlertBuilder

        /**
         * Stores "InAppRate" true once the flow completes, whether or not a review was left, then
         * logs the task state.
         */
        private fun onReviewFlowComplete(activity: MuPDFActivity, task: Task<*>) {
            activity.sharePref.putBoolean("InAppRate", true)
            Log.i("MyRatingTag", "showInAppRating: result -> " + task.result)
            Log.i("MyRatingTag", "showInAppRating: exception -> " + task.exception)
            Log.i("MyRatingTag", "showInAppRating: success -> " + task.isSuccessful)
            val isComplete = task.isComplete
            Log.i("MyRatingTag", "showInAppRating: complete -> $isComplete")
        }

        private fun onReviewFlowFailure(exc: Exception) {
            Log.i("MyRatingTag", "showInAppRating: ", exc)
        }

        private fun onPermissionAllowClick(activity: MuPDFActivity, view: View) {
            activity.postAnalytic("pdf_dialog_allow")
            activity.getRuntimePermissions()
        }

        private fun onPermissionCancelClick(activity: MuPDFActivity, view: View) {
            activity.postAnalytic("pdf_dialog_cancel")
            activity.permissionDialog?.dismiss()
            activity.finishAffinity()
        }

        /**
         * Sets the detected language when one is known; -1 and -2 are LANG_MISSING_DATA and
         * LANG_NOT_SUPPORTED, which show a toast. The copied text is spoken whenever the engine
         * exists, in whatever language the engine then has, with no utterance ID. langIdentityCode
         * is read as it stands when this runs.
         */
        private fun speakCopiedText(activity: MuPDFActivity) {
            var mStatus: Int? = null
            val langIdentityCode = activity.langIdentityCode
            if (langIdentityCode != null) {
                val mTextToSpeech = activity.mTextToSpeech
                if (mTextToSpeech != null) {
                    mStatus = mTextToSpeech.setLanguage(Locale.forLanguageTag(langIdentityCode))
                } else {
                    mStatus = null
                }
                if (mStatus == -1 || mStatus == -2) {
                    Toast.makeText(activity, R.string.language_not_support, Toast.LENGTH_SHORT).show()
                } else {
                    activity.binding.speakButton.setEnabled(true)
                }
            }
            activity.mTextToSpeech?.speak(
                activity.copiedText?.text.toString(),
                TextToSpeech.QUEUE_FLUSH,
                null as Bundle?,
                null as String?
            )
        }

        /**
         * Stops speech, resets the speak icon, empties wholePageText and closes both speech
         * dialogs. Without an engine it does nothing.
         */
        private fun onSpeakDialogCloseClick(activity: MuPDFActivity, view: View) {
            activity.postAnalytic("speak_loading_dialog_close")
            val mTextToSpeech = activity.mTextToSpeech
            if (mTextToSpeech != null) {
                mTextToSpeech.stop()
                activity.binding.speakButton.setImageResource(R.drawable.headphone)
                activity.dialogHighlight?.dismiss()
                activity.wholePageText = ""
                activity.dialogSpeak.dismiss()
            }
        }

        // Entry points for listeners outside this class to reach the private handlers.
        @JvmStatic
        fun dispatchSpeakCopiedText(activity: MuPDFActivity) {
            speakCopiedText(activity)
        }

        @JvmStatic
        fun dispatchMenuClick(activity: MuPDFActivity, view: View) {
            activity.onMenuClick(view)
        }

        @JvmStatic
        fun dispatchPermissionCancelClick(activity: MuPDFActivity, view: View) {
            onPermissionCancelClick(activity, view)
        }
    }
}
