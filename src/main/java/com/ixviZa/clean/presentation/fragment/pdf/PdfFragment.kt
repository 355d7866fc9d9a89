package com.ixviZa.clean.presentation.fragment.pdf

import aa.PageRestore
import analytics.AnalyticsLogger
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.background.AudioUseCase
import app.background.ChatUseCase
import app.background.LanguageUseCase
import app.background.RefreshOnResumeCoroutine
import app.background.RefreshOnStartCoroutine
import app.background.ReleaseDocumentCoroutine
import app.background.ReleaseOnPauseCoroutine
import app.background.ReleaseOnStopCoroutine
import app.background.TtsUseCase
import app.navigation2.AppSettings
import app.image.ImageCallback
import app.navigation2.AppUtils
import app.ocr.saveThumbnail
import app.ocr.writeThumbnail
import app.pdf.actions.PdfActions
import app.pdf.actions.PdfClickAction
import app.pdf2.FileListViewModel
import app.tts.LocaleVoices
import app.tts.VoiceCatalog
import com.artifex.editor.DocumentListener
import com.artifex.editor.DocumentView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixviZa.R
import com.ixviZa.clean.presentation.activity.ChatActivity
import com.ixviZa.clean.presentation.activity.PdfActivity
import common.NoteInterface
import common.NoteState
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPdfBinding
import document.DocumentHolder
import java.io.File
import java.security.MessageDigest
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toolsheet.ToolsSheetBinding

/**
 * The reader: shows the PDF that InitializePdfFragment opened, one page at a time, from the page
 * last read. Its bar and sheets run through PdfClickAction: search, bookmarks, the tools sheet
 * (copy, export or share the page's text) and the menu sheet (bookmark list, brightness, night
 * light and the reading settings); the page number opens a go-to-page dialog. The speak button reads
 * the page aloud (the reader's view model, TtsUseCase) in a player bar: the sentence read, rewind,
 * play/pause, forward, the voice and speed sheets, and a locator back to the page being read.
 * "Ask AI" opens the chat over the PDF.
 */
@AndroidEntryPoint
class PdfFragment : Hilt_PdfFragment(), PdfActions {

    var binding: FragmentPdfBinding? = null
    var documentView: DocumentView? = null

    val chatUseCase = lazy { ViewModelProvider(requireActivity())[ChatUseCase::class.java] }
    private val languageViewModel = lazy { ViewModelProvider(requireActivity())[LanguageUseCase::class.java] }
    private val readerViewModel = lazy { ViewModelProvider(requireActivity())[TtsUseCase::class.java] }
    private val pdfViewModel = lazy { ViewModelProvider(requireActivity())[AudioUseCase::class.java] }
    private val fileListViewModel = lazy { ViewModelProvider(this)[FileListViewModel::class.java] }
    val handler = lazy { Handler(Looper.getMainLooper()) }

    var translationDialog: BottomSheetDialog? = null
    var menuDialog: BottomSheetDialog? = null
    var speedDialog: BottomSheetDialog? = null
    var voiceDialog: BottomSheetDialog? = null
    var toolsDialog: BottomSheetDialog? = null
    var customTranslationDialog: BottomSheetDialog? = null
    var unlockTimeDialog: Dialog? = null
    var unlockLanguageDialog: Dialog? = null
    var voiceUnlockDialog: Dialog? = null
    var toolsShown = false

    /** Pages (from 0) of this PDF that are bookmarked. */
    val bookmarks = ArrayList<Int>()
    private var pdfId: Int? = null
    private var fileHash = ""
    private var thumbnailPath = ""
    private var note: DocumentView.Note? = null

    fun languageSettings(): LanguageUseCase = languageViewModel.value
    fun languageUseCase(): LanguageUseCase = languageViewModel.value
    fun readerState(): TtsUseCase = readerViewModel.value

