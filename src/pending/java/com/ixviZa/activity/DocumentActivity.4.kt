package com.ixviZa.activity

import adapter.SpeakLangAdapter
import android.app.AlertDialog
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.util.Log
import androidx.lifecycle.lifecycleScope
import bindingclicks.BindingClickListener
import bindings.AlertDialogLoadingSpeakingBinding
import clicks.SimpleClickListener
import com.artifex.editor.DocumentView
import com.artifex.editor.Utilities
import com.artifex.mupdf.fitz.Document
import com.artifex.solib.ConfigOptions
import com.ixviZa.R
import data.PopItemRepository
import databinding.SettingsLayoutBinding
import dialogs.LoadingDialog
import entities.PopItem
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listener.DocumentLoadListener
import ui.BaseActivity
import ui.DocumentAction
import ui.DocumentClickListener
import ui.DocumentCoroutineContext
import ui.DocumentPageListener
import ui.SearchClickListener
import ui.SearchTextWatcher
import ui.SpeakAction
import utils.beVisibleIf
import utils.closeKeyboard
import utils.openKeyboard
import utils.setOnClickTimeout

class DocumentActivity : BaseActivity(), SensorEventListener {

    private var loadingDialog: AlertDialog? = null

    private var exitDialog2: AlertDialog? = null

    private var loadJob: Job? = null
    private var document: Document? = null
    private var filePath: String? = null
    private var fileUri: Uri? = null
    private var docName: String? = null
    private var isAutoSpeak = false

    var documentView: DocumentView? = null
    lateinit var mConfigOptions: ConfigOptions

    lateinit var speakLangAdapter: SpeakLangAdapter

    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null

    private val settingsBinding = lazy { SettingsLayoutBinding.inflate(layoutInflater) }

    private val speakingDialogLazy = lazy { LoadingDialog(this) }

    private val adLazy2 = lazy { LoadingDialog(this) }

    private val ioDispatcher = DocumentCoroutineContext()

    @Inject
    lateinit var repository: PopItemRepository

    private var locale: Locale? = null
    private var defaultLanguage: String? = null
    private var languageCode2: String? = null
    private var languageName: String? = null

    var lastReadPage = 0


    companion object {
        /**
         * Loaded once when the class is first initialised, so the native MuPDF code is available
         * before any Document or DocumentView call reaches it.
         */
        init {

            System.loadLibrary("mupdf_java")
        }
    }

