package com.artifex.mupdfdemo

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixviZa.adapters.GenderVoiceAdapter
import com.ixviZa.database.BookmarkEntity
import com.ixviZa.database.NoteEntity
import com.ixviZa.listeners.ExitDialogListener
import com.ixviZa.repository.PdfRepository
import com.ixviZa.retrofit.CommonApi
import com.ixviZa.retrofit.RetrofitServiceForApi
import com.ixviZa.utils.AppState
import com.ixviZa.utils.SharePref
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import com.ixviza.pdfreader.pdfviewer.pdfeditor.databinding.CorruptPdfBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MuPDFActivity : Hilt_MuPDFActivity(), FilePicker.FilePickerSupport, SensorEventListener,
    AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener{

    enum class TopBarMode {
        Main, Search, Annot, Delete, More, Accept
    }

    private var corruptPdfBinding: CorruptPdfBinding? = null

    @Inject
    lateinit var sharePref: SharePref
    @Inject
    lateinit var repository: PdfRepository
    private var bottomSheetDialogMain: BottomSheetDialog? = null
    var bottomSheetDialogSpeakSpeed: BottomSheetDialog? = null
    lateinit var bottomSheetDialogSpeakTranslation: BottomSheetDialog
    lateinit var bottomSheetDialogVoiceChange: BottomSheetDialog
    var dialogSpeak: Dialog? = null
    private var apiServices: RetrofitServiceForApi? = null
    private var dialogHighlight: AlertDialog? = null
    private var mTextToSpeech: TextToSpeech? = null
    private var mAudioManager: AudioManager? = null
    private var sensor: Sensor? = null
    private var sensorManager: SensorManager? = null
    private var core: MuPDFCore? = null
    private var mFileName: String? = null
    var path: String? = null
    var mDocView: MuPDFReaderView? = null
    private var mAlertBuilder: AlertDialog.Builder? = null
    private var mOrientation: Int = 0
    private var mAlertTask: AsyncTask<Void, Void, MuPDFAlert>? = null
    private var mSearchTask: SearchTask? = null
    private var mTopBarMode = TopBarMode.Main
    private var canUpdateList = true
    private val typedValue = TypedValue()
    val arrayList = ArrayList<Int>()
    private val listNote = ArrayList<Int>()

    override fun onBackPressed() {
        // Back leaves one state per press, in this order: unlocked editing, text selection, the
        // highlight dialog, search, unsaved changes, and only then the screen itself.
        if (mDocView != null && !mDocView!!.checkLock) {
            // Relocking clears the lock button tint, returns to Viewing mode and drops any
            // selected text.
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
            val listener = ExitDialogListener(this)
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
            if (AppState.corruptPdfOpened) {
                AppState.corruptPdfOpened = false
            }
            // Until the "InAppRate" flag is set, back shows the rating prompt instead of closing
            // the activity.
            if (!sharePref.getBoolean("InAppRate", false)) {
                showInAppRating()

            } else {
                super.onBackPressed()
            }


        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mOrientation = resources.configuration.orientation
        if(mOrientation == Configuration.ORIENTATION_PORTRAIT)
        {
            mDocView?.setDisplayedViewIndex(pageIndex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LibraryUtils.reloadLocale(applicationContext)
        // Without permission nothing else is set up and only the permission dialog is shown.
        if (!checkPermission(this)) {
            showPermissionDialog(this)
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mAlertBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialogNew)
        gAlertBuilder = mAlertBuilder
        // A core kept across a configuration change is reused so the document is not reopened, and
        // the file name comes back from the saved state.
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
                        // A path that is null or outside "/storage/emulated/" is tried again with
                        // getFilePathForN. If that throws a NullPointerException, the first result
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

            // A missing or zero-length file leaves core null, which leads to the corrupt-file
            // screen below.
            if (path != null && File(path!!).length() > 0) {
                core = openFile(path!!)
                // Clears any search result left over from an earlier document.
                SearchTaskResult.set(null)
            }

        }

        // Setup stops here for protected documents and continues through requestPassword.
        if (core != null && core!!.needsPassword()) {
            requestPassword(savedInstanceState)
            return
        }

        // A document with zero pages is treated the same as one that failed to open.
        if (core != null && core!!.countPages() == 0) {
            core = null
        }
        if (core == null) {
            // The flag stays set until back leaves the activity.
            AppState.corruptPdfOpened = true
            corruptPdfBinding = CorruptPdfBinding.inflate(layoutInflater)
            setContentView(corruptPdfBinding?.root)
            if (mFileName != null) {
                corruptPdfBinding!!.pdfName.text = mFileName
            }

            corruptPdfBinding!!.backArrow.setOnClickListener(ExitClickListener(this, 9))
            return
        }
        mOrientation = resources.configuration.orientation
        // Landscape shows two pages side by side and portrait shows one.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            core?.setDisplayPages(2)
        }
        else{
            core?.setDisplayPages(1)
        }

        createUI(savedInstanceState)
        // The speak button is enabled only in onInit, after the engine starts and English is
        // accepted.
        mTextToSpeech = TextToSpeech(this@MuPDFActivity, this@MuPDFActivity, "com.google.android.tts")
        try {
            sensorManager = this.getSystemService(SENSOR_SERVICE) as SensorManager?
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        } catch (_: ClassCastException) {
        }
        try {
            mAudioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            mAudioManager?.requestAudioFocus(this@MuPDFActivity, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
        } catch (_: ClassCastException) {
        }
        apiServices = CommonApi.extractDictionary()
        speakingDialog()
        savingPdfDialog()
        genderVoiceAdapter = GenderVoiceAdapter(sharePref)
        // canUpdateList stops the bookmark pages from being added to arrayList a second time.
        if (canUpdateList) {
            theme?.resolveAttribute(R.attr.colorPrimaryss, typedValue, true)
            val resourceId = typedValue.resourceId

            // Tint the bookmark button when the current page is bookmarked
            CoroutineScope(Dispatchers.IO).launch {
                repository.getBookmarks(path!!).apply {
                    if (isNotEmpty()) {
                        forEach { bookmark: BookmarkEntity ->
                            arrayList.add(bookmark.pageNo)
                        }
                        // The button takes the theme's colorPrimaryss colour when the shown page
                        // is bookmarked, and is cleared otherwise.
                        binding.bookmarkBtn.setColorFilter(if (arrayList.contains(mDocView?.displayedViewIndex)) {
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
                        binding.bookmarkBtn.setColorFilter(ContextCompat.getColor(this@MuPDFActivity, android.R.color.transparent))
                    }
                }
            }
            canUpdateList=false

        }
        CoroutineScope(Dispatchers.IO).launch {
            repository.dao.getNotes(path!!).apply {
                if (isNotEmpty()){
                    forEach { note: NoteEntity ->
                        listNote.add(note.pageNo)
                    }

                }
            }
        }

    }


    override fun onDestroy() {
        // Page views are torn down before the core they draw from is destroyed.
        mDocView?.applyToChildren(ChildDestroyer())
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
        // Releases the audio focus requested in onCreate.
        mAudioManager?.abandonAudioFocus(this@MuPDFActivity)
        super.onDestroy()
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            mTextToSpeech?.setOnUtteranceProgressListener(UtteranceListener(this))
            mTextToSpeech?.setSpeechRate(1f)
            mTextToSpeech?.setPitch(sharePref.prefs.getFloat("VoicePitch", 1f))
            val supported = mTextToSpeech?.setLanguage(Locale.forLanguageTag("en"))
            // Missing voice data and an unsupported language both leave the speak button
            // unchanged.
            if (supported == TextToSpeech.LANG_MISSING_DATA || supported == TextToSpeech.LANG_NOT_SUPPORTED) {
                ToastHelper.show(
                    this,
                    R.string.language_not_support,
                    this,
                    0
                )
            } else {
                binding.speakBtn.isEnabled = true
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

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this@MuPDFActivity)
        mSearchTask?.stop()
        if (mFileName != null && mDocView != null) {
            val edit = getPreferences(MODE_PRIVATE).edit()
            // The page is stored per file name. For example, the file "a.pdf" uses the key
            // "pagea.pdf". Orientation uses one shared key.
            edit.putInt("page$mFileName", mDocView!!.displayedViewIndex)
            edit.putInt("orientation", mOrientation)
            edit.apply()
        }

        // Pausing stops speech, resets the speak icon and closes every speech dialog. The lateinit
        // sheets are checked first because they may never have been built.
        mTextToSpeech?.let {  textToSpeech ->
            textToSpeech.stop()
            binding.speakBtn.setImageResource(R.drawable.headphone)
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
            if (dialogSpeak != null) {
                speakingDialog = false
            }
        }
    }

    companion object {

        /**
         * Shared by all instances, and each successful onCreate replaces it with the newest
         * builder.
         */
        private var gAlertBuilder: AlertDialog.Builder? = null
        private var pageIndex = 0
    }
}
