package com.artifex.mupdfdemo

import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.speech.tts.TextToSpeech
import android.text.Spannable
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixviZa.activity.BookMarkActivity
import com.ixviZa.data.ViewModel
import com.ixviZa.retrofit.RetrofitServiceForApi
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import r3.ActivityMuPdfBinding
import r3.ApiResponseBinding
import r3.BottomSheetAutoScrollBinding
import r3.BottomSheetBinding
import r3.CorruptPdfBinding
import r3.DialogHighlightBinding
import r3.SpeakSpeedSheetBinding
import r3.SpeakTranslationBinding
import r3.SpeakVoicesBinding
import r3.TranslationBinding
import y9.ApiResponseAdapter
import y9.GenderVoiceAdapter
import y9.SpeakLangAdapter
import ba.Repository
import aa.SharePref
import ca.BookmarkEntity
import ea.VoiceItem

@AndroidEntryPoint
class MuPDFActivity : Hilt_MuPDFActivity(), FilePicker.FilePickerSupport, SensorEventListener, AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener {

    enum class TopBarMode {
        Main,
        Search,
        Annot,
        Delete,
        More,
        Accept
    }

    private val viewModel: ViewModel by viewModels()

    lateinit var binding: ActivityMuPdfBinding
    lateinit var bottomSheetBinding: BottomSheetBinding

    @Inject
    lateinit var sharePref: SharePref
    private var mAlertBuilder: AlertDialog.Builder? = null
    private var mPageSliderRes = 0
    private var mButtonsVisible = false
    private var mAlertDialog: AlertDialog? = null
    private var mFilePicker: FilePicker? = null
    private var mSearchTask: SearchTask? = null
    private var mAlertTask: AsyncTask<Void, Void, MuPDFAlert>? = null
    private var mAlertsActive = false
    private var core: MuPDFCore? = null
    private var mDocView: MuPDFReaderView? = null
    private var mDocName: String? = null
    private var mFileName: String? = null
    private var mTopBarMode = TopBarMode.Main
    private var mAudioManager: AudioManager? = null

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
    private lateinit var apiServices: RetrofitServiceForApi

    private lateinit var dialogHighlight: AlertDialog
    private lateinit var dialogHighlightView: DialogHighlightBinding
    private lateinit var corruptPdfBinding: CorruptPdfBinding

    private var dialogSavingPdf: Dialog? = null

    private var permissionDialog: Dialog? = null
    private var path: String? = null
    private var mOrientation = Configuration.ORIENTATION_UNDEFINED

    lateinit var repository: Repository
    lateinit var speakLangAdapter: SpeakLangAdapter
    lateinit var genderVoiceAdapter: GenderVoiceAdapter