    fun createUI() {
        Log.d("FUNCTION_CALLED", "createUI: ")
        Log.d("passWordTest", "passRequired: ${document?.needsPassword().toString()}")
        Log.d("fileTest", "Load Uri: $fileUri")

        // The load runs on ioDispatcher and is kept in loadJob. Success does nothing here, Error
        // shows a message, and Loading shows loadingDialog. That dialog is only built later in
        // speakingDialog(), so it stays null until then.
        fileUri?.let { uri ->
            loadJob = lifecycleScope.launch(ioDispatcher) {
                loadDocumentFromUri(uri).collect { state ->
                    when (state) {
                        is DocumentLoadState.Success -> {
                        }
                        is DocumentLoadState.Error -> {
                            showMessage("Error loading document: ${state.message}", false)
                        }
                        is DocumentLoadState.Loading -> {
                            loadingDialog?.show()
                        }
                    }
                }
            }
        }

        Log.d("FUNCTION_CALLED", "makeLayoutView: ")

        // The content view has to be set before documentView is taken from the same holder; every
        // later getRequestHolder() call relies on this layout being in place.
        setContentView(getRequestHolder().root)
        documentView = getRequestHolder().docView

        initViews()
        getRequestHolder().brightness.setOnClickListener(SimpleClickListener(1))
        getRequestHolder().brightness.beVisibleIf(false)
        getRequestHolder().ivOne.beVisibleIf(false)
        getRequestHolder().ivTwo.beVisibleIf(false)
        getRequestHolder().brightnessSeek.beVisibleIf(false)
        val settingsBinding2 = settingsBinding.value
        settingsBinding2.tiltBrightnessSwitch.isChecked = sharedPref.getBoolean("tiltBrightness", false)
        settingsBinding2.blueLightSwitch.isChecked = sharedPref.getBoolean("blueLight", false)
        settingsBinding2.highlightTextSwitch.isChecked = sharedPref.getBoolean("HighlightText", true)
        settingsBinding2.continueSpeakSwitch.isChecked = sharedPref.getBoolean("ContinueSpeak", true)
        if (sharedPref.getBoolean("blueLight", false)) {
            getRequestHolder().blueLightLayout.beVisibleIf(true)
        } else {
            getRequestHolder().blueLightLayout.beVisibleIf(false)
        }
        // The default here is true, but the switch above reads the same key with a default of
        // false. With no stored value, the sensor listener is registered while the switch shows as
        // off.
        if (sharedPref.getBoolean("tiltBrightness", true)) {
            sensor?.let {
                sensorManager?.registerListener(
                    this@DocumentActivity, it, SensorManager.SENSOR_DELAY_NORMAL
                )
            }
        } else {
            sensorManager?.unregisterListener(this@DocumentActivity)
        }
        Log.d("FUNCTION_CALLED", "insertPopItem: ")
        val arrayList: ArrayList<String> = ArrayList()
        // The default pop-up items are seeded only when the repository is empty, so later launches
        // keep the stored list and its edits. Each item is inserted with id 0.
        if (repository.getPopItems().isEmpty()) {
            arrayList.add("<-")
            arrayList.add("Highlight")
            arrayList.add("Translate")
            arrayList.add("Dictionary")
            arrayList.add("Web Search")
            arrayList.add("Search")
            arrayList.add("Wikipedia")
            arrayList.add("Add note")
            arrayList.add("Speak")
            arrayList.add("Copy")
            arrayList.add("Share")
            for (name in arrayList) {
                repository.insertPopItem(PopItem(0, name))
            }
        }
        getRequestHolder().currentReadPage.beVisibleIf(false)
        getRequestHolder().currentReadPage.clearAnimation()


        // The last read page is stored per file under "pages" followed by the path, so each
        // document keeps its own position. It falls back to 0 when nothing is stored or filePath
        // is null.
        this.lastReadPage = this.sharedPref.getInt("pages$filePath", 0)
        Log.i("LastRead", "makeLayoutView: $lastReadPage")
        getRequestHolder().docNameText.setText(this.docName)
        getRequestHolder().docNameText.setSelected(true)

        setConfigs()

        this.documentView?.setDocConfigOptions(this.mConfigOptions)
        this.documentView?.setDocDataLeakHandler(Utilities.getDataLeakHandlers())
        this.documentView?.setDocumentListener(DocumentLoadListener(this))
        // If Uri.parse or start throws, the activity shows a message and finishes. finish() does
        // not return early, so the listeners below are still attached in that case.
        try {
            val parse = Uri.parse(this.filePath)
            this.documentView?.start(parse, 0, false)
        } catch (e: Exception) {
            showMessage("Failed to open this file", false)
            finish()
        }
        this.documentView?.setPageChangeListener(DocumentPageListener(this, 1))
        listener()
        speakingDialog()
        savingPdfDialog()
    }

    private fun setConfigs() {
        Log.d("FUNCTION_CALLED", "setConfigs: ")
        // The options are created only once, then the same flags are applied on every call, so
        // repeated createUI() calls reset them to these values.
        if (!this::mConfigOptions.isInitialized) {
            mConfigOptions = ConfigOptions()
        }
        // Persistent file state is off while editing, saving, sharing, printing, form filling,
        // signing and annotation are all switched on for this viewer.
        mConfigOptions.setUsePersistentFileState(false)
        mConfigOptions.setEditingEnabled(true)
        mConfigOptions.setSaveAsEnabled(true)
        mConfigOptions.setOpenInEnabled(true)
        mConfigOptions.setShareEnabled(true)
        mConfigOptions.setExtClipboardInEnabled(true)
        mConfigOptions.setExtClipboardOutEnabled(true)
        mConfigOptions.setPrintingEnabled(true)
        mConfigOptions.setLaunchUrlEnabled(true)
        mConfigOptions.setFormFillingEnabled(true)
        mConfigOptions.setFormSigningFeatureEnabled(true)
        mConfigOptions.setFullscreenEnabled(true)
        mConfigOptions.setDigitalSignaturesEnabled(true)
        mConfigOptions.setPDFAnnotationEnabled(true)
        mConfigOptions.setSaveAsPdfEnabled(true)
    }