    /** The document's part of this screen's lifecycle (app/background's refresh and release coroutines). */
    private val document = object : DocumentHolder {
        override fun refresh() = refreshDocument()
        override fun release() = saveProgress()
        override fun close() = closeDocument()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pdfBinding = PdfClickAction(this, 26).invoke() as FragmentPdfBinding
        binding = pdfBinding
        return pdfBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pdfBinding = binding ?: return
        val path = pdfViewModel.value.path ?: requireActivity().intent.data?.path ?: return
        readerState().filePath = path
        documentView = pdfBinding.documentView
        pdfBinding.pdfFileName.text = File(path).name
        AppSettings.setDebouncedClickListener(pdfBinding.pdfBack, 400L, PdfClickAction(this, 0))
        AppSettings.setDebouncedClickListener(pdfBinding.pdfSearchButton, 400L, PdfClickAction(this, 2))
        AppSettings.setDebouncedClickListener(pdfBinding.searchBackward, 400L, PdfClickAction(this, 3))
        AppSettings.setDebouncedClickListener(pdfBinding.searchForward, 400L, PdfClickAction(this, 4))
        AppSettings.setDebouncedClickListener(pdfBinding.pdfMenuButton, 400L, PdfClickAction(this, 12))
        AppSettings.setDebouncedClickListener(pdfBinding.pdfBookmarkButton, 400L, PdfClickAction(this, 14))
        AppSettings.setDebouncedClickListener(pdfBinding.pdfToolsButton, 400L, PdfClickAction(this, 16))
        AppSettings.setDebouncedClickListener(pdfBinding.noteDelete, 400L, PdfClickAction(this, 17))
        AppSettings.setDebouncedClickListener(pdfBinding.noteCancel, 400L, PdfClickAction(this, 18))
        AppSettings.setDebouncedClickListener(pdfBinding.ttsRewind, 400L, PdfClickAction(this, 1))
        AppSettings.setDebouncedClickListener(pdfBinding.ttsMinimize, 400L, PdfClickAction(this, 5))
        AppSettings.setDebouncedClickListener(pdfBinding.ttsLocatorDown, 400L, PdfClickAction(this, 6))
        AppSettings.setDebouncedClickListener(pdfBinding.ttsLocatorUp, 400L, PdfClickAction(this, 7))
        AppSettings.setDebouncedClickListener(pdfBinding.ttsPlayPause, 400L, PdfClickAction(this, 8))
        AppSettings.setDebouncedClickListener(pdfBinding.ttsForward, 400L, PdfClickAction(this, 9))
        AppSettings.setDebouncedClickListener(pdfBinding.ttsVoice, 400L, PdfClickAction(this, 11))
        AppSettings.setDebouncedClickListener(pdfBinding.ttsSpeed, 400L, PdfClickAction(this, 13))
        AppSettings.setDebouncedClickListener(pdfBinding.pdfSpeakButton, 400L) { startSpeaking() }
        AppSettings.setDebouncedClickListener(pdfBinding.pdfAskAiButton, 400L, PdfClickAction(this, 15))
        pdfBinding.ttsStop.setOnClickListener { stopSpeaking() }
        observeSpeech()
        pdfBinding.searchClose.setOnClickListener { closeSearch() }
        pdfBinding.pageNumber.setOnClickListener { showGoToPageDialog() }
        pdfBinding.noteSave.setOnClickListener { saveNote() }
        pdfBinding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) PdfClickAction(this, 4).invoke()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        applyBlueLight(chatUseCase.value.preferences.getBoolean("blueLight", false))
        if (brightness >= 0) applyBrightness(brightness)