    private lateinit var sensorManager: SensorManager
    private var sensor: Sensor? = null
    private var runnable: Runnable? = null
    private var value: Float = 1f
    private var valueSave: Float = 1f
    private var valueVoiceSave: Float = 1f
    private var hasChangeBrightness: Boolean = true
    private var hasSpeakTranslate: Boolean = true
    private var mTextToSpeech: TextToSpeech? = null
    private var copiedText: ClipData.Item? = null
    private var langIdentityCode: String? = null
    private var textWithHighlights: Spannable? = null
    lateinit var wholePageText: String
    private var canGone = true
    private var canUpdateList = true
    private val arrayListVoices = ArrayList<VoiceItem>()
    private val typedValue = TypedValue()
    private var arrayList = ArrayList<Int>()
    private var listNote = ArrayList<Int>()
    private var remainingText = ""
    private val readWritePermission = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )

    /**
     * Adds the displayed page to the bookmarks, or removes it when isBookMark is true. Both the
     * in-memory list and the stored BookmarkEntity rows are keyed by the zero-based
     * displayedViewIndex.
     */
    private fun bookMarks(isBookMark: Boolean) {
        val theme: Resources.Theme? = this.theme
        // Resolves the theme attribute into the shared typedValue and uses its resourceId as the
        // tint for a bookmarked page.
        theme?.resolveAttribute(R.attr.colorPrimaryss, typedValue, true)
        val colorPrimary = typedValue.resourceId
        if (isBookMark) {
            binding.s.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent))
            // The argument is a nullable Int, so this removes the page number as a value, not the
            // entry at that position.
            arrayList.remove(mDocView?.let { it.displayedViewIndex })
            viewModel.deleteBookmark(path!!, mDocView!!.displayedViewIndex) { }
        } else {
            binding.s.setColorFilter(ResourcesCompat.getColor(resources, colorPrimary, null))
            arrayList.add(mDocView!!.displayedViewIndex)
            val it = BookmarkEntity(0, path!!, mDocView!!.displayedViewIndex)
            viewModel.insertBookmark(it)
            // The index is zero-based, so index 0 is shown to the user as page 1.
            Toast.makeText(this, getString(R.string.page) + " " + (mDocView!!.displayedViewIndex + 1) + " " + getString(R.string.added_to_bookmarks), Toast.LENGTH_SHORT).show()
        }
    }

    private fun bottomSheetMenu() {
        // The content view and every listener below are set again each time the menu opens,
        // replacing the previous ones.
        bottomSheetDialogMain.setContentView(bottomSheetBinding.a)
        bottomSheetDialogMain.show()
        bottomSheetBinding.c.setOnClickListener {
            postAnalytic("pdf_sheet_auto_scroll")
            bottomSheetDialogMain.dismiss()
            bottomSheetAutoScroll()
        }
        // Switch f stores HighlightText and switch e stores ContinueSpeak. ContinueSpeak is never
        // left on while HighlightText is off. Below Android O both switches are forced back off
        // and a toast explains why.
        bottomSheetBinding.f.setOnCheckedChangeListener { _, isChecked ->
            if (SDK_INT >= Build.VERSION_CODES.O) {
                if (isChecked) {
                    sharePref.putBoolean("HighlightText", true)
                } else {
                    sharePref.putBoolean("HighlightText", false)
                    // Turning highlighting off also turns continuous speaking off. Setting
                    // isChecked here fires the e listener, which writes the same preferences
                    // again.
                    if (bottomSheetBinding.e.isChecked) {
                        sharePref.putBoolean("ContinueSpeak", false)
                        bottomSheetBinding.e.isChecked = false
                    }
                }
            } else {
                bottomSheetBinding.f.isChecked = false
                ToastHelper.show(
                    this,
                    R.string.this_feature_is_not_available_for_this_device,
                    this,
                    0
                )
            }
        }
        bottomSheetBinding.e.setOnCheckedChangeListener { _, isChecked ->
            if (SDK_INT >= Build.VERSION_CODES.O) {
                if (isChecked) {
                    // Continuous speaking needs highlighting. Checking f fires its listener, which
                    // also stores HighlightText as true.
                    bottomSheetBinding.f.isChecked = true
                    sharePref.putBoolean("ContinueSpeak", true)
                    sharePref.putBoolean("HighlightText", true)
                } else {
                    sharePref.putBoolean("ContinueSpeak", false)
                    // HighlightText is cleared only if the highlight switch is also off.
                    if (!bottomSheetBinding.f.isChecked) {
                        sharePref.putBoolean("HighlightText", false)
                    }
                }
            } else {
                bottomSheetBinding.e.isChecked = false
                ToastHelper.show(
                    this,
                    R.string.this_feature_is_not_available_for_this_device,
                    this,
                    0
                )
            }
        }
        bottomSheetBinding.g.setOnClickListener {
            postAnalytic("pdf_sheet_bookmark")
            bottomSheetDialogMain.dismiss()
            // The bookmark list is keyed by the file path, so it cannot be opened without one.
            if (path != null) {
                // Set before leaving, so the flag is already true when this activity resumes.
                canUpdateList = true
                val intent = Intent(this, BookMarkActivity::class.java)
                intent.putExtra("path", path!!)
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
            } else {
                ToastHelper.show(this, R.string.corrupted, this, 0)
            }
        }
        // The menu closes only when the switch is turned on while view q is visible. Switch b does
        // the same for view t.
        bottomSheetBinding.h.setOnCheckedChangeListener { _, isChecked ->
            bottomSheetMenuDismiss(binding.q.isVisible && isChecked)
        }
        bottomSheetBinding.b.setOnCheckedChangeListener { _, isChecked ->
            bottomSheetMenuDismiss(binding.t.isVisible && isChecked)
        }
        bottomSheetBinding.d.setOnClickListener {
            postAnalytic("pdf_sheet_night_mode")
            bottomSheetDialogMain.dismiss()
        }
        bottomSheetBinding.i.setOnClickListener {
            sendDocument()
        }

        bottomSheetBinding.k.setOnCheckedChangeListener { _, _ ->
        }
        bottomSheetBinding.j.setOnCheckedChangeListener { _, _ ->
        }
    }

    /**
     * Closes the menu. If q had been left hidden (canGone false), it is shown again and the flag
     * is reset.
     */
    private fun bottomSheetMenuDismiss(isDismiss: Boolean){
        if (isDismiss) {
            bottomSheetDialogMain.dismiss()
            if (!canGone) {
                canGone = true
                binding.q.visibility = View.VISIBLE
            }
        }
    }

    /**
     * These fields live on the class, so every instance of this activity reads and writes the same
     * values.
     */
    companion object {
        var pageIndex = 0
        var gAlertBuilder: AlertDialog.Builder? = null

        fun getAlertBuilder(): AlertDialog.Builder? = gAlertBuilder
    }
}