    fun searchOff() {
        Log.d("FUNCTION_CALLED", "searchOff: ")
        with(getRequestHolder()) {
            searchBar.beVisibleIf(false)
            docNameText.beVisibleIf(true)
            linearOptions.beVisibleIf(true)
            documentView?.cancelSearch()
            searchText.setText("")
            // searching for a string that never occurs clears the previous search highlights
            documentView?.searchForward("arqwrqwrasdadw")
            closeKeyboard()
        }
    }

    fun searchOn() {
        Log.d("FUNCTION_CALLED", "searchOn: ")
        getRequestHolder().run {
            docNameText.beVisibleIf(false)
            linearOptions.beVisibleIf(false)
            searchBar.beVisibleIf(true)
            searchText.requestFocus()
            openKeyboard(searchText)
            // A new SearchTextWatcher is added each time search is opened, and none are removed in
            // searchOff(), so repeated opens stack watchers on the same field.
            this.searchText.addTextChangedListener(SearchTextWatcher(0, this@DocumentActivity, this))
        }


    }

    private fun listener() {
        Log.d("FUNCTION_CALLED", "listener: ")
        getRequestHolder().run {
            docNameText.setOnClickListener(SimpleClickListener(1))
            backButton.setOnClickListener(DocumentClickListener(this@DocumentActivity, 17))
            searchButton.setOnClickListener(DocumentClickListener(this@DocumentActivity, 18))
            searchPrevious.setOnClickListener(SearchClickListener(this@DocumentActivity, this, 0))
            searchNext.setOnClickListener(SearchClickListener(this@DocumentActivity, this, 1))
            settingsButton.setOnClickListener(DocumentClickListener(this@DocumentActivity, 19))
            saveButton.setOnClickListener(DocumentClickListener(this@DocumentActivity, 20))
            searchText.setOnClickListener(BindingClickListener(this, 5))
            // A click timeout stops repeated taps; the speak button waits longer (1500 ms) than
            // the AI button (400 ms).
            aiButton.setOnClickTimeout(400L, DocumentAction(this@DocumentActivity, 11))

            shareButton.setOnClickListener(DocumentClickListener(this@DocumentActivity, 21))
            speakpdf.setOnClickTimeout(1500L, SpeakAction(this@DocumentActivity, this, 1))
            currentReadPage.setOnClickListener(DocumentClickListener(this@DocumentActivity, 16))
        }
    }

    private fun speakingDialog() {

        Log.d("FUNCTION_CALLED", "speakingDialog: ")
        Log.d("speakingDialog", "speakingDialog: speak dialog called")
        AlertDialogLoadingSpeakingBinding.inflate(layoutInflater).run {
            // Builds a new dialog on each call and replaces the earlier reference. The dialog
            // cannot be cancelled, so its close button is the way to leave it.
            loadingDialog = AlertDialog.Builder(this@DocumentActivity, 2132082985)
                .setView(root).create()
            loadingDialog?.setCancelable(false)

            close.setOnClickListener(DocumentClickListener(this@DocumentActivity, 22))
        }


    }

    private fun savingPdfDialog() {
        Log.d("FUNCTION_CALLED", "savingPdfDialog: ")
        // The saving dialog is built only once and reused on later calls. The cancelable flag is
        // applied each time.
        if (exitDialog2 == null) {
            exitDialog2 = AlertDialog.Builder(this, 2132082988)
                .setView(R.layout.dialog_saving).create()
        }
        exitDialog2?.setCancelable(false)
    }


    /**
     * Does nothing once the activity is no longer alive, and does nothing if the dialog is not
     * showing. Reading the lazy value here creates the dialog if it was never built.
     */
    fun dismissSpeakingDialog() {
        if (isActivityAlive()) {
            if (speakingDialogLazy.value.isShowing) {
                speakingDialogLazy.value.dismiss()
            }
        }

    }

    /**
     * Same guards as dismissSpeakingDialog, applied to the separate adLazy2 instance.
     */
    fun dismissSavingDialog() {
        if (isActivityAlive()) {
            if (adLazy2.value.isShowing) {
                adLazy2.value.dismiss()
            }
        }

    }