        pdfBinding.documentView.setDocumentListener(object : DocumentListener {
            override fun onPageLoaded(pagesLoaded: Int) {
                showPageNumber()
                val tts = readerState()
                tts.pageCount = pdfBinding.documentView.pageCount
                tts.pageText = { documentView?.getWholePageText(it + 1) }
                tts.pdfActions = this@PdfFragment
            }
            override fun onDocCompleted() = keepThumbnail()
            override fun onPasswordRequired() = pdfBinding.documentView.providePassword(pdfViewModel.value.password ?: "")
            override fun onViewChanged(scale: Float, scrollX: Int, scrollY: Int, selectionRect: Rect?) {}
        })
        pdfBinding.documentView.setPageChangeListener { _ ->
            showPageNumber()
            showBookmarkState()
            showLocator()
        }
        // A note the user starts on the page (a long press) opens the note sheet.
        pdfBinding.documentView.setNoteListener { added ->
            note = added
            AppSettings.noteInterface = NoteInterface { added.delete() }
            AppSettings.subscriptionState = NoteState.NEW
            pdfBinding.noteEdit.setText(added.text)
            pdfBinding.noteLayout.visibility = View.VISIBLE
        }
        // The page last read comes from the PdfDetail table, keyed by the file's allFiles id.
        viewLifecycleOwner.lifecycleScope.launch {
            val id = readerState().getFileIDAgainstFilePathUseCase.getOrAddFileId(path)
            pdfId = id
            readerState().pdfId = id
            fileHash = withContext(Dispatchers.IO) { md5(File(path)) }
            bookmarks.clear()
            bookmarks.addAll(fileListViewModel.value.bookmarkPages(path))
            val page = chatUseCase.value.lastReadPage(id)
            pdfBinding.documentView.start(Uri.fromFile(File(path)), page, false)
        }
    }

    override fun onStart() {
        super.onStart()
        launchFor(RefreshOnStartCoroutine(document, null))
    }

    override fun onResume() {
        super.onResume()
        launchFor(RefreshOnResumeCoroutine(document, null))
    }

    override fun onPause() {
        launchFor(ReleaseOnPauseCoroutine(document, null))
        super.onPause()
    }

    override fun onStop() {
        launchFor(ReleaseOnStopCoroutine(document, null))
        super.onStop()
    }

    override fun onDestroyView() {
        launchFor(ReleaseDocumentCoroutine(document, null))
        super.onDestroyView()
    }

    @Suppress("UNCHECKED_CAST")
    private fun launchFor(block: Any) {
        lifecycleScope.launch(AppSettings.fragmentLoadScope, block = block as suspend CoroutineScope.() -> Unit)
    }

    /** Shows a page picked in the bookmark list, and the bookmarks as they are now. */
    private fun refreshDocument() {
        val page = PageRestore.pendingPage
        if (page != -1) {
            PageRestore.pendingPage = -1
            documentView?.goToPage(page)
        }
        val path = readerState().filePath ?: return
        val owner = AppUtils.viewLifecycleOwnerOrNull(this) ?: return
        owner.lifecycleScope.launch {
            val pages = fileListViewModel.value.bookmarkPages(path)
            bookmarks.clear()
            bookmarks.addAll(pages)
            showBookmarkState()
        }
    }

    /** Stores the page shown as the page last read. */
    private fun saveProgress() {
        val view = documentView ?: return
        val id = pdfId ?: return
        val pages = view.pageCount
        if (pages == 0) return
        val viewModel = chatUseCase.value
        val page = view.pageNumber - 1
        val hash = fileHash
        val thumbnail = thumbnailPath
        AppSettings.appScope.launch(AppSettings.fragmentLoadScope) { viewModel.saveProgress(id, hash, pages, page, thumbnail) }
    }

    private fun closeDocument() {
        saveProgress()
        listOf(menuDialog, toolsDialog, translationDialog, speedDialog, voiceDialog, customTranslationDialog).forEach { it?.dismiss() }
        handler.value.removeCallbacksAndMessages(null)
        if (readerState().pdfActions === this) readerState().pdfActions = null
        documentView = null
        binding = null
    }

    private fun showPageNumber() {
        val view = documentView ?: return
        binding?.pageNumber?.text = getString(R.string.reader_page_of, view.pageNumber, view.pageCount)
    }

    private fun showBookmarkState() {
        val page = (documentView ?: return).pageNumber - 1
        binding?.pdfBookmarkButton?.isSelected = bookmarks.contains(page)
    }

    /** Asks a page number (1 to the page count) and shows that page; another number is refused. */
    fun showGoToPageDialog() {
        val view = documentView ?: return
        val count = view.pageCount
        if (count == 0) return
        val content = layoutInflater.inflate(R.layout.dialouge_gotopage, null)
        val field = content.findViewById<EditText>(R.id.etPageNum)
        content.findViewById<TextView>(R.id.diaTitle).text = getString(R.string.reader_go_to_page, count)
        val dialog = AlertDialog.Builder(requireContext()).setView(content).create()
        content.findViewById<View>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        content.findViewById<View>(R.id.find).setOnClickListener {
            val number = field.text.toString().toIntOrNull()
            if (number == null || number < 1 || number > count) {
                field.error = getString(R.string.reader_go_to_page, count)
            } else {
                view.goToPage(number - 1)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /** Opens the search bar with this text. */
    fun search(text: String) {
        val pdfBinding = binding ?: return
        pdfBinding.searchLayout.visibility = View.VISIBLE
        pdfBinding.pdfSearchButton.isSelected = true
        pdfBinding.searchEdit.setText(text)
        pdfBinding.searchEdit.requestFocus()
    }

    fun closeSearch() {
        val pdfBinding = binding ?: return
        pdfBinding.searchLayout.visibility = View.GONE
        pdfBinding.pdfSearchButton.isSelected = false
        documentView?.cancelSearch()
        activity?.let { AppUtils.hideKeyboard(it) }
    }

    /** The bar's back: closes the search bar when it is open, else leaves the reader. */
    fun goBack() {
        if (binding?.searchLayout?.visibility == View.VISIBLE) closeSearch() else close()
    }

    fun close() {
        (activity as? PdfActivity)?.leave()
    }

    /** Bookmarks the page shown, or removes its bookmark. */
    fun addBookmark() {
        val view = documentView ?: return
        if (view.pageCount == 0) return
        val page = view.pageNumber - 1
        val path = readerState().filePath ?: return
        val viewModel = fileListViewModel.value
        if (bookmarks.contains(page)) {
            bookmarks.remove(page)
            AppUtils.showToast(this, getString(R.string.reader_bookmark_removed, page + 1))
            AppSettings.appScope.launch(AppSettings.fragmentLoadScope) { viewModel.removeBookmarkPage(path, page) }
        } else {
            bookmarks.add(page)
            AppUtils.showToast(this, getString(R.string.reader_bookmark_added, page + 1))
            AppSettings.appScope.launch(AppSettings.fragmentLoadScope) { viewModel.saveBookmarkPage(path, page) {} }
        }
        showBookmarkState()
    }

    /** The text of the page shown. */
    fun pageText(): String {
        val view = documentView ?: return ""
        return view.getWholePageText(view.pageNumber)
    }

    fun copyText(text: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(binding?.pdfFileName?.text, text))
        AppUtils.showToast(this, getString(R.string.reader_copied))
    }

    /** Exports the text to "<name> page <n>.txt" in the app's documents folder. */
    fun processText(text: String) {
        val context = requireContext()
        val folder = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: context.filesDir
        val name = File(readerState().filePath ?: "document").nameWithoutExtension
        val file = File(folder, "$name page ${documentView?.pageNumber ?: 1}.txt")
        file.writeText(text)
        AppUtils.showToast(this, getString(R.string.reader_exported, file.path))
    }

    /** Shares the text with the app the user picks. */
    fun sendText(text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            .putExtra(Intent.EXTRA_SUBJECT, binding?.pdfFileName?.text?.toString())
        startActivity(Intent.createChooser(send, getString(R.string.reader_share_page)))
    }

    fun applyBlueLight(on: Boolean) {
        binding?.blueLightLayout?.visibility = if (on) View.VISIBLE else View.GONE
    }

    /** The reader's brightness, 0 to 100; -1 while the system's is used. */
    var brightness: Int
        get() = chatUseCase.value.preferences.getInt("readerBrightness", -1)
        set(value) {
            chatUseCase.value.preferences.putInt("readerBrightness", value)
            applyBrightness(value)
        }

    private fun applyBrightness(value: Int) {
        val window = activity?.window ?: return
        window.attributes = window.attributes.apply { screenBrightness = max(value, 1) / 100f }
    }

    fun setBrightnessVisible(visible: Boolean) {
        binding?.brightnessLayout?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) binding?.brightnessSeekBar?.progress = max(brightness, 0)
    }

    // Before a sheet shows: it covers the keyboard and the brightness bar.
    fun loadSheetData() {
        activity?.let { AppUtils.hideKeyboard(it) }
    }

    fun refreshSheet() = setBrightnessVisible(false)

    private fun saveNote() {
        val pdfBinding = binding ?: return
        note?.text = pdfBinding.noteEdit.text.toString()
        clearNoteState()
        documentView?.setNoteModeOff()
    }

    /** Closes the note sheet; no note is being written any more. */
    fun clearNoteState() {
        note = null
        AppSettings.noteInterface = null
        AppSettings.subscriptionState = null
        binding?.noteLayout?.visibility = View.GONE
        binding?.noteEdit?.text?.clear()
        activity?.let { AppUtils.hideKeyboard(it) }
    }

    /** Keeps a picture of the first page shown in filesDir/thumbnails, for the file lists. */
    private fun keepThumbnail() {
        val view = documentView ?: return
        val name = File(readerState().filePath ?: return).nameWithoutExtension
        viewLifecycleOwner.lifecycleScope.launch {
            saveThumbnail(requireContext(), name, object : ImageCallback {
                override fun ExtractPageRequest(file: File) {
                    thumbnailPath = file.path
                    if (file.exists() || view.width == 0 || view.height == 0) return
                    val bitmap = Bitmap.createBitmap(view.width / 4, view.height / 4, Bitmap.Config.ARGB_8888)
                    Canvas(bitmap).apply { scale(0.25f, 0.25f) }.let { view.draw(it) }
                    AppSettings.appScope.launch(AppSettings.fragmentLoadScope) {
                        writeThumbnail(view.context, name, bitmap) {}
                    }
                }

                override fun FragmentComponentBuilderEntryPoint() {}
            })
        }
    }

    // Reading aloud: the player bar's buttons run through PdfClickAction (1 rewind, 5 minimise, 6 and
    // 7 the locator, 8 play/pause, 9 forward, 11 voices, 13 speed), on the reader's view model.
    var job: Job? = null
    var voiceJob: Job? = null
    val isPlaying: Boolean get() = readerState().isPlaying
    var ttsMinimized = false
    /** A sentence has been read, so the menu's "last spoken place" can lead to its page. */
    val isLocationMode: Boolean get() = readerState().spokenPage.value != null
    private var lastSpokenPage = -1

    override val fragment get() = this

    /** The sentences of the page being read are ready. */
    override fun onTextExtracted() = updateTtsControls()

    private fun observeSpeech() {
        val tts = readerState()
        val owner = viewLifecycleOwner
        tts.speaking.observe(owner) { binding?.ttsPlayPause?.setText(if (it == true) R.string.speak_pause else R.string.speak_play) }
        tts.loading.observe(owner) { binding?.ttsLoading?.visibility = if (it == true) View.VISIBLE else View.GONE }
        tts.spokenText.observe(owner) { showSpokenText() }
        tts.spokenPage.observe(owner) { followReading(it) }
        tts.message.observe(owner) { text ->
            if (text != null) {
                AppUtils.showToast(this, getString(text))
                tts.message.value = null
            }
        }
        if (tts.isPlaying || tts.spokenText.value != null) showPlayer(true)
    }

    /** The speak button: reads the page shown from its first sentence, with the player bar. */
    fun startSpeaking() {
        val view = documentView ?: return
        if (view.pageCount == 0) return
        context?.let { AnalyticsLogger.logEvent(it, "pdf_btn_start_speaking") }
        readerState().speak(view.pageNumber - 1)
        showPlayer(true)
    }

    fun stopSpeaking() {
        readerState().stop()
        showPlayer(false)
    }

    private fun showPlayer(shown: Boolean) {
        val pdfBinding = binding ?: return
        pdfBinding.ttsLayout.visibility = if (shown) View.VISIBLE else View.GONE
        pdfBinding.pdfSpeakButton.visibility = if (shown) View.GONE else View.VISIBLE
        updateTtsControls()
    }

    /** Pauses, resumes, or starts reading at the page shown. */
    fun togglePlayPause() {
        val view = documentView ?: return
        if (view.pageCount == 0) return
        readerState().togglePlayPause(view.pageNumber - 1)
        showPlayer(true)
    }

    suspend fun rewindSpeech() = readerState().rewind()

    fun skipForward() = readerState().skipForward()

    /** Shows the player bar whole, or only its main buttons (minimised). */
    fun updateTtsControls() {
        val pdfBinding = binding ?: return
        pdfBinding.ttsMinimize.setText(if (ttsMinimized) R.string.speak_maximize else R.string.speak_minimize)
        pdfBinding.ttsOptions.visibility = if (ttsMinimized) View.GONE else View.VISIBLE
        pdfBinding.ttsSpeed.text = getString(R.string.speak_speed, readerState().playbackSpeed.toString())
        showSpokenText()
        showLocator()
    }

    /** The sentence being read, highlighted above the buttons while "HighlightText" is on. */
    private fun showSpokenText() {
        val pdfBinding = binding ?: return
        val text = readerState().spokenText.value
        val shown = text != null && !ttsMinimized && languageSettings().preferences.getBoolean("HighlightText", true)
        pdfBinding.ttsSpokenText.text = text
        pdfBinding.ttsSpokenText.visibility = if (shown) View.VISIBLE else View.GONE
    }

    /** While another page is shown, the locator leads to the page being read: up to an earlier one, down to a later one. */
    private fun showLocator() {
        val pdfBinding = binding ?: return
        val shown = (documentView ?: return).pageNumber - 1
        val spoken = readerState().spokenPage.value ?: shown
        pdfBinding.ttsLocatorUp.visibility = if (spoken < shown) View.VISIBLE else View.GONE
        pdfBinding.ttsLocatorDown.visibility = if (spoken > shown) View.VISIBLE else View.GONE
        pdfBinding.ttsLocatorUp.text = getString(R.string.speak_locator_up, spoken + 1)
        pdfBinding.ttsLocatorDown.text = getString(R.string.speak_locator_down, spoken + 1)
    }

    /** Reading went on to the next page while the one before was shown: the next one is shown. */
    private fun followReading(page: Int?) {
        val view = documentView ?: return
        if (page != null && page == lastSpokenPage + 1 && view.pageNumber - 1 == lastSpokenPage) view.goToPage(page)
        lastSpokenPage = page ?: -1
        showLocator()
    }

    fun moveLocator() {
        documentView?.goToPage(readerState().spokenPage.value ?: return)
    }

    suspend fun scrollToLastSpokenLocation() = moveLocator()

    fun onTextSettingsChanged() = readerState().onTextSettingsChanged()

    /** The voice sheet: the catalogue's languages, and the voices of the one chosen, at first the one being read. */
    suspend fun openVoiceSheet() {
        val context = context ?: return
        if (voiceDialog != null) return
        val tts = readerState()
        val content = LayoutInflater.from(context).inflate(R.layout.voice_sheet, null)
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        voiceDialog = dialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setContentView(content)
        dialog.setOnDismissListener { voiceDialog = null }
        content.findViewById<View>(R.id.voiceClose).setOnClickListener { dialog.dismiss() }
        val languages = content.findViewById<GridLayout>(R.id.voiceLanguages)
        val voices = content.findViewById<LinearLayout>(R.id.voiceList)
        fun showVoices(locale: LocaleVoices) {
            for (i in 0 until languages.childCount) languages.getChildAt(i).isSelected = VoiceCatalog.locales[i] === locale
            content.findViewById<TextView>(R.id.voiceListTitle).text = getString(R.string.speak_voice_title, locale.code)
            voices.removeAllViews()
            locale.resources.forEachIndexed { index, voice ->
                val row = LinearLayout(context).apply {
                    setBackgroundResource(R.drawable.speak_choice)
                    isSelected = index == locale.selectedVoice
                    setOnClickListener {
                        tts.selectVoice(locale.code, index)
                        dialog.dismiss()
                    }
                }
                row.addView(sheetText(context, voice.speakerName), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                row.addView(sheetText(context, getString(R.string.speak_voice_detail, voice.countryName, voice.gender)))
                voices.addView(row)
            }
        }
        VoiceCatalog.locales.forEach { locale ->
            languages.addView(sheetText(context, locale.code).apply {
                setBackgroundResource(R.drawable.speak_choice)
                setOnClickListener { showVoices(locale) }
            })
        }
        val reading = tts.textContents.getOrNull(tts.index)?.let { tts.voiceSelector.selectVoice(it, tts.language) }
        showVoices(VoiceCatalog.locales.firstOrNull { reading in it.resources } ?: VoiceCatalog.locales.first { it.code == "en" })
        loadSheetData()
        refreshSheet()
        if (AppUtils.isFragmentActive(this)) dialog.show()
    }

    /** The speed sheet: the speeds the audio can play at; the one chosen plays from now on. */
    suspend fun openSpeedSheet() {
        val context = context ?: return
        val tts = readerState()
        val content = LayoutInflater.from(context).inflate(R.layout.speed_sheet, null)
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        speedDialog = dialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setContentView(content)
        dialog.setOnDismissListener { speedDialog = null }
        content.findViewById<View>(R.id.speedClose).setOnClickListener { dialog.dismiss() }
        val speeds = content.findViewById<LinearLayout>(R.id.speedList)
        for (speed in listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)) {
            speeds.addView(sheetText(context, getString(R.string.speak_speed, speed.toString())).apply {
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.speak_choice)
                isSelected = speed == tts.playbackSpeed
                setOnClickListener {
                    tts.setSpeed(speed)
                    updateTtsControls()
                    dialog.dismiss()
                }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        loadSheetData()
        refreshSheet()
        if (AppUtils.isFragmentActive(this)) dialog.show()
    }

    private fun sheetText(context: Context, text: String) = TextView(context).apply {
        this.text = text
        val padding = (6 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        gravity = Gravity.CENTER_VERTICAL
        isSingleLine = true
        setTextColor(context.getColor(R.color.reader_sheet_text))
    }

    /** "Ask AI": the chat screen opens over this PDF. */
    fun askAi() {
        val path = readerState().filePath ?: return
        startActivity(Intent(requireContext(), ChatActivity::class.java).putExtra("filePath", path))
    }

    // The premium screen is another part of the app; these are the members PdfClickAction calls for it.
    fun openPremium() {}
    fun setPremiumShown(shown: Boolean) {}

    companion object {
        /** Shows in the tools sheet whether the page shown is bookmarked. */
        @JvmStatic
        fun bindToolsSheet(host: PdfFragment, sheet: ToolsSheetBinding) {
            val page = (host.documentView?.pageNumber ?: 1) - 1
            val marked = host.bookmarks.contains(page)
            sheet.bookMarkText.setText(if (marked) R.string.reader_remove_bookmark else R.string.reader_add_bookmark)
            sheet.bookMarkIcon.isSelected = marked
            sheet.close.setOnClickListener { dismissToolsSheet(host) }
        }

        @JvmStatic
        fun dismissMenuSheet(host: PdfFragment) {
            host.menuDialog?.dismiss()
            host.menuDialog = null
        }

        @JvmStatic
        fun dismissToolsSheet(host: PdfFragment) {
            host.toolsDialog?.dismiss()
            host.toolsDialog = null
        }

        @JvmStatic
        fun dismissUnlockTimeDialog(host: PdfFragment) {
            host.unlockTimeDialog?.dismiss()
            host.unlockTimeDialog = null
        }

        @JvmStatic
        fun dismissUnlockLanguageDialog(host: PdfFragment) {
            host.unlockLanguageDialog?.dismiss()
            host.unlockLanguageDialog = null
        }

        @JvmStatic
        fun dismissVoiceUnlockDialog(host: PdfFragment) {
            host.voiceUnlockDialog?.dismiss()
            host.voiceUnlockDialog = null
        }

        private fun md5(file: File): String =
            MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
    }
}