    fun applyLanguage(code: String) {
        // Most codes map through Locale.forLanguageTag. "en", "und" and "la" map to Locale.US, and
        // "zh" and "zh-CN" both map to Locale.CHINESE.
        this.locale = when (code) {
            "af" -> Locale.forLanguageTag(code)
            "fa" -> Locale.forLanguageTag(code)
            "ne" -> Locale.forLanguageTag(code)
            "mn" -> Locale.forLanguageTag(code)
            "lo" -> Locale.forLanguageTag(code)
            "is" -> Locale.forLanguageTag(code)
            "mk" -> Locale.forLanguageTag(code)
            "mt" -> Locale.forLanguageTag(code)
            "sl" -> Locale.forLanguageTag(code)
            "uz" -> Locale.forLanguageTag(code)
            "zu" -> Locale.forLanguageTag(code)
            "en", "und", "la" -> Locale.US
            "ko" -> Locale.KOREAN
            "ja" -> Locale.JAPANESE
            "zh", "zh-CN" -> Locale.CHINESE
            "de" -> Locale.GERMAN
            "es" -> Locale.forLanguageTag(code)
            "fr" -> Locale.FRENCH
            "it" -> Locale.ITALIAN
            "pt" -> Locale.forLanguageTag(code)
            "hi" -> Locale.forLanguageTag(code)
            "ta" -> Locale.forLanguageTag(code)
            "mr" -> Locale.forLanguageTag(code)
            "gu" -> Locale.forLanguageTag(code)
            "ur" -> Locale.forLanguageTag(code)
            "uk" -> Locale.forLanguageTag(code)
            "th" -> Locale.forLanguageTag(code)
            "tr" -> Locale.forLanguageTag(code)
            "ru" -> Locale.forLanguageTag(code)
            "bn" -> Locale.forLanguageTag(code)
            "ms" -> Locale.forLanguageTag(code)
            "so" -> Locale.forLanguageTag(code)
            "ar" -> Locale.forLanguageTag(code)
            else -> Locale.forLanguageTag(code)
        }

        // Codes missing from this table get the placeholder name "Desired Language", even though
        // they still get a locale from the table above.
        this.languageName = when (code) {
            "en", "und" -> "English"
            "de" -> "German"
            "zh", "zh-CN" -> "Chinese"
            "fr" -> "French"
            "es" -> "Spanish"
            "af" -> "Afrikaan"
            "it" -> "Italian"
            "pt" -> "Portuguese"
            "ar" -> "Arabic"
            "hi" -> "Hindi"
            "ta" -> "Tamil"
            "mr" -> "Marathi"
            "gu" -> "Gujarati"
            "ru" -> "Russian"
            "ja" -> "Japanese"
            "ko" -> "Korean"
            "mn" -> "Mongolian"
            "ur" -> "Urdu"
            "uk" -> "Ukrainian"
            "th" -> "Thai"
            "tr" -> "Turkish"
            "bn" -> "Bangali"
            "ms" -> "Malay"
            "fa" -> "Persian"
            "ne" -> "Nepali"
            "lo" -> "Lao"
            "is" -> "Icelandic"
            "mk" -> "Macedonian"
            "mt" -> "Maltese"
            "sl" -> "Slovenian"
            "so" -> "Somali"
            "uz" -> "Uzbek"
            "zu" -> "Zulu"
            else -> "Desired Language"
        }

        Log.d("languageCheck", "languageManuallySelected: $isAutoSpeak")
        Log.d("languageCheck", "speakLangAdapter.isInitialized: ${this::speakLangAdapter.isInitialized}")
        // In auto-speak mode the detected code only becomes the default while the adapter has no
        // selection (adapterPos == -1), so a language the user picked in the adapter is not
        // overwritten. Before the adapter is initialised, the code is applied as in manual mode.
        if (isAutoSpeak && this::speakLangAdapter.isInitialized) {
            Log.d("languageCheck", "speakLangAdapter.adapterPos: ${speakLangAdapter.adapterPos}")
            if (speakLangAdapter.adapterPos == -1) {
                // The "und" code falls back to "en", and "zh" is widened to "zh-CN", so the stored
                // code matches the "zh-CN" branch of the locale and name tables above.
                languageCode2 = if (code == "und") "en" else code
                if (languageCode2 == "zh") languageCode2 = "zh-CN"

                defaultLanguage = languageCode2
            }
        } else {
            languageCode2 = if (code == "und") "en" else code
            if (languageCode2 == "zh") languageCode2 = "zh-CN"

            defaultLanguage = languageCode2
        }
        // Runs after every call, whether or not languageCode2 was changed above.
        updateSelectedVoice(5)
    }

}
