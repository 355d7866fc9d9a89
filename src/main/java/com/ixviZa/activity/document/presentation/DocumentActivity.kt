/*
 * Holds one opened document for reading, searching, bookmarking, saving and reading aloud.
 * openDocument resolves the intent's Uri to a file path, opens it with MuPDF, asks for a password
 * when one is needed and otherwise calls createUI, which sets the layout, wires the document view
 * and binds the toolbar. Reading aloud is a chain: startSpeaking gets the page text (directly,
 * from the text layer or by OCR), identifies its language and translates it if needed; speakText
 * then splits it into sentences, queueTexts stores them in SpeechQueue and pendingQueue, each
 * sentence is sent to the speech service, and startSpeakingOnResponse plays the audio that comes
 * back through the one mediaPlayer. State is shared through many mutable fields, process-wide
 * holders (SpeechQueue under four aliases, AppState, LoadingDialogHolder, ProgressDialogHelper,
 * FetchingDataDialog) and the player. resetState or closeSpeakDialog must run before a new reading
 * starts, to clear queues, jobs and posted callbacks.
 */
package com.ixviZa.activity.document.presentation

import P5.PasswordDialogButtonListener
import Z5.FetchingDialogKeyListener
import Z5.FetchingDialogDismissListener
import Z5.PasswordOkListener
import Z5.DocumentDeferredAction
import Z5.FileErrorCloseListener
import Z5.BookmarkPagesLoad
import aa.SharePref
import adapter.SpeakLangAdapter
import adapters.PageAdapter
import adapters.PanelAdapter
import adapters.TextAdapter
import admedia.AdMediaType as NativeAdType
import ads.AdController
import ads.AdHelper
import ads.NativeAdLoader
import analytics.AnalyticsLogger
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.db.entity.BookmarkPageEntry as DbBookMark
import app.document.speak.AudioFocusListener
import app.navigation2.AppSettings
import app.navigation2.AppSettings.setDebouncedClickListener as setOnClickTimeout
import app.navigation2.AppSettings.setVisible
import app.navigation2.AppSettings.setVisible as beVisibleIf
import app.navigation2.AppUtils
import app.pdf2.FileListViewModel as BookmarkViewModel
import app.settings.ObserverAdapter
import app.tts.VoiceCatalog
import base.ApiCountDown
import base.PreparedListener
import bindingclicks.BindingClickListener
import bindings.AlertDialogLoadingSpeakingBinding
import clicks.SimpleClickListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.artifex.editor.DocumentView
import com.artifex.editor.Utilities
import com.artifex.mupdf.fitz.Document
import com.artifex.mupdfdemo.NewFileUtils
import com.artifex.solib.ConfigOptions
import com.artifex.solib.MuPDFDoc
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.ixviZa.MyApplication
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import com.ixviZa.retrofit.CommonApi
import com.ixviZa.retrofit.RetrofitServiceForApi
import com.ixviZa.retrofit.ServiceHosts
import com.ixviZa.retrofit.chatPdf.ChatPDFRetrofitClient
import com.ixviZa.retrofit.tts.PdfTextModel
import com.ixviZa.retrofit.tts.TTsResponse
import android.media.AudioFocusRequest
import config.AdConfig as AppConfig
import app.data.AllFileStore as DocumentRepository
import data.PopItemRepository
import databinding.ActivityDocumentBinding
import databinding.BannerBinding
import databinding.ControlsBinding
import databinding.DialogSpeakBinding
import databinding.EditorPanelBinding
import databinding.LayoutFileErrorBinding
import databinding.MainLayoutBinding
import databinding.PdfLoaderBinding
import databinding.ActivityDocumentBinding as ReaderBinding
import databinding.SavePdfDialogBinding
import databinding.SettingsLayoutBinding
import dialogbinding.PasswordDialogViewBinding
import dialogs.FetchingSummaryWithProgressDialog
import dialogs.LoadingDialog
import dialogs.ProgressDialogHelper
import dialogs.SpeakDialog
import document.DocumentLoader
import document.PageInfo
import speech.SpeechQueue as ReadingProgress
import document.ThumbnailCache
import app.pdf2.FileListViewModel as DatabaseViewModel
import documentui.DocumentListener
import documentui.DocumentRunnable
import documentui.LazyFactory
import documentui.LazyProvider
import documentui.SleepCountDownTimer
import entities.PopItem
import events.SpeakEvents
import app.text.CleanTextUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.jsoup.Jsoup
import java.io.File
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaType
import java.security.MessageDigest
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layouts.BuyOrWatchAdBinding
import layouts.DialogPermissionAllowBinding
import layouts.ProgressDialogBinding
import listener.DocumentLoadListener
import loader.FetchingDataDialog
import loader.LoadingDialogHolder
import models.SpeakingItem
import nativeads.MaxNativeAdHelper
import network.ApiClient
import ocr.OcrProcessor
import app.ocr.OcrResultHandler
import app.ocr.TextRecognizerHolder
import com.google.mlkit.vision.common.InputImage
import ocr.PdfTextExtractor
import speech.SpeechQueue as ReadingQueue
import ocr.TextScript
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import panels.PanelDialog
import permission.PermissionDialogBinding
import reader.ActivityCallback
import reader.AppLaunchTask
import reader.DelayedRunnable
import reader.DocumentHelper
import reader.DocumentViewModel
import reader.HideTask
import reader.OpenDocumentTask
import reader.PageTracker
import reader.PlaybackTask
import reader.PremiumCountDownTimer
import reader.RestoreDocumentTask
import reader.SimpleAction
import reader.SpeakTextAction
import reader.SpeakerAction
import reader.StartupTask
import reader.ThemeUpdateTask
import reader.TtsRequestTask
import rewarded.RewardedDialogHolder
import settings.AppState
import aa.SharePref as ReaderPreferences
import sheets.AccuracySheetBinding
import speech.HighlightClickState
import speech.PageCache
import tts.TtsManager as SpeechEngine
import speech.SpeechQueue
import speech.SpeechQueue as SpeechSession
import app.db.queries.VoiceSelector as VoiceManager
import app.cache.CacheManager as CacheStore
import tasks.BackgroundTasks
import tools.ToolRepository
import ui.DocumentAction
import ui.DocumentClickListener
import ui.DocumentCoroutineContext
import ui.DocumentPageListener
import ui.SearchClickListener
import ui.SearchTextWatcher
import ui.SpeakAction
import utils.bannerAdIdAdMob
import utils.bannerAdsEnabledNav
import utils.bannerHighlightDialogAdsEnabled
import utils.bannerHighlightDialogAdsEnabledNav
import utils.canShowRating
import utils.closeKeyboard
import utils.isAdsEnabled
import utils.isSelectionMode
import utils.openKeyboard
import app.background.TtsUseCase as TtsHelper


/**
 * Also a SensorEventListener: accelerometer readings drive the tilt-brightness feature through
 * onSensorChanged. createUI and onResume register the listener and onPause unregisters it.
 */
class DocumentActivity : Hilt_DocumentActivity(), SensorEventListener {
    companion object {
        @JvmField
        val DEFAULT_FLAG = 0

        /**
         * Shows msg for 1500 ms. Anchoring the snackbar to the player layout, which is also its
         * parent view, places it above that layout instead of at the bottom edge of the screen.
         */
        @JvmStatic
        fun showSnackbar(
            documentActivity: DocumentActivity,
            msg: String
        ) {
            val snackbar = Snackbar.make(documentActivity.binding.playerLayout, msg, 1500)
            snackbar.anchorView = documentActivity.binding.playerLayout
            snackbar.show()
        }

        /**
         * Locale.US keeps the decimal separator a dot whatever the device locale, e.g. 1.5f gives
         * "1.50x". Any formatting failure yields an empty string.
         */
        @JvmStatic
        fun formatZoom(zoom: Float): String {
            return try {
                "${String.format(Locale.US, "%.2f", zoom)}x"
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Only asks the player to prepare asynchronously; playback itself starts later, in the
         * prepared listener that setMediaPlayerListeners attaches. A data source must already be
         * set, and playAudio sets it just before calling this.
         */
        @JvmStatic
        fun startPlayback(documentActivity: DocumentActivity) {
            Log.i(
                "speak_play_pause_tag",
                "startSpeakingOnResponse: 1"
            )
            // prepareAsync returns at once, so the speed change below is attempted before
            // preparation ends.
            documentActivity.mediaPlayer.prepareAsync()
            try {
                // The speed is set on the player's current playback params. A player that rejects
                // the change in its current state throws, and the exception is ignored, leaving
                // the speed as it was.
                documentActivity.mediaPlayer.playbackParams =
                    documentActivity.mediaPlayer.playbackParams.setSpeed(
                        documentActivity.playbackSpeed
                    )
            } catch (_: Exception) {
            }
            Log.i(
                "speak_play_pause_tag",
                "startSpeakingOnResponse: 2"
            )
        }

        /**
         * Called when a speech response arrives; s only appears in the log. While the speak dialog
         * is open it sends the next queued sentence, so requests stay one ahead of playback, and
         * it starts playing only for the first response of a reading.
         */
        @JvmStatic
        fun onResultFetched(documentActivity: DocumentActivity, s: Int) {
            Log.d(
                "downloadCheck",
                "afterResultFetched Called: $s"
            )

            val highlightDialog = documentActivity.highlightDialog
            if (highlightDialog != null && highlightDialog.isShowing) {
                // Each response asks for exactly one more sentence, so pendingQueue empties one
                // item per response.
                val isEmptyQ = documentActivity.pendingQueue.isEmpty()

                if (isEmptyQ.not()) {
                    val poll = documentActivity.pendingQueue.poll()
                    if (poll != null) {
                        documentActivity.requestSpeech(poll)
                    }
                }
                Log.d(
                    "downloadCheck",
                    "afterResultFetched !isMediaPlayerReleased: ${documentActivity.isMediaPlayerReleased.not()}"
                )
                Log.d(
                    "downloadCheck",
                    "afterResultFetched !!isMediaPlayerPlaying(): ${
                        documentActivity.isMediaPlayerPlaying().not()
                    }"
                )
                Log.d(
                    "downloadCheck",
                    "afterResultFetched canMarkSpeaking ${documentActivity.canMarkSpeaking}"
                )
                Log.d("downloadCheck", "afterResultFetched onlyOneTime ${documentActivity.onlyOneTime}")
                Log.d(
                    "downloadCheck",
                    "totalCallsUnderProgress: ${documentActivity.totalCallsUnderProgress}"
                )
                // Playback starts here only for the first response of a reading. onlyOneTime is
                // cleared at once and is set true again only by prepareForSpeech; the player must
                // also be unreleased, idle and allowed to mark speaking.
                if (
                    documentActivity.isMediaPlayerReleased.not() && documentActivity.isMediaPlayerPlaying()
                        .not() && documentActivity.canMarkSpeaking && documentActivity.onlyOneTime
                ) {
                    documentActivity.onlyOneTime = false
                    Log.i(
                        "speak_play_pause_tag",
                        "startSpeakingOnResponse: firsttime"
                    )
                    // startSpeaking(2) goes straight to startSpeakingOnResponse, which plays the
                    // item at SpeechQueue.currentIndex.
                    documentActivity.startSpeaking(2)
                }
            }
        }

        /**
         * Fills extractedText for the page shown, then calls function0, either synchronously or
         * from a coroutine, depending on AppState.extractionMode. Mode 1 uses the view's
         * whole-page text, 2 the text extractor, 3 OCR, and 4 the extractor with OCR as the
         * fallback. Any other mode, or a missing document view, never calls function0.
         */
        @JvmStatic
        fun extractPageText(documentActivity: DocumentActivity, function0: Function0<Unit>) {
            // Plain-text and shared-text sources have no page, so the highlighted text is read as
            // it is. textSource 1 then makes queueTexts skip the highlight lists.
            if (documentActivity.isPlainTextSource || documentActivity.isSharedTextSource) {
                documentActivity.extractedText =
                    documentActivity.highlightedText
                // Drops control characters (below a space, and DEL)
                documentActivity.extractedText =
                    documentActivity.extractedText
                        .filter { it.code >= 32 && it.code != 127 }
                AppState.textSource = 1
                function0.invoke()
                Log.d(
                    "testingExtractTextAA",
                    "0: ${documentActivity.extractedText}"
                )
            } else {
                val view = documentActivity.documentView
                if (view != null) {
                    val pageNumber = view.pageNumber
                    val extractionMode = AppState.extractionMode
                    if (extractionMode == 1) {
                        documentActivity.extractedText =
                            (documentActivity.documentView?.getWholePageText(pageNumber)).toString()
                                .replace('\n', ' ').trim()
                        documentActivity.extractedText =
                            documentActivity.extractedText
                                .filter { it.code >= 32 && it.code != 127 }
                        Log.d(
                            "testingExtractTextAA",
                            "1: ${documentActivity.extractedText}"
                        )
                        function0.invoke()
                    } else {
                        val pdfTextExtractor = documentActivity.pdfTextExtractor
                        if (extractionMode == 2) {
                            documentActivity.extractedText =
                                pdfTextExtractor.extractText(pageNumber)
                            Log.d(
                                "testingExtractTextAA",
                                "2: ${documentActivity.extractedText}"
                            )
                            function0.invoke()
                        } else {
                            val coroutineContext = documentActivity.coroutineContext
                            if (extractionMode == 3) {
                                // The callback saves the recognized text and continues the chain.
                                // startSpeaking wraps its next steps in runOnUiThread, so the
                                // thread this callback runs on does not matter there.
                                val onExtracted = { text: String ->
                                    documentActivity.extractedText = text
                                    Log.d(
                                        "testingExtractTextAA",
                                        "3: ${documentActivity.extractedText}"
                                    )
                                    function0.invoke()
                                }
                                // OCR runs on the IO dispatcher under lifecycleScope, so it is
                                // cancelled with the activity. coroutineContext drops any failure
                                // inside it.
                                documentActivity.lifecycleScope.launch(Dispatchers.IO + coroutineContext) {
                                    documentActivity.recognizePageText(pageNumber, onExtracted)
                                }
                            } else if (extractionMode == 4) {
                                documentActivity.extractedText = pdfTextExtractor.extractText(pageNumber)
                                // Mode 4 falls back to OCR only when the extractor returns nothing
                                // readable for the page.
                                if (!documentActivity.extractedText.isNullOrBlank() &&
                                    documentActivity.extractedText.isNotEmpty()
                                ) {
                                    Log.d(
                                        "testingExtractTextAA",
                                        "4A: ${documentActivity.extractedText}"
                                    )
                                    function0.invoke()
                                } else {
                                    val onExtracted = { text: String ->
                                        documentActivity.extractedText = text
                                        Log.d(
                                            "testingExtractTextAA",
                                            "4B: ${documentActivity.extractedText}"
                                        )
                                        function0.invoke()
                                    }
                                    documentActivity.lifecycleScope.launch(Dispatchers.IO + coroutineContext) {
                                        documentActivity.recognizePageText(pageNumber, onExtracted)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Checks whether the page has a text layer before extraction. If it does, the language is
         * identified only for the log, and function0 runs on success and on failure alike. If it
         * does not (a scanned page), the script is set to Latin and OCR mode 3 with textSource 2
         * is set before function0 runs; nothing here sets those values back for later pages.
         * Without a document view, function0 never runs.
         */
        @JvmStatic
        fun checkLanguageForOcr(
            documentActivity: DocumentActivity, function0: Function0<Unit>
        ) {
            Log.d(
                "FUNCTION_CALLED",
                "languageCheckForOCR: "
            )
            val view = documentActivity.documentView
            if (view != null) {
                val pageNumber = view.pageNumber
                val text: String =
                    documentActivity.pdfTextExtractor.extractText(pageNumber)
                if (text.isNotEmpty() && text.isBlank().not()) {
                    val languageIdentifier = LanguageIdentification.getClient()
                    Log.d(
                        "languageCheck",
                        "languageCheckForOCR: $text"
                    )
                    languageIdentifier.identifyLanguage(text)
                        .addOnSuccessListener {
                            Log.d(
                                "languageCheck",
                                "languageCheckForOCR:A $it"
                            )
                            function0.invoke()
                        }.addOnFailureListener {
                            Log.d(
                                "languageCheck",
                                "languageCheckForOCR: onFail"
                            )
                            function0.invoke()
                        }

                } else {
                    Log.i(
                        "languageCheck",
                        "General Language: EMPTY Text"
                    )
                    // The Latin script picks the Latin recognizer in recognizePageText.
                    documentActivity.textScript = TextScript.LATIN
                    AppState.extractionMode = 3
                    AppState.textSource = 2
                    Log.d(
                        "languageCheck",
                        "languageCheckForOCR:A ${documentActivity.textScript}"
                    )
                    Log.d(
                        "languageCheck",
                        "languageCheckForOCR:A ${AppState.extractionMode}"
                    )
                    function0.invoke()
                }
            }
        }

        /**
         * Stores text as the reading text, shows it as the subtitle and hands it to
         * speakText(text, onQueued), which queues the sentences and asks for the first one. The
         * play icon changes first, and isCreated is cleared (onBackPressed sets it back to true).
         */
        @JvmStatic
        fun setSpeakText(
            documentActivity: DocumentActivity,
            text: String,
            function0: Function0<Unit>
        ) {
            documentActivity.setPlayPauseIcon(R.drawable.document_single)
            documentActivity.isCreated = false
            documentActivity.extractedText = text
            if (!documentActivity.isPlainTextSource) {
                documentActivity.isSharedTextSource
            }
            documentActivity.speakDialogBinding?.subtitleText?.text = text
            documentActivity.speakText(documentActivity.extractedText) {
                function0.invoke()
            }
        }

        /**
         * Translates speakTxt into selectedLanguage through the public mobile translation page,
         * then calls function0, whether it succeeds or fails. When pendingText occurs in speakTxt,
         * only the text after it is sent: with speakTxt "Intro. Body" and pendingText "Intro.",
         * "Body" is sent. An empty pendingText matches at index 0, so the whole trimmed text is
         * sent.
         */
        @JvmStatic
        fun translateSpeech(
            documentActivity: DocumentActivity,
            selectedLanguage: String,
            speakTxt: String,
            function0: () -> Unit
        ) {
            Log.d("FUNCTION_CALLED", "getSpeakTranslation: "
            )
            Log.i(
                "arewqrqwrqwrer",
                "before: $speakTxt\n\n"
            )

            // The loading message shows for the whole request; fetchTranslation replaces or closes
            // it when the request ends.
            documentActivity.showLoadingMessage(documentActivity.getString(R.string.translating), false)
            documentActivity.isTranslating = true
            val indexOfTag = speakTxt.indexOf(documentActivity.pendingText)
            val extractedAfterTag = if (indexOfTag != -1) {
                speakTxt.substring(indexOfTag + documentActivity.pendingText.length).trim()
            } else {
                ""
            }
            val textToTranslate = if (extractedAfterTag != "") extractedAfterTag else speakTxt
            Log.d(
                "arewqrqwrqwrer",
                "sent -------------------------->\n" +
                        "before translate: $textToTranslate\n" +
                        "code: $selectedLanguage"
            )
            // Characters that would break the query string are replaced. "%" and "&" become words
            // and quotes become spaces, so "5% & more" turns into "5 percent  and  more".
            val txtSubString2 =
                textToTranslate
                    .replace("%", " percent")
                    .replace("&", " and ")
                    .replace('"', ' ')
            // A '#' would start a URL fragment and cut the query short, so each one becomes a
            // space.
            var txtSubString = if (txtSubString2.contains('#')) {
                txtSubString2.trim().replace("#", " ")
            } else {
                txtSubString2.trim()
            }
            // sl=auto lets the page find the source language; tl is the target code, in the form
            // applyLanguage produces, e.g. "zh-CN".
            val trlLink = "https://translate.google.com/m?hl=en&sl=auto&tl=$selectedLanguage&ie=UTF-8&prev=_m&q=$txtSubString"
            val connManager =
                documentActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNet = connManager.activeNetwork

            // A network with a Wi-Fi, cellular or ethernet transport is required. Otherwise the
            // network error is shown and function0 still runs, so the caller's chain goes on with
            // the untranslated text.
            if (activeNet != null) {
                val network = connManager.getNetworkCapabilities(activeNet)
                if (network != null &&
                    (network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            network.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                ) {
                    // The job is kept in translateJob so it can be cancelled. It runs on the
                    // activity's IO scope.
                    documentActivity.translateJob = documentActivity.coroutineScope.launch {
                        // fetchTranslation does the blocking page load on this IO coroutine and
                        // moves to the main thread only to apply the result.
                        documentActivity.fetchTranslation(trlLink, txtSubString, selectedLanguage, function0)
                    }
                } else {
                    documentActivity.showLoadingMessage(documentActivity.getString(R.string.network_error), false)
                    function0.invoke()
                }
            } else {
                documentActivity.showLoadingMessage(documentActivity.getString(R.string.network_error), false)
                function0.invoke()
            }
        }

        /**
         * Ends a wait. It cancels the sleep timer, shows the content again, puts back the last
         * subtitle when nothing is prepared or queued, stops the player and clears the shared
         * progress dialog. None of the view steps run once the activity is finishing or destroyed.
         */
        @JvmStatic
        fun hideLoadingState(activity: DocumentActivity) {
            activity.countDownTimer?.cancel()
            if (activity.isActivityAlive()) {
                activity.binding.contentLayout.visibility = View.VISIBLE
                // The last text goes back into the subtitle only when no prepared audio and no
                // queued sentence exist and a last text is present.
                if (!activity.isMediaPrepared && activity.pendingQueue.size == 0 && activity.currentReadText()) {
                    activity.lastPlayedText()
                }
                activity.countDownTimer = null
                // Removes the delayed player swap posted by setMediaPlayerResource, so it cannot
                // replace mediaPlayer after this stop.
                activity.hideRunnable?.let { activity.uiHandler.removeCallbacks(it) }
                activity.stopPlayback()
                if (activity.currentReadText()) {
                    activity.setLoaderVisibility(View.GONE)
                }
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        // ProgressDialogHelper.dialog is process-wide. It is dismissed and set to
                        // null so the next showFetchingAudioDialog builds a fresh dialog.
                        // Dismissing a dialog whose window is already gone throws
                        // IllegalArgumentException, and that exception is ignored.
                        if (ProgressDialogHelper.dialog?.isShowing == true) {
                            ProgressDialogHelper.dialog?.dismiss()
                            ProgressDialogHelper.dialog = null
                        }
                    }
                } catch (_: IllegalArgumentException) {
                }
                AppConfig.isSplash = false
            }
        }

        /**
         * Shows or hides the saving dialog built by savingPdfDialog; both calls do nothing while
         * exitDialog2 is still null. Only the hide path checks whether the activity is alive.
         */
        @JvmStatic
        fun setSavingDialogVisible(activity: DocumentActivity, visible: Boolean) {
            Log.d("FUNCTION_CALLED", "setSavingPdfDialog: ")
            if (visible) {
                activity.exitDialog2?.show()
            } else if (activity.isActivityAlive()) {
                activity.exitDialog2?.dismiss()
            }
        }

        /**
         * Opens the document once per activity instance. It resolves pdfUri to a file path and
         * opens the file with MuPDF, then asks for a password, builds the UI, or shows the
         * file-error layout when nothing usable opened. When a document is already set, it goes
         * straight to the page-count check.
         */
        @JvmStatic
        fun openDocument(pdfUri: Uri?, activity: DocumentActivity) {

            if (activity.document == null) {

                if (pdfUri != null) {

                    try {

                        Log.i("Fdsfkjlewrewr", "core: ${activity.fileUri}")

                        // getPath is tried first. getFilePathForN is the fallback, both when
                        // getPath returns null and when it throws; if the fallback also fails,
                        // filePath stays null.
                        activity.filePath = NewFileUtils.getPath(activity, pdfUri)

                        if (activity.filePath == null) {
                            try {
                                activity.filePath = NewFileUtils.getFilePathForN(activity, pdfUri)
                            } catch (_: Exception) {}
                        }

                        Log.i("Fdsfkjlewrewr", "path: ${activity.filePath}")

                    } catch (e: Exception) {

                        try {

                            activity.filePath = NewFileUtils.getFilePathForN(activity, pdfUri)

                        } catch (_: Exception) {}

                        Log.i("Fdsfkjlewrewr", "catch: ${activity.filePath}")
                    }


                }

                if (activity.filePath != null) {
                    // File.length() is 0 for an empty or missing file, so such a file is never
                    // opened and ends in the error layout below.
                    if (File(activity.filePath!!).length() > 0) {
                        Log.d("FUNCTION_CALLED", "openFile: ")
                        activity.docName = File(activity.filePath!!).name
                        // Native link errors and OutOfMemoryError are caught alongside exceptions,
                        // so a library that failed to load or a file too large to open ends in the
                        // error layout instead of a crash.
                        activity.document = try {
                            MuPDFDoc.openFile(activity.filePath)
                        } catch (e: Exception) {
                            Log.i("Fdsfkjlewrewr", "Exception: ${e.message}")
                            null
                        } catch (e: UnsatisfiedLinkError) {
                            Log.i("Fdsfkjlewrewr", "UnsatisfiedLinkError: ${e.message}")
                            null
                        } catch (e: OutOfMemoryError) {
                            Log.i("Fdsfkjlewrewr", "OutOfMemoryError: ${e.message}")
                            null
                        }
                        // openedFileCount rises only when this path differs from the one already
                        // counted.
                        if (activity.document != null && activity.countedPath != activity.filePath) {
                            AppSettings.openedFileCount++
                            activity.countedPath = activity.filePath
                        }
                        // A password-protected document returns here, before the page-count check
                        // and before createUI; the dialog's OK and cancel listeners take over from
                        // this point.
                        if ((activity.document != null) && activity.document!!.needsPassword()) {
                            Log.d("FUNCTION_CALLED", "requestPassword: ")
                            val builder = AlertDialog.Builder(activity, R.style.CustomAlertDialog)
                            val inflater = activity.layoutInflater
                            val dialogView = inflater.inflate(R.layout.password_dialog_view, null)
                            builder.setView(dialogView)
                            val dialog = builder.create()
                            // The dialog cannot be cancelled, so the only ways out are its OK and
                            // cancel buttons, which get their listeners below.
                            dialog.setCancelable(false)
                            val dialogBinding = PasswordDialogViewBinding.bind((dialogView as ConstraintLayout))
                            dialog.show()
                            dialogBinding.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                            // The transformation method masks the typed characters. The
                            // iconShowPass2 listener (mode 2) receives the binding so it can
                            // change the field.
                            dialogBinding.etPassword.transformationMethod =
                                PasswordTransformationMethod()
                            dialogBinding.etPassword.requestFocus()
                            AppUtils.showKeyboard(dialogBinding.etPassword)
                            dialogBinding.cancel.setOnClickListener(
                                PasswordDialogButtonListener(
                                    1,
                                    activity,
                                    dialog
                                )
                            )
                            dialogBinding.ok.setOnClickListener(
                                PasswordOkListener(
                                    activity,
                                    dialogBinding,
                                    dialog,
                                    1
                                )
                            )
                            dialogBinding.iconShowPass2.setOnClickListener(
                                PasswordDialogButtonListener(
                                    2,
                                    activity,
                                    dialogBinding
                                )
                            )
                            // The dialog was shown just above, so the first branch is the usual
                            // one. The else branch runs only when show() did not make the dialog
                            // visible.
                            if (dialog.isShowing) {
                                dialog.setCanceledOnTouchOutside(false)
                            } else {
                                dialog.setCanceledOnTouchOutside(true)
                                AppUtils.hideKeyboard(activity)
                            }
                            return
                        } else {
                            activity.createUI()
                        }
                    }
                }
                Log.i("Fdsfkjlewrewr", "createUI: ${activity.filePath}")

            }

            Log.i("Fdsfkjlewrewr", "countPages: ${activity.fileUri}")

            if (activity.document != null) {
                // A document with no pages is treated as unreadable and dropped, so it takes the
                // error path.
                if (activity.document!!.countPages() == 0) {
                    activity.document = null
                }
            }

            Log.i("Fdsfkjlewrewr", "done: ${activity.document}")

            if (activity.document == null) {


                AppConfig.isSplash = true

                Log.i("issplash", "isspalsh value is: true ")

                // The error layout replaces the whole content view. Its button's listener (mode 8)
                // takes over, and nothing else in this method runs for a failed file.
                activity.setContentView((activity.speakingLazy.value as LayoutFileErrorBinding).rootLayout)

                if (activity.docName != null) {
                    (activity.speakingLazy.value as LayoutFileErrorBinding).fileNameText.text = activity.docName
                }
                (activity.speakingLazy.value as LayoutFileErrorBinding).actionButton.setOnClickListener(
                    FileErrorCloseListener(
                        activity,
                        8
                    )
                )

            } else {
                // isPaused starts out true, so the first successful open resolves the background
                // attribute and loads the bookmarked pages on IO once; the flag is then cleared.
                // onResume checks the same flag.
                if (activity.isPaused) {
                    activity.theme?.resolveAttribute(
                        R.attr.bgColor,
                        activity.typedValue,
                        true
                    )
                    CoroutineScope(Dispatchers.IO.plus(activity.extraContext)).launch(
                        block = BookmarkPagesLoad(
                            activity,
                            null
                        )
                    )
                    activity.isPaused = false
                }
                // The dictionary client is created only for a document that opened, and audio
                // focus is requested for reading aloud.
                activity.retrofitService = CommonApi.extractDictionary()

                activity.requestAudioFocus()

            }

        }

        /**
         * Shows the shared audio-progress dialog, or updates it, with progressPercentage and
         * checkTime. It returns early while the speak loading dialog or the premium dialog
         * (appCompatDelegate) is showing, so the dialogs never stack.
         */
        @JvmStatic
        fun showFetchingAudioDialog(
            activity: DocumentActivity,
            progressPercentage: Long,
            checkTime: Long
        ) {

            // The API countdown is cancelled on every call, even when no dialog ends up shown.
            activity.countDownTimer2?.cancel()
            activity.countDownTimer2 = null


            if (activity.loadingDialog?.isShowing == true) return
            if (activity.appCompatDelegate?.isShowing == true) return

            val dismissed = DocumentDeferredAction(activity, 3)


            var dialog: View? = null
            try {
                Log.d("fetchingAudio", "Called")
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (ProgressDialogHelper.dialog == null) {
                        ProgressDialogHelper.dialog = Dialog(activity)
                    }
                    // A dialog already on screen only gets the new numbers. Window features,
                    // layout and listeners are set on the first show, because requestWindowFeature
                    // must come before setContentView.
                    if (ProgressDialogHelper.dialog?.isShowing == true) {
                        //update values
                        ProgressDialogHelper.updateProgress(progressPercentage, checkTime)
                    } else {
                        ProgressDialogHelper.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        ProgressDialogHelper.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        ProgressDialogHelper.dialog?.window?.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        ProgressDialogHelper.dialog?.setCancelable(false) // Prevent dismissal
                        ProgressDialogHelper.dialog?.setContentView(R.layout.progress_dialog) // Set custom layout

                        ProgressDialogHelper.dialog?.show()

                        //update values
                        ProgressDialogHelper.updateProgress(progressPercentage, checkTime)

                        // The key listener and the iv_cancel click both run the same deferred
                        // action (mode 3) built above.
                        ProgressDialogHelper.dialog?.setOnKeyListener(FetchingDialogKeyListener(dismissed, 1))


                        dialog = ProgressDialogHelper.dialog?.findViewById<ImageView>(R.id.iv_cancel)
                        Log.d("fetchingAudio", dialog.toString())
                        dialog?.setOnClickListener(Ba.CancelIconListener(dismissed, 26))

                        // Any failure while building or showing the dialog is dropped by the catch
                        // below, and no progress is shown.
                        ProgressDialogHelper.dialog?.setOnDismissListener(FetchingDialogDismissListener(3))
                    }
                }
            } catch (e: Exception) {
            }

        }

        /**
         * Builds the full-screen speak dialog on first use and shows it, then binds its controls
         * again on every call. The dialog and its binding live in fields, so later calls reuse
         * them; onDestroy clears both.
         */
        @JvmStatic
        fun showHighlightDialog(activity: DocumentActivity) {
            if (!activity.isActivityAlive()) return
            // Posts the 5-second DelayedRunnable (mode 0), replacing any retry task that is
            // pending.
            activity.scheduleScrollTask()
            activity.highlightRects.clear()
            Log.d("FUNCTION_CALLED", "showHighlightDialogue: ")
            // The binding is inflated once. The dialog is built from it once and keeps the same
            // root view afterwards.
            if (activity.speakDialogBinding == null) {
                val inflater = activity.layoutInflater
                val viewBinding = DialogSpeakBinding.inflate(inflater)
                activity.speakDialogBinding = viewBinding
            }
            if (activity.highlightDialog == null) {
                activity.highlightDialog = Dialog(activity)
                activity.highlightDialog?.setCancelable(false)

                activity.speakDialogBinding?.root?.let { activity.highlightDialog?.setContentView(it) }

                activity.highlightDialog?.window?.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
                activity.highlightDialog?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                activity.loadImageResource(R.drawable.splash_back)
                activity.speakDialogBinding?.titleText?.text = activity.docName
                activity.updateSelectedVoice(6)

                activity.removeHighlightViews()

                // Back-key releases are consumed, so the back key cannot close the dialog; it
                // closes only through its close button.
                activity.highlightDialog?.setOnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        return@setOnKeyListener true // Prevent dismissal
                    }
                    false
                }
            }
            // The dialog is shown only when no audio is prepared. If the player is already
            // playing, this call stops playback instead of showing the dialog, so the speak button
            // works as a toggle.
            if (!activity.isMediaPrepared) {
                val isSpeaking = activity.shouldStopPlayback()
                if (isSpeaking) {
                    activity.stopPlayback()

                } else {
                    try {
                        AppConfig.isSplash = true
                        Log.i("issplash", "isspalsh value is: true ")
                        if (!activity.isFinishing) {
                            activity.highlightDialog?.show()
                        }
                    } catch (e: Exception) {
                        Log.d("highLightDialog", "Exception: ${e.message}")
                    }
                }

            }
            // The empty listeners replace any set on this reused dialog before.
            activity.highlightDialog?.setOnDismissListener {
            }
            activity.highlightDialog?.setOnCancelListener {
            }
            activity.speakDialogBinding?.closeButton?.setOnClickListener {
                activity.handleCloseButtonClick()
            }
            // Only the position where the finger lifts is used to pick an OCR block. Returning
            // true consumes the whole gesture.
            activity.speakDialogBinding?.ocrImage?.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) activity.onOcrImageTapped(event.x.toInt(), event.y.toInt())
                true
            }

            // Each voice button shows a toast and does nothing while a speech request is pending.
            // The two icons are debounced at 400 ms; the third layout has a plain click listener.
            activity.speakDialogBinding?.firstVoiceIcon?.let { leftIcon ->
                AppSettings.setDebouncedClickListener(leftIcon, 400L) {
                    if (!activity.isSpeakRequested) {
                        // changeVoice(6, n) picks voice n of the reading language, capped at the
                        // last one, and restarts reading with it.
                        activity.changeVoice(6, 0)
                    } else {
                        activity.showToast("Please wait for current process...")
                    }
                }
            }

            activity.speakDialogBinding?.secondVoiceIcon?.let { rightIcon ->
                AppSettings.setDebouncedClickListener(rightIcon, 400L) {
                    if (!activity.isSpeakRequested) {
                        activity.changeVoice(6, 1)
                    } else {
                        activity.showToast("Please wait for current process...")
                    }
                }
            }

            activity.speakDialogBinding?.thirdVoiceLayout?.setOnClickListener {
                if (!activity.isSpeakRequested) {
                    activity.changeVoice(6, 2)
                } else {
                    activity.showToast("Please wait for current process...")
                }
            }

            activity.hideShowViews(true)
            // The panel and the action text get debounced listeners with empty bodies, which only
            // take up the taps.
            activity.speakDialogBinding?.panelLayout?.let { panel ->
                AppSettings.setDebouncedClickListener(panel, 1000L) {

                }
            }
            activity.speakDialogBinding?.actionText?.let { authorView ->
                AppSettings.setDebouncedClickListener(authorView, 400L) {
                }
            }

            // Opening the options builds optionsSheet on first use. From then on isDialogMode is
            // true in onPause and onResume.
            activity.speakDialogBinding?.optionsLayout?.let { optionsView ->
                AppSettings.setDebouncedClickListener(optionsView, 400L) {
                    (activity.optionsSheet.value as PanelDialog).show()
                }
            }
        }

        init {

            // The engine's stand-in (see README, Stand-ins) has no native part to load.
            try {
                // Runs once, when the companion class is initialized, before any instance opens a
                // document. A missing native library is only logged; the UnsatisfiedLinkError
                // catch in openDocument then handles the failed open.
                System.loadLibrary("mupdf_java")
            } catch (e: UnsatisfiedLinkError) {
                Log.i("DocumentActivity", "mupdf_java: ${e.message}")
            }
        }
    }

    var progressDialog: Dialog? = null
    var isAutoScrollEnabled: Boolean = false
    var exitDialog: AlertDialog? = null
    var isTimerRunning: Boolean = false
    var isSaving: Boolean = false
    var ttsResponse: TTsResponse? = null
    var isPremium: Boolean = false
    var isInterrupted: Boolean = false
    var isLoadedOnce = false
    var isFullScreen = false
    var isPlainTextSource = false
    var docName: String? = null
    var isSharedTextSource = false
    var lastShakeTime: Long = 0L
    var lastAcceleration: Float = 0f
    /**
     * The engine's view of the open document. It is null until createUI runs, which is why the
     * page-based helpers check it first.
     */
    var documentView: DocumentView? = null
    var isTranslating = false
    var currentAcceleration: Float = 0f
    var isSpeaking = false
    var shakeCount: Int = 0
    /**
     * Set by openDocument and set back to null when the document has no pages; onDestroy destroys
     * it.
     */
    var document: Document? = null
    var sensorManager: SensorManager? = null
    var audioManager: AudioManager? = null
    /**
     * Together with onlyOneTime, allows the first playback in onResultFetched; prepareForSpeech
     * sets it to true.
     */
    var canMarkSpeaking = false
    var accelerometer: Sensor? = null
    var retryCount: Int = 0
    var isBookmarked = false
    /**
     * Checked before the first playback of a reading; prepareForSpeech sets it back to false.
     */
    var isMediaPlayerReleased = false
    var retrofitService: RetrofitServiceForApi? = null
    var speakJob: Job? = null
    var speechEngine: SpeechEngine? = null
    var alertDialog: AlertDialog? = null
    var summaryJob: Job? = null
    /**
     * The speak dialog shown while reading aloud. The companion helpers and speakDialog read it,
     * and onDestroy sets it to null.
     */
    var highlightDialog: Dialog? = null
    var ocrJob: Job? = null
    var speakDialogBinding: DialogSpeakBinding? = null
    var languageDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Sleep timer. hideLoadingState, closeSpeakDialog, resetState, onPause and onDestroy cancel
     * it.
     */
    var countDownTimer: SleepCountDownTimer? = null
    var speedDialog: androidx.appcompat.app.AlertDialog? = null
    var voiceDialog: androidx.appcompat.app.AlertDialog? = null
    var cacheStore: CacheStore? = null
    var pendingRunnable: DocumentRunnable? = null
    var isNightMode = false
    var pendingPage: Int? = null
    var preferences: ReaderPreferences? = null
    var isBackPressed = false
    var summaryText: String? = null
    var totalCallsUnderProgress: Int = 0
    var isFirstLaunch = false
    var isVoiceChanged = false
    var ttsHelper: TtsHelper? = null
    var downloadJob: Job? = null
    var isHighlightDisabled: Boolean = false
    var loadingDialog: AlertDialog? = null
    var isEditing = false
    var selectedVoiceManager: VoiceManager? = null
    var currentPageIndex: Int = 0
    var totalPages: Int = 0
    var bannerAdView: AdView? = null
    var maxBanner: MaxAdView? = null
    var isAdLoaded = false
    var maxAdView: MaxAdView? = null
    var rectangleAdView: AdView? = null
    var isActivityResumed = false
    var ratingDialog: AlertDialog? = null
    var isDownloading = false

    val ocrProcessor = OcrProcessor()
    /**
     * True until the first response of a reading starts playback.
     */
    var onlyOneTime = true
    val bookmarkViewModel: BookmarkViewModel by viewModels()
    /**
     * The page extractor shared by the extraction modes; createUI gives it the opened document.
     * Its start and end pages begin at 1.
     */
    val pdfTextExtractor: PdfTextExtractor = PdfTextExtractor().apply {
        CoroutineExceptionHandler { _, _ -> }
        startPage = 1
        endPage = 1
    }
    /**
     * The same FileListViewModel class as bookmarkViewModel under another alias. viewModels() with
     * the default key gives both fields the one instance this activity holds.
     */
    val dbViewModel: DatabaseViewModel by viewModels()
    /**
     * Dialogs and sheets built on first access by LazyFactory or LazyProvider, each picking what
     * to build from the number passed.
     */
    val pageLazy = lazy(LazyFactory(this, 27))
    val adLazy = lazy(LazyFactory(this, 28))
    val languageDialogLazy = lazy(LazyFactory(this, 29))
    val voiceDialogLazy = lazy(LazyProvider(this, 0))
    val speedDialogLazy = lazy(LazyProvider(this, 1))
    val timerDialogLazy = lazy(LazyProvider(this, 2))
    val summaryDialogLazy = lazy(LazyProvider(this, 3))
    val translateDialogLazy = lazy(LazyFactory(this, 7))

    val bookmarkDialogLazy = lazy(LazyFactory(this, 14))
    val renameDialogLazy = lazy(LazyFactory(this, 18))
    val ratingDialogLazy = lazy(LazyFactory(this, 24))
    var currentText: String? = ""
    val typedValue: TypedValue = TypedValue()
    var isReadyToSpeak: Boolean = true
    var isPaused = true
    var canSpeak = true
    var extractedText = ""
    var selectedText = ""
    /**
     * Sentences still to be sent to the speech service, in reading order. speakText takes the
     * first, and onResultFetched takes each next one.
     */
    val pendingQueue = LinkedList<String>()
    /**
     * Text read before a translation; translateSpeech sends only what follows it.
     */
    var pendingText = ""
    var playbackSpeed = 1f
    var pitch = 1.0f
    var volume = 1.0f
    var languageCode = "en"
    var textScript = TextScript.LATIN
    var docLang = ""
    /**
     * The one player for all speech. It is reset between sentences and released only in onDestroy;
     * setMediaPlayerResource can replace it with the view model's player.
     */
    var mediaPlayer = MediaPlayer()
    /**
     * The text a user selected to speak. extractPageText reads it for plain-text and shared-text
     * sources.
     */
    var highlightedText = ""
    val highlightedWords: ArrayList<Any> = arrayListOf()
    /**
     * An exception handler that drops failures. It is combined with the IO dispatcher so a failing
     * extraction or task does not crash the app.
     */
    val coroutineContext = CoroutineExceptionHandler { _, _ -> }
    val completionListener = DocumentListener(this, 0)
    val errorListener = DocumentListener(this, 1)
    var responseStartTime = System.currentTimeMillis()
    var timerStartTime = System.currentTimeMillis()
    /**
     * Audio path of the sentence last received, with its subtitles in currentPageText.
     * resumeSpeaking replays from these, and resetState, changeVoice and onResume clear them.
     */
    var currentSpokenPath = ""
    var currentPageText = ""

    /**
     * IO scope with a SupervisorJob, so one failed request does not cancel the others. It is not
     * tied to the lifecycle, so translateJob and queryJob are cancelled by hand in resetState,
     * resetPlaybackState and onResume.
     */
    val coroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Main-thread handler for the delayed tasks (hideRunnable, retryRunnable, hideTask). Every
     * reset removes them so none fires after a stop.
     */
    val uiHandler: Handler =
        Handler(Looper.getMainLooper())
    val voiceManager: VoiceManager =
        VoiceManager()

    var locale: Locale = Locale.US
    var languageName: String = "English"

    val languageCodesList: ArrayList<String> = arrayListOf()

    /**
     * Checked together by checkPermission below Android 11; from Android 11 all-files access is
     * checked instead.
     */
    val requiredPermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val highlightTexts: ArrayList<String> = arrayListOf()

    /**
     * Identifies one reading or chat session to the server. resetPlaybackState replaces it, and
     * translationRequest with it, with a new random id.
     */
    var sessionId: String =
        UUID.randomUUID().toString()
    var translationRequest: RequestBody? =
        sessionId.toRequestBody(MultipartBody.FORM)

    val updateRunnable = DocumentRunnable(this, 1)

    var isFirstPage = true
    var autoNextPage = true
    var keepScreenOn = true

    /**
     * Local path of the opened file. It is the key for the saved last page ("pages" + path) and
     * for bookmarks.
     */
    var filePath: String? = null
    // The file already counted in openedFileCount, kept across recreate() so a reopen counts once.
    var countedPath: String? = null
    var isResponseReceived = false
    var isMediaPrepared = false
    var fileUri: Uri? = null

    var isDocumentLoaded = false

    var documentRepository: DocumentRepository? = null
    var exitDialog2: AlertDialog? = null

    /**
     * speakingLazy is the same lazy; openDocument casts its value to LayoutFileErrorBinding for
     * the error layout.
     */
    val lazyInit: Lazy<Any> = lazy(DocumentDeferredAction(this, 2))

    val speakingLazy: Lazy<Any> = lazyInit
    lateinit var panelBinding : Lazy<Any>
    /**
     * The same lazy as summaryDialogLazy. getDataPrefs treats its value as a Dialog, and
     * getDocumentContent as the AppCompat alert dialog that shows the summary.
     */
    val dataPrefs: Lazy<Any> = summaryDialogLazy
    val extraContext: CoroutineExceptionHandler = AppSettings.exceptionHandler
    var extraText: String? = null
    lateinit var itemList: ArrayList<Any>

    // PDF / document state
    var isCancelled = false

    // Speech / highlighting state
    var isSpeakingActive: Boolean = false
    var isLoadingDone: Boolean = false
    var isSpeakRequested = false

    // Views / UI
    lateinit var fileLazy: Lazy<Any>
    lateinit var menuLazy: Lazy<Any>

    // Dialog / widgets
    var confirmDialog: AlertDialog? = null
    var permissionDialog: Dialog? = null

    // Helpers / classes

    private var loadJob: Job? = null

    /**
     * Editor capabilities handed to the document view. setConfigs turns them all on, and
     * unSetConfigs turns them off when the user leaves by back.
     */
    lateinit var mConfigOptions: ConfigOptions

    /**
     * Set up elsewhere; applyLanguage checks isInitialized before reading adapterPos.
     */
    lateinit var speakLangAdapter: SpeakLangAdapter

    private var sensor: Sensor? = null

    val settingsBinding = lazy { SettingsLayoutBinding.inflate(layoutInflater) }

    /**
     * Reading value in dismissSavingDialog builds this dialog if it was never used; it is then
     * simply not showing.
     */
    private val adLazy2 = lazy { LoadingDialog(this) }

    /**
     * Context in which createUI collects the document-load flow.
     */
    private val ioDispatcher = DocumentCoroutineContext()

    /**
     * Injected pop-up menu store. createUI seeds it with the default items when it is empty, so
     * injection must be done before createUI runs.
     */
    @Inject
    lateinit var repository: PopItemRepository

    /**
     * The page onPause saved under "pages" + filePath, read back in createUI.
     */
    var lastReadPage = 0

    var nativeAdShown = false
    var isNativeHidden = false
    var isAutoSpeak = false
    var bannerBinding: BannerBinding? = null
    var countDownTimer2: ApiCountDown? = null
    var hideRunnable: Runnable? = null
    var isGetContentCallInProgress = false
    var adView: AdView? = null

    /** The native ad's holder and container; the app-open manager drops them when this screen goes. */
    var adHolder: View? = null
    var adContainer: ViewGroup? = null
    var isCancelledByUser = false
    var isStopRequested: Boolean = false
    /**
     * Pages bookmarked on this screen, kept in step with the database by toggleBookmark.
     */
    val bookmarkPages = ArrayList<Int>()
    lateinit var pageAdapter: PageAdapter
    var isTempAdVisible = false

    private var isSearchReading = false
    private var isHighlightReading = false
    private var isLanguageSelected = false
    private var totalCallsForImplementation: Int = 0
    private var controlsBinding: ControlsBinding? = null
    private var premiumTimer: PremiumCountDownTimer? = null
    private var isSearchOn = false
    private var currentPlayIcon: Int? = null
    private var selectedVoiceName: String? = null
    private var bannerAdHelper: AdHelper? = null
    val binding: ActivityDocumentBinding by lazy { ActivityDocumentBinding.inflate(layoutInflater) }
    private val highlightClickState = HighlightClickState()
    val viewModel: DocumentViewModel by viewModels()
    /**
     * Inflates a second, separate instance of the same layout as binding, so its views are not the
     * ones on screen.
     */
    val readerBinding: ReaderBinding by lazy { ReaderBinding.inflate(layoutInflater) }
    private var isPlaying: Boolean = false
    private var detectedLanguage: String? = null
    private val listOfResponse = ArrayList<SpeakingItem>()
    private val documentHelper = DocumentHelper(this)
    /**
     * Posted 5 s after startSpeakingOnResponse finds no response yet; onPause, closeSpeakDialog
     * and resetState remove it.
     */
    private val hideTask = HideTask(this)
    private val adHelper = AdHelper(this)

    var textAdapter: TextAdapter? = null
    val speakingDialogLazy = lazy { SpeakDialog(this) }
    val sharePrefHelper: SharePref by lazy { SharePref(this) }
    val dialogLazy = lazy { EditorPanelBinding(this) }
    val chatLazy = lazy { PdfLoaderBinding(this) }
    val permissionLazy = lazy { MainLayoutBinding(this) }
    var subtitleJob: Job? = null
    var translateJob: Job? = null
    var queryJob: Job? = null
    var lastSubtitle: String? = null
    var isLoadingAd = false
    var isPageChanged = false
    var defaultLanguage: String? = null
    var cachedText: String? = null
    var isMediaPlaying=false
    var isCreated = false

    /**
     * Target language for speech set by applyLanguage ("und" becomes "en", "zh" becomes "zh-CN");
     * defaultLanguage takes the same value.
     */
    var languageCode2: String? = null

    var adPanel: PanelAdapter? = null
    var isAdVisibleFlag: Boolean = false
    var highlightAdPending = false
    /**
     * OCR recognizers plus, per page, the rendered bitmap and its text blocks, kept so a tap on
     * the picture can be mapped back to a block.
     */
    val highlightState = TextRecognizerHolder()

    var settingsDialog: androidx.appcompat.app.AlertDialog? = null
    var appCompatDelegate: androidx.appcompat.app.AlertDialog? = null
    var isRecreated = false
    var isLocked = false
    var adController: AdController? = null
    var isReset = true
    /**
     * Holds the stream and renderer opened by loadDocumentFromUri; onDestroy closes both.
     */
    val documentLoader = DocumentLoader()
    val optionsSheet: Lazy<Any> = lazy(LazyFactory(this, 10))
    /**
     * Aliases of the lazies above: voiceSheet and voiceDialogLazy are one object, so using either
     * builds the same dialog.
     */
    val voiceSheet: Lazy<Any> = voiceDialogLazy
    val speedSheet: Lazy<Any> = speedDialogLazy
    val languageSheet: Lazy<Any> = languageDialogLazy
    val timerSheet: Lazy<Any> = timerDialogLazy
    lateinit var shareSheet: Lazy<Any>
    var currentLanguage: String? = null
    val pageList = ArrayList<Any>()
    var pageResult: String? = null
    var pageInfo: PageInfo? = null
    var isFinishedReading = false
    var pendingSpeakText: String? = null
    lateinit var nativeAdController: AdController

    /**
     * Player position stored by pausePlayback just before the player is reset.
     */
    var savedPosition: Int = 0
    /**
     * Per-page texts, offsets and results; resetState clears all three and moves the page shown
     * back to position 0.
     */
    val pageCache = PageCache()
    var retryRunnable: DelayedRunnable? = null
    /**
     * Overlay views added to the speak dialog's root to mark the text being read;
     * removeHighlightViews takes them off.
     */
    val highlightRects = ArrayList<View>()
    var isNativeAdLoaded = false

    /**
     * Switches to voice voiceIndex of the reading language and starts reading again with it.
     * Everything queued, playing or requested for the old voice is dropped first.
     */
    fun changeVoice(index: Int, voiceIndex: Int) {
        Log.d("accentChanged", "changeVoice")
        // Update the voice in the model
        isSpeakRequested = true
        // The voice is picked among those of the language the text is read in.
        val languageIndex = findLanguageIndex(languageCode).takeIf { it != -1 } ?: findLanguageIndex("en")
        // voiceIndex is capped at the last voice of the language: index 2 for a language with two
        // voices picks voice 1. A code with no entry uses the "en" entry.
        VoiceCatalog.locales[languageIndex].selectedVoice = voiceIndex.coerceAtMost(VoiceCatalog.locales[languageIndex].resources.size - 1)
        cancelApiRequest(15)
        stopPlayback()
        mediaPlayer.reset()
        highlightedWords.clear()
        viewModel.clear()
        pendingQueue.clear()
        extractedText = ""
        highlightTexts.clear()
        currentSpokenPath = ""
        currentPageText = ""
        // PageTracker starts again from the page shown, so the new voice reads the current page
        // again.
        PageTracker.reset()

        documentView?.let {
            PageTracker.currentPage = it.pageNumber
        }

        Log.d("accentChanged", "changeVoice A")
        // resetState clears the queues, jobs and dialogs, then startPreparingLogic restarts
        // reading only while the speak dialog is open.
        resetState { startPreparingLogic() }
    }

    /**
     * Replays the sentence last received (currentSpokenPath) after a pause. It does so only when
     * there is one, nothing is active and subtitles exist; without internet it stops reading and
     * clears the speech data instead.
     */
    fun resumeSpeaking(i: Int) {
        Log.d("downloadCheck", "resumeSpeaking Called: $i")
        if (currentSpokenPath != "" && !isSpeakingActive && currentPageText != "") {
            if (AppUtils.isInternetAvailable(this)) {
                isResponseReceived = true
                // setDataSource only works on an idle player, so the player is reset before
                // startSpeaking gives it the path again.
                mediaPlayer.reset()
                startSpeaking(2, currentSpokenPath)
                Log.i("speak_play_pause_tag", "startSpeakingOnResponse: 4")
                Log.i("speak_play_pause_tag", "startSpeakingOnResponse: 5")
                Log.i("speak_play_pause_tag", "startSpeakingOnResponse: 6")
                isSpeaking = true
                Log.i("speak_play_pause_tag", "startSpeakingOnResponse: 7")
            } else {
                pauseSpeaking(4)
                clearSpeechData()
                val message = getString(R.string.transaction_problem)
                showMessage(message, false)
            }
        }

    }

    /**
     * Below Android 11 every permission in requiredPermissions must be granted; from Android 11
     * all-files access decides. The activity parameter only supplies the context.
     */
    fun checkPermission(activity: DocumentActivity): Boolean {
        Log.d("FUNCTION_CALLED", "checkPermission: ")
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requiredPermissions.all { permission -> // Check for all permissions
                ContextCompat.checkSelfPermission(
                    activity.applicationContext,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            }
        } else {
            Environment.isExternalStorageManager()
        }
    }

    /**
     * Asks whether to save changes before leaving. Both buttons set confirmDialog to null, so the
     * next call builds a new dialog with the binding just inflated.
     */
    fun showSavePdfDialog() {

        Log.d("FUNCTION_CALLED", "savePdfDialogue: ")
        val dialogBinding = SavePdfDialogBinding.inflate(layoutInflater)

        if (confirmDialog == null) {

            confirmDialog = android.app.AlertDialog.Builder(
                this@DocumentActivity,
                R.style.AlertDialogDimBehind
            ).setView(dialogBinding.root).create()

        }
        confirmDialog?.show()
        dialogBinding.settingResetCancel.setOnClickListener {
            // Cancel action
            confirmDialog?.dismiss()
            confirmDialog = null
        }
        dialogBinding.settingResetConfirm.setOnClickListener {

            // Confirm starts the save, which shows its own saving dialog, and closes this one.
            savePdfWithAnnotations()
            confirmDialog?.dismiss()
            confirmDialog = null
        }

    }

    /**
     * position only tells the log which caller cleared the text.
     */
    fun clearHighlightedText(position: Int) {
        Log.d("HighlightedText", "Clear: $position")
        highlightedText = ""
    }

    /**
     * Maps a level from 0 to 255 onto the window's brightness from 0.0 to 1.0; 128 gives about
     * 0.50. Only this window changes, not the system setting.
     */
    fun setScreenBrightness(brightness: Int) {
        Log.d("FUNCTION_CALLED", "screenBrightness: ")
        val lp = window.attributes
        lp.screenBrightness = brightness / 255.0f
        window.attributes = lp
    }

    /**
     * Builds the reading screen for an opened document. It starts the stream load, sets the
     * layout, gives the document to the view and the extractor, restores the switches from
     * preferences, seeds the pop-up menu and starts the document view on filePath. openDocument
     * calls it once the document is open and needs no password.
     */
    fun createUI() {
        Log.d("FUNCTION_CALLED", "createUI: ")
        Log.d("passWordTest", "passRequired: ${document?.needsPassword().toString()}")
        Log.d("fileTest", "Load Uri: $fileUri")

        // The Uri is also opened as a stream on the load context. Success does nothing, Error
        // shows its message, and Loading shows loadingDialog; speakingDialog builds that dialog at
        // the end of this method, so an early Loading may find it null and show nothing.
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
        // later binding call relies on this layout being in place.
        setContentView(binding.root)
        documentView = binding.docView
        // The text extractor reads pages from the same document object the view shows.
        pdfTextExtractor.document = document

        initViews()
        binding.brightness.setOnClickListener(SimpleClickListener(1))
        binding.brightness.beVisibleIf(false)
        binding.ivOne.beVisibleIf(false)
        binding.ivTwo.beVisibleIf(false)
        binding.brightnessSeek.beVisibleIf(false)
        val settingsBinding2 = settingsBinding.value
        // The switch states come from preferences: tilt brightness and blue light default to off,
        // highlighting and continued speech to on.
        settingsBinding2.tiltBrightnessSwitch.isChecked = getSharePref().getBoolean("tiltBrightness", false)
        settingsBinding2.blueLightSwitch.isChecked = getSharePref().getBoolean("blueLight", false)
        settingsBinding2.highlightTextSwitch.isChecked = getSharePref().getBoolean("HighlightText", true)
        settingsBinding2.continueSpeakSwitch.isChecked = getSharePref().getBoolean("ContinueSpeak", true)
        if (getSharePref().getBoolean("blueLight", false)) {
            binding.blueLightLayout.beVisibleIf(true)
        } else {
            binding.blueLightLayout.beVisibleIf(false)
        }
        // With no saved value the tilt listener is registered here (default true), while onResume
        // and onSensorChanged default to false. Readings then arrive but change nothing until the
        // preference is set.
        if (getSharePref().getBoolean("tiltBrightness", true)) {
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
        // The default pop-up items are inserted, in this order, only when the store has none.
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
        binding.currentReadPage.beVisibleIf(false)
        binding.currentReadPage.clearAnimation()


        // onPause stores the page number minus one under this key.
        this.lastReadPage = this.getSharePref().getInt("pages$filePath", 0)
        Log.i("LastRead", "makeLayoutView: $lastReadPage")
        binding.docNameText.setText(this.docName)
        binding.docNameText.setSelected(true)

        // The options must be filled before the next line hands them to the view.
        setConfigs()

        this.documentView?.setDocConfigOptions(this.mConfigOptions)
        this.documentView?.setDocDataLeakHandler(Utilities.getDataLeakHandlers())
        this.documentView?.setDocumentListener(DocumentLoadListener(this))
        // filePath is parsed as a Uri. If starting the view throws, the user is told and the
        // activity finishes.
        try {
            val parse = Uri.parse(this.filePath)
            this.documentView?.start(parse, 0, false)
        } catch (e: Exception) {
            showMessage("Failed to open this file", false)
            finish()
        }
        // Listeners and the two dialogs are created last, once the view exists; until then
        // loadingDialog and exitDialog2 stay null.
        this.documentView?.setPageChangeListener(DocumentPageListener(this, 1))
        listener()
        speakingDialog()
        savingPdfDialog()
    }

    /**
     * Turns on every editing, sharing, printing and signing capability. The options object is
     * created once and reused by unSetConfigs.
     */
    private fun setConfigs() {
        Log.d("FUNCTION_CALLED", "setConfigs: ")
        if (!this::mConfigOptions.isInitialized) {
            mConfigOptions = ConfigOptions()
        }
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

    /**
     * Leaves search mode: brings back the title and the toolbar, cancels the view's search,
     * empties the field and hides the keyboard.
     */
    fun searchOff() {
        Log.d("FUNCTION_CALLED", "searchOff: ")
        with(binding) {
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

    /**
     * Focus comes first and then the keyboard, so typing goes straight into the field. A
     * SearchTextWatcher (mode 0) reacts to the typed text.
     */
    fun searchOn() {
        Log.d("FUNCTION_CALLED", "searchOn: ")
        binding.run {
            docNameText.beVisibleIf(false)
            linearOptions.beVisibleIf(false)
            searchBar.beVisibleIf(true)
            searchText.requestFocus()
            openKeyboard(searchText)
            this.searchText.addTextChangedListener(SearchTextWatcher(0, this@DocumentActivity, this))
        }


    }

    /**
     * Binds the toolbar controls to DocumentClickListener actions chosen by number. The AI and
     * speak buttons are debounced; speak ignores taps within 1.5 s of the last one.
     */
    private fun listener() {
        Log.d("FUNCTION_CALLED", "listener: ")
        binding.run {
            docNameText.setOnClickListener(SimpleClickListener(1))
            backButton.setOnClickListener(DocumentClickListener(this@DocumentActivity, 17))
            searchButton.setOnClickListener(DocumentClickListener(this@DocumentActivity, 18))
            searchPrevious.setOnClickListener(SearchClickListener(this@DocumentActivity, this, 0))
            searchNext.setOnClickListener(SearchClickListener(this@DocumentActivity, this, 1))
            settingsButton.setOnClickListener(DocumentClickListener(this@DocumentActivity, 19))
            saveButton.setOnClickListener(DocumentClickListener(this@DocumentActivity, 20))
            searchText.setOnClickListener(BindingClickListener(this, 5))
            aiButton.setOnClickTimeout(400L, DocumentAction(this@DocumentActivity, 11))

            shareButton.setOnClickListener(DocumentClickListener(this@DocumentActivity, 21))
            speakpdf.setOnClickTimeout(1500L, SpeakAction(this@DocumentActivity, this, 1))
            currentReadPage.setOnClickListener(DocumentClickListener(this@DocumentActivity, 16))
        }
    }

    /**
     * Builds loadingDialog, the speak loading dialog that cannot be cancelled; its close button
     * runs action 22. Each run of createUI replaces it with a new dialog.
     */
    private fun speakingDialog() {

        Log.d("FUNCTION_CALLED", "speakingDialog: ")
        Log.d("speakingDialog", "speakingDialog: speak dialog called")
        AlertDialogLoadingSpeakingBinding.inflate(layoutInflater).run {
            loadingDialog = AlertDialog.Builder(this@DocumentActivity, 2132082985)
                .setView(root).create()
            loadingDialog?.setCancelable(false)

            close.setOnClickListener(DocumentClickListener(this@DocumentActivity, 22))
        }


    }

    /**
     * Built once and not cancellable, so only setSavingDialogVisible closes it.
     */
    private fun savingPdfDialog() {
        Log.d("FUNCTION_CALLED", "savingPdfDialog: ")
        if (exitDialog2 == null) {
            exitDialog2 = AlertDialog.Builder(this, 2132082988)
                .setView(R.layout.dialog_saving).create()
        }
        exitDialog2?.setCancelable(false)
    }


    /**
     * Reading value builds the dialog if it was never used; it is then simply not showing.
     */
    fun dismissSpeakingDialog() {
        if (isActivityAlive()) {
            if (speakingDialogLazy.value.isShowing) {
                speakingDialogLazy.value.dismiss()
            }
        }

    }

    fun dismissSavingDialog() {
        if (isActivityAlive()) {
            if (adLazy2.value.isShowing) {
                adLazy2.value.dismiss()
            }
        }

    }



    /**
     * Sets the locale and a display name for a detected or chosen code, then updates the target
     * language for speech. During auto speak, a language picked in the adapter (any position other
     * than -1) is kept.
     */
    fun applyLanguage(code: String) {
        // Most codes go through forLanguageTag. "en", "und" (undetermined) and "la" use Locale.US,
        // so Latin text is voiced as English.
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

        // Codes not listed, "la" among them, get the generic name.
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
        if (isAutoSpeak && this::speakLangAdapter.isInitialized) {
            Log.d("languageCheck", "speakLangAdapter.adapterPos: ${speakLangAdapter.adapterPos}")
            if (speakLangAdapter.adapterPos == -1) {
                // For example, "und" becomes "en" and "zh" becomes "zh-CN", the form the
                // translation page takes.
                languageCode2 = if (code == "und") "en" else code
                if (languageCode2 == "zh") languageCode2 = "zh-CN"

                defaultLanguage = languageCode2
            }
        } else {
            languageCode2 = if (code == "und") "en" else code
            if (languageCode2 == "zh") languageCode2 = "zh-CN"

            defaultLanguage = languageCode2
        }
        // Refreshes the voice picture for languageCode, not for this code, with English as the
        // fallback.
        updateSelectedVoice(5)
    }

    fun dismissVoiceDialog() {
        if (isActivityAlive() && getVoicePrefs().isShowing) {
            getVoicePrefs().dismiss()
        }
    }

    /**
     * After 10 ms on the main thread, replaces mediaPlayer with the view model's player for
     * contentToSpeak. The runnable is kept in hideRunnable so hideLoadingState and resetState can
     * cancel it. Empty content does nothing, and resId only appears in the log.
     */
    fun setMediaPlayerResource(resId: Int, contentToSpeak: String) {
        Log.d("downloadCheck", "setMediaPlayerResource Called: $resId")
        if (contentToSpeak != "") {
            val runnable = Runnable {
                mediaPlayer = viewModel.getCurrentMediaPlayer(contentToSpeak)!!
            }
            hideRunnable = runnable
            uiHandler.postDelayed(runnable, 10)
        }
    }

    fun dismissDataDialog() {
        if (isActivityAlive() && getDataPrefs().isShowing) {
            getDataPrefs().dismiss()
        }
    }

    /**
     * The change is posted to the banner view so it runs after layout. True shows the banner only
     * when ads are on and the user is not premium; false always hides it.
     */
    fun showTempAd(boolean: Boolean) {
        if (boolean) {
            bannerBinding?.let {
                if (shouldShowBanner()) {
                    it.bannerView.post {
                        it.bannerView.isVisible = true
                    }
                } else {
                    it.bannerView.post {
                        it.bannerView.isVisible = false
                    }
                }
            }
        } else {
            bannerBinding?.let {
                it.bannerView.post {
                    it.bannerView.isVisible = false
                }
            }
        }
    }

    fun dismissConfirmDialog() {
        if (isActivityAlive()) {
            if (confirmDialog?.isShowing == true) {
                confirmDialog?.dismiss()
            }
        }
    }

    /**
     * Only closes loadingDialog when it exists; any failure is printed and ignored.
     */
    fun setSpeakingDialog() {
        Log.d("FUNCTION_CALLED", "setSpeakingDialog: ")
        if (loadingDialog != null) {
            try {
                dismissLoadingDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Removes the overlays, closes the speak dialog and stops the API countdown; calledFrom only
     * appears in the log. Nothing happens when the dialog is not showing.
     */
    fun dismissApiDialog(calledFrom: Int) {
        Log.d("api_response_checker", "Dialog Dismissed called from $calledFrom")
        if (isActivityAlive()) {
            if (highlightDialog?.isShowing == true) {
                removeHighlightViews()
                highlightDialog?.dismiss()
                countDownTimer2?.cancel()
                countDownTimer2 = null
            }
        }
    }

    /**
     * For a user who is not premium, stops reading completely, closes the loading and rewarded
     * dialogs and shows the full-screen buy-or-watch-ad dialog. It then sets isPremium to true, so
     * for the rest of this screen's life later calls and startTimerForPremium do nothing.
     */
    fun showBuyOrWatchAdSpeakingDialog(mainActivityContext: Context, activity: Activity) {
        if (!isPremium) {
            // Dialogs kept in process-wide holders are dismissed and set to null only while the
            // activity is alive.
            if (LoadingDialogHolder.dialog?.isShowing == true) {
                try {
                    if (!isFinishing && !isDestroyed) {
                        if (LoadingDialogHolder.dialog?.isShowing == true) {
                            LoadingDialogHolder.dialog?.dismiss()
                            LoadingDialogHolder.dialog = null
                        }
                    }
                } catch (ex: java.lang.IllegalArgumentException) {
                    // Dialog already detached from the window
                }
            }
            if (RewardedDialogHolder.dialog?.isShowing == true) {
                try {
                    if (!isFinishing && !isDestroyed) {
                        if (RewardedDialogHolder.dialog?.isShowing == true) {
                            RewardedDialogHolder.dialog?.dismiss()
                            RewardedDialogHolder.dialog = null
                        }
                    }
                } catch (ex: java.lang.IllegalArgumentException) {
                    // Dialog already detached from the window
                }
            }

            // Everything queued or playing is dropped before the dialog appears, with the same
            // clearing changeVoice does.
            cancelApiRequest(11)
            stopPlayback()
            mediaPlayer.reset()
            highlightedWords.clear()
            viewModel.resetState()
            pendingQueue.clear()
            extractedText = ""
            highlightTexts.clear()
            currentSpokenPath = ""
            currentPageText = ""
            logEvent("show_buy_or_watch_ad_dialog_speaking")
            val inflater = LayoutInflater.from(mainActivityContext)
            val dialog = AppCompatAlertDialog.Builder(activity).create()
            appCompatDelegate = dialog
            val rootView = inflater.inflate(R.layout.buy_or_watch_ad_speaking_dialog, null, false)

            // Views are looked up by id, and a missing one throws NullPointerException with its
            // resource name. priceTV and infoTV are only checked to exist.
            val watchAdTv = ViewBindings.findChildViewById<View>(rootView, R.id.watchAdTv) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.watchAdTv)}")

            val market = ViewBindings.findChildViewById<View>(rootView, R.id.market) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.market)}")

            val cvWatchAd = ViewBindings.findChildViewById<View>(rootView, R.id.cvWatchAd) as CardView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cvWatchAd)}")

            ViewBindings.findChildViewById<View>(rootView, R.id.priceTV) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.priceTV)}")

            val buyTV = ViewBindings.findChildViewById<View>(rootView, R.id.buyTV) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.buyTV)}")

            ViewBindings.findChildViewById<View>(rootView, R.id.infoTV) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.infoTV)}")

            val layout = rootView as ConstraintLayout
            BuyOrWatchAdBinding()
            dialog.setCancelable(false)
            dialog.apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                window!!.setGravity(Gravity.CENTER)
                setView(layout)
                show()
            }
            // The free minutes sit between the two strings: freeMinutes 5 gives
            // "<get_full_access_to_controls> 5 <min>".
            buyTV.text =
                getString(R.string.get_full_access_to_controls) + " " + AppState.freeMinutes + " " + getString(R.string.min)
            isPremium = true

            // Set dismiss listener
            dialog.setOnDismissListener {
                Log.d("FUNCTION_CALLED", "showRewardedAdDialog: dismiss called")
            }
            // Set button click listeners
            watchAdTv.setOnClickListener {
                if (isActivityAlive())
                    dialog.dismiss()
            }

            AppSettings.setDebouncedClickListener(cvWatchAd, 2000) {
                if (isActivityAlive())
                    dialog.dismiss()
            }

            market.setOnClickListener {
                if (isActivityAlive())
                    dialog.dismiss()
            }
        }
    }

    fun dismissPermissionDialog() {
        if (isActivityAlive()) {
            if (permissionDialog?.isShowing == true) {
                permissionDialog?.dismiss()
            }
        }
    }

    /**
     * Removes the overlays, stops the API countdown and shows the shared progress dialog in
     * LoadingDialogHolder, unless the speak loading dialog or the premium dialog is up. In every
     * case the player is paused and the controls switch to the paused state.
     */
    fun showProcessingDialog() {
        removeHighlightViews()
        countDownTimer2?.cancel()
        countDownTimer2 = null

        if (loadingDialog?.isShowing != true && appCompatDelegate?.isShowing != true) {
            // Closing from the icon or a key only dismisses the holder's dialog and sets it to
            // null; reading is not resumed.
            val dismissed: () -> Unit = {
                try {
                    if (!isFinishing && !isDestroyed) {
                        if (LoadingDialogHolder.dialog != null) {
                            LoadingDialogHolder.dialog?.dismiss()
                            LoadingDialogHolder.dialog = null
                        }
                    }
                } catch (ex: IllegalArgumentException) {
                    // Dialog already detached from the window
                }
            }

            try {
                if (!isFinishing && !isDestroyed) {
                    if (LoadingDialogHolder.dialog == null) {
                        LoadingDialogHolder.dialog = Dialog(this)
                    }
                    val dialogBinding = ProgressDialogBinding.inflate(layoutInflater)
                    LoadingDialogHolder.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    LoadingDialogHolder.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    LoadingDialogHolder.dialog?.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    LoadingDialogHolder.dialog?.setCancelable(false)
                    LoadingDialogHolder.dialog?.setContentView(dialogBinding.rootLayout)
                    LoadingDialogHolder.dialog?.show()

                    // Back and the media play and stop keys close the dialog on their first press
                    // (repeatCount 0), ignoring auto-repeat; other keys pass through.
                    LoadingDialogHolder.dialog?.setOnKeyListener { _, keyCode, event ->
                        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_STOP) && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                            dismissed()
                            true
                        } else {
                            false
                        }
                    }

                    dialogBinding.closeIcon.setOnClickListener {
                        dismissed()
                    }
                    LoadingDialogHolder.dialog?.setOnDismissListener { }
                }
            } catch (_: java.lang.Exception) {

            }
        }

        // pause() can throw when the player has nothing prepared, so the failure is ignored.
        try {
            mediaPlayer.pause()
        } catch (e: Exception) {
        }
        // onPlaybackPaused also runs startTimerForPremium, which cancels the premium timer because
        // nothing is playing now.
        onPlaybackPaused()
    }

    fun dismissAlertDialog() {
        if (isActivityAlive()) {
            if (alertDialog?.isShowing == true) {
                alertDialog?.dismiss()
            }
        }
    }

    /**
     * Hides the temporary ad background and sets isTempAdVisible, then settles the banner and
     * native containers.
     */
    fun updateAdVisibility() {
        binding.tempAdBg.visibility = View.GONE

        isTempAdVisible = true

        // Check banner ad; the condition is constant, so the banner container is always hidden
        if (1 == 0) {
            val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    )
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                ) {

                    val showBanner =
                        AppConfig.showBanner
                    if (showBanner) {
                        when (AppConfig.bannerType) {
                            2, 1 -> {
                                when (AppConfig.adSource) {
                                    1 -> {
                                        if (adView == null) {
                                            loadAdMobBanner()
                                        } else {
                                            binding.adViewContainer.visibility = View.VISIBLE
                                        }
                                    }

                                    2 -> {
                                        if (maxBanner == null) {
                                            loadMaxBanner()
                                        } else {
                                            binding.adViewContainer.visibility = View.VISIBLE
                                        }
                                    }

                                    else -> {
                                        if (adView == null) {
                                            loadAdMobBanner()
                                        } else {
                                            binding.adViewContainer.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }

                            else -> {
                                binding.adViewContainer.visibility = View.GONE

                            }
                        }
                    } else {
                        binding.adViewContainer.visibility = View.GONE

                    }
                } else {
                    binding.adViewContainer.visibility = View.GONE

                }
            } else {
                binding.adViewContainer.visibility = View.GONE

            }
        } else {
            binding.adViewContainer.visibility = View.GONE

        }


        // Check native ad; the condition is constant, so the native container is always hidden
        if (1 == 0) {
            val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    )
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                ) {
                    val showNative = AppConfig.showNative


                    if (showNative && AppConfig.nativeAdMode != 2) {
                        if (!nativeAdShown) {


                            loadNativeAdDocument()
                        } else {
                            if (isNativeHidden) {
                                binding.parentNativeContainer.visibility = View.GONE
                            } else {
                                binding.parentNativeContainer.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        binding.parentNativeContainer.visibility = View.GONE
                    }
                } else {
                    binding.parentNativeContainer.visibility = View.GONE
                }
            } else {
                binding.parentNativeContainer.visibility = View.GONE
            }
        } else {
            binding.parentNativeContainer.visibility = View.GONE
        }
    }

    fun dismissLoadingDialog() {
        if (isActivityAlive()) {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * Full-screen storage-access dialog with two ways out. Settings opens the app's details page
     * through requestPermissionResultLauncher; skip returns to MainActivity and finishes this
     * screen.
     */
    fun showPermissionDialog(activity: DocumentActivity) {
        Log.d("FUNCTION_CALLED", "showPermissionDialog: ")
        // onCreate and onResume both ask; a second dialog over the first would outlive the answer.
        if (permissionDialog?.isShowing == true) return
        permissionDialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        permissionDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val permissionDialogBinding = PermissionDialogBinding.inflate(layoutInflater)

        permissionDialog?.setContentView(permissionDialogBinding.rootLayout)
        permissionDialog?.setCancelable(false)
        permissionDialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val goToSettings: (View) -> Unit = {
            if (isActivityAlive()) {
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package Uri makes the settings screen open on this app's own page.
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                requestPermissionResultLauncher.launch(intent)
            }
        }

        val skipPermission: (View) -> Unit = {
            if (isActivityAlive()) {
                // MainActivity starts first, then the dialog closes and this screen finishes.
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                dismissPermissionDialog()
                finish()
            }
        }


        permissionDialogBinding.btnReloadPackage.setOnClickListener(goToSettings)

        permissionDialogBinding.skipTV.setOnClickListener(skipPermission)

        // show() can throw if the window is gone; the error is printed and the dialog stays
        // hidden.
        try {
            permissionDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Function to load native ad based on ad source given in remote config
     */
    fun loadNativeAdDocument() {
        // Source 1 and any unknown source both go through loadNativeAd.
        when (AppConfig.adSource) {
            1 -> {
                loadNativeAd()
            }

            2 -> {
                Log.d("FUNCTION_CALLED", "adMobNativeAdDocument: ")

                // The condition is constant, so the native container is always hidden
                if (1 == 0) {
                    val connectivityManager =
                        getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    if (network != null) {
                        val networkCapabilities =
                            connectivityManager.getNetworkCapabilities(network)
                        if (networkCapabilities != null && (networkCapabilities.hasTransport(
                                NetworkCapabilities.TRANSPORT_WIFI
                            )
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        ) {

                            val showNative = AppConfig.showNative
                            if (showNative) {
                                nativeAdShown = true
                                MaxNativeAdHelper.loadMaxNativeAd(
                                    this,
                                    NativeAdType.WITHOUT_MEDIA,
                                    "document",
                                    utils.nativeAdUnitId
                                ) {
                                    binding.parentNativeContainer.visibility = View.VISIBLE
                                }

                            } else {
                                binding.parentNativeContainer.visibility = View.GONE

                            }
                        } else {
                            binding.parentNativeContainer.visibility = View.GONE

                        }
                    } else {
                        binding.parentNativeContainer.visibility = View.GONE

                    }
                } else {
                    binding.parentNativeContainer.visibility = View.GONE
                }
            }

            else -> {
                loadNativeAd()
            }
        }
    }

    /**
     * Summarizes the document through the chat service. Before the last page, the remaining pages
     * are loaded first and this method runs again. At the last page, with a Uri open and a
     * connection, the summary request is sent once, guarded by isGetContentCallInProgress, and on
     * success queryChatPdf is called with an empty text.
     */
    fun loadSummary() {
        Log.d("Summary", "")
        // No summary starts once the user has stopped (stopSpeaking sets the flag).
        if (isCancelledByUser) return

        // Until the last page is reached, the rest of the document is loaded first
        if (PageTracker.currentPage < PageTracker.pageCount - 1) {
            lifecycleScope.launch {
                loadRemainingPagesAndSummarize()
            }
        } else {
            // A failure only closes the loading dialog; no message is shown here.
            val onFailure: (String) -> Unit = {
                dismissLoadingDialog()
            }
            val onSuccess: () -> Unit = {
                disableBackPressEvent = true
                showOnUiThread("Summary is in process...", false)
                lifecycleScope.launch {
                    if (isNetworkDataAvailable() && !isGetContentCallInProgress) {
                        isGetContentCallInProgress = true
                        getDocumentContent("chat-document", "summarize", onGetContentSuccess = {
                            queryChatPdf("")
                        }, onGetContentFailure = { })
                    }
                }
            }
            // Nothing at all happens when no Uri was opened.
            if (fileUri != null) {
                lifecycleScope.launch {
                    getDataNetwork(onSuccess, onFailure)
                }
            }
        }
    }

    /**
     * Posts to the main thread so background callers can show the waiting dialog; skipped once the
     * activity is finishing.
     */
    fun showOnUiThread(text: String, isReady: Boolean) {
        if (isActivityAlive()) {
            runOnUiThread {
                showWaitingDialog(text, isReady)
            }
        }
    }

    /**
     * Checks the connection on the lifecycle scope and runs one of the two callbacks, but only
     * while a Uri is open.
     */
    fun runWithFileUri(onSuccess: () -> Unit, onError: (String) -> Unit) {
        if (fileUri != null) {
            lifecycleScope.launch {
                getDataNetwork(onSuccess, onError)
            }
        }
    }

    /**
     * Plays the response of the sentence at SpeechQueue.currentIndex on the current page. If the
     * index is out of range, it goes back to item 0. If the response has not arrived yet, it marks
     * loading, posts hideTask after 5 s and checks again through retryDownloadCheck. page only
     * appears in the log.
     */
    fun startSpeakingOnResponse(page: Int) {

        Log.d("downloadCheck", "startSpeakingOnResponse Called: $page")
        Log.d("downloadCheck", "startSpeakingOnResponse listOfResponse: $listOfResponse")
        Log.d("downloadCheck", "totalCallsUnderProgress: $totalCallsUnderProgress")
        val currentPageList = SpeechQueue.itemsByPage[SpeechQueue.currentPage]

        val indices = currentPageList?.indices
        // With currentIndex 5 on a page with 3 queued items, reading starts again at item 0.
        val speakingItem = if (currentPageList != null && indices != null && indices
                .contains(SpeechQueue.currentIndex)
        ) {
            currentPageList[SpeechQueue.currentIndex]
        } else {
            SpeechQueue.currentIndex = 0
            SpeechQueue.itemsByPage[SpeechQueue.currentPage]?.get(SpeechQueue.currentIndex)
        }

        Log.d("downloadCheck", "speakingItem: $speakingItem")
        Log.d("newCheck", "speakingItem: $speakingItem")
        if (speakingItem != null) {
            if (speakingItem.response != null) {
                Log.d("downloadCheck", "speakingItem NOT NULL")
                val response = speakingItem.response
                if (response != null) {
                    ttsResponse = response
                    isResponseReceived = true
                    // Local TTS responses carry a full path, remote ones a path on the TTS host
                    val mp3Url: String = if (response.message == "LocalTTS") {
                        response.data.path.toString()
                    } else {
                        ServiceHosts.url("https://tts.example" + response.data.path)
                    }
                    val subtitles = response.data.subtitles
                    // The overlays of the previous sentence are removed before the new one plays.
                    clearPlaybackState()
                    Log.d("downloadCheck", "speakingItem path: $mp3Url")
                    isLoadingAd = false
                    // dismiss the loading dialog, removing it from the window.
                    try {
                        // Ensure the activity is not finishing or destroyed
                        if (!isFinishing && !isDestroyed) {
                            if (LoadingDialogHolder.dialog != null && LoadingDialogHolder.dialog!!.isShowing) {
                                LoadingDialogHolder.dialog?.dismiss()
                                LoadingDialogHolder.dialog = null
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                    }
                    // Kept so resumeSpeaking can replay this same sentence after a pause.
                    currentPageText = subtitles
                    currentSpokenPath = mp3Url
                    if (AppUtils.isInternetAvailable(this@DocumentActivity)) {
                        try {
                            // Nothing starts while other prepared audio is pending; otherwise the
                            // player is reset so playAudio can give it the new source.
                            if (!isMediaPrepared) {
                                mediaPlayer!!.reset()

                                Log.d(
                                    "api_response_checker",
                                    "setData at ${System.currentTimeMillis().also { responseStartTime = it }}"
                                )
                                playAudio(
                                    1,
                                    mp3Url
                                )
                                Log.i("speak_play_pause_tag", "startSpeakingOnResponse: 3")
                            }
                        } catch (e: IOException) {
                        }
                    } else {
                        // Without internet, reading ends: the dialog closes, the controls reset,
                        // search closes and the user is told.
                        showError(3)
                        searchOff()
                        showMessage(getString(R.string.no_internet), false)
                    }
                    Log.i("speak_play_pause_tag", "startSpeakingOnResponse: end")
                }
            } else {
                // The response is not in yet. isLoadingAd makes OCR taps wait
                // (handleTapWhileLoading), and the check repeats after 500 ms.
                isLoadingAd = true
                retryRunnable?.let { uiHandler.removeCallbacks(it) }
                uiHandler.postDelayed(hideTask, 5000)
                retryDownloadCheck()
            }
        }
    }

    /**
     * Runs the free-listening countdown only for a non-premium user while audio plays; when
     * nothing plays it cancels the timer. The time left comes from "remaining_time" in
     * preferences, in milliseconds.
     */
    fun startTimerForPremium() {
        Log.i("OnTickTimer", "startTimerForPremium: ${mediaPlayer?.isPlaying}")
        if (!isPremium && mediaPlayer?.isPlaying == true) {
            Log.i("OnTickTimerPremium", "onTick: " + getSharePref().getInt("remaining_time", -1).toLong())
            val remainingTime = getSharePref().getInt("remaining_time", -1)
            // Countdown length in milliseconds, shared with the timer
            val totalTime = Ref.LongRef()
            // With no saved value (-1) the full allowance starts: freeMinutes 5 gives 5 * 60 *
            // 1000 = 300000 ms. Under one second left opens the premium dialog if the speak dialog
            // is up and counts from 0; otherwise the saved value is used.
            totalTime.element = if (remainingTime == -1) {
                AppState.freeMinutes.toLong() * 60 * 1000L
            } else if (remainingTime < 1000) {
                if (!isFinishing && isActivityAlive()) {
                    if (highlightDialog?.isShowing == true) {
                        openPremiumDialog(this, this)
                    }
                }
                0L
            } else {
                getSharePref().getInt("remaining_time", -1).toLong()
            }
            Log.d("OnTickTimerPremium", "remaining_time: $remainingTime")
            Log.d("OnTickTimerPremium", "TotalTIme: " + totalTime.element)
            // Any running timer is replaced, so two never count down at once.
            premiumTimer?.cancel()
            premiumTimer = null
            Log.d("OnTickTimerPremium", "TotalTIme: " + totalTime.element)
            // The timer receives the LongRef itself, not a copy of its value.
            premiumTimer = PremiumCountDownTimer(totalTime, this)
            Log.i("OnTickTimerPremium", "start")
            premiumTimer?.start()
            return
        }
        if (mediaPlayer?.isPlaying == false) {
            premiumTimer?.cancel()
            premiumTimer = null
        }
    }

    /**
     * Anchored adaptive banner size for the full window width in dp; 1080 px at density 2.75 gives
     * 392 dp. Above API 30 the width comes from currentWindowMetrics, otherwise from the display
     * metrics.
     */
    fun getAdSize(): AdSize {
        if (Build.VERSION.SDK_INT > 30) {
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                (bounds.width() / resources.displayMetrics.density).toInt()
            )
        }
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (metrics.widthPixels / metrics.density).toInt()
        )
    }

    /**
     * stop() leaves the player in the stopped state; it must be reset or prepared again before it
     * can play anything new, which is why callers reset it afterwards.
     */
    fun stopPlayback() {
        mediaPlayer!!.stop()
    }

    /**
     * Starts a reading according to AppState.speakMode once a Wi-Fi, cellular or ethernet
     * transport is present. Modes 1 and 2 read the page (2 also sets both highlight click counts
     * to 1), 3 opens the speak dialog first, and 4 reads through playNextItem. Any other mode does
     * nothing.
     */
    fun checkNetworkAndSpeak() {
        // Every speak mode needs Wi-Fi, cellular or ethernet
        when (AppState.speakMode) {
            1 -> {
                val connectivityManager = getSystemService(
                    CONNECTIVITY_SERVICE,
                ) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                    if (networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        // prepareForSpeech must come first: it sets onlyOneTime and
                        // canMarkSpeaking, which resetState leaves alone, so the first response
                        // can start playback. resetState then runs the start as its callback once
                        // everything is cleared.
                        prepareForSpeech()
                        resetState { startSpeaking() }
                        return
                    }
                }
                showMessage(getString(R.string.no_internet), false)
            }

            2 -> {
                val connectivityManager = getSystemService(
                    CONNECTIVITY_SERVICE,
                ) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                    if (networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        highlightClickState.highlightClickCount = 1
                        highlightClickState.highlightLongClickCount = 1
                        prepareForSpeech()
                        resetState { startSpeaking() }
                        return
                    }
                }
                showMessage(getString(R.string.no_internet), false)
            }

            3 -> {
                val connectivityManager = getSystemService(
                    CONNECTIVITY_SERVICE,
                ) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                    if (networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        prepareForSpeech()
                        resetState { startSpeakingCustomDialog() }
                        return
                    }
                }
                showMessage(getString(R.string.no_internet), false)
            }

            4 -> {
                val connectivityManager = getSystemService(
                    CONNECTIVITY_SERVICE,
                ) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                    if (networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        prepareForSpeech()
                        resetState { playNextItem() }
                        return
                    }
                }
                showMessage(getString(R.string.no_internet), false)
            }
        }
    }

    /**
     * The reverse of setConfigs, applied when the user leaves by back. Save-as-PDF is left as
     * setConfigs set it.
     */
    fun unSetConfigs() {
        Log.d("FUNCTION_CALLED", "unSetConfigs: ")
        if (!::mConfigOptions.isInitialized) {
            mConfigOptions = ConfigOptions()
        }
        val options = mConfigOptions
        options.setUsePersistentFileState(false)
        options.setEditingEnabled(false)
        options.setSaveAsEnabled(false)
        options.setOpenInEnabled(false)
        options.setShareEnabled(false)
        options.setExtClipboardInEnabled(false)
        options.setExtClipboardOutEnabled(false)
        options.setPrintingEnabled(false)
        options.setLaunchUrlEnabled(false)
        options.setFormFillingEnabled(false)
        options.setFormSigningFeatureEnabled(false)
        options.setFullscreenEnabled(false)
        options.setDigitalSignaturesEnabled(false)
        options.setPDFAnnotationEnabled(false)
    }

    /**
     * Sets the icon at once. Only when the icon differs from the last one does it load it again
     * through Glide, with a circle crop and no disk cache; currentPlayIcon remembers the last icon
     * so repeated calls skip the Glide load.
     */
    fun setPlayPauseIcon(iconRes: Int) {
        try {
            controlsBinding?.playPauseButton?.setImageResource(iconRes)
            if (currentPlayIcon == null || currentPlayIcon != iconRes) {
                val controls = controlsBinding
                if (controls != null) {
                    val imageView = controls.playPauseButton
                    val drawable = ContextCompat.getDrawable(this, iconRes)
                    if (drawable != null) {
                        try {
                            val requestBuilder = Glide.with(binding.root)
                                .`as`(Drawable::class.java).load(drawable)
                            val diskCacheStrategy = DiskCacheStrategy.NONE
                            val requestOptions = requestBuilder.apply(RequestOptions().diskCacheStrategy(diskCacheStrategy))
                            requestOptions.circleCrop().into(imageView)
                        } catch (e: Exception) {
                        }
                    }
                }
                currentPlayIcon = iconRes
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Records texts as speaking items of the current page, or of the pseudo pages -1 and -2, in
     * SpeechQueue and adds them to pendingQueue. When highlighting applies, highlightTexts are
     * queued instead of texts. Nothing happens without a document view.
     */
    fun queueTexts(texts: MutableList<String>, append: Boolean) {
        var list = texts
        val view = documentView
        if (view != null) {
            var pageNumber = view.pageNumber
            val highlightReading = isHighlightReading
            // Highlight reading is stored under page -1, search reading under page -2
            if (highlightReading) {
                // Fixed page keys keep a highlight or search reading apart from the real pages,
                // and such a reading always starts at its first item.
                pageNumber = -1
            } else if (isSearchReading) {
                pageNumber = -2
            }
            if (highlightReading || isSearchReading) {
                SpeechQueue.currentPage = pageNumber
                SpeechQueue.currentIndex = 0
            }
            // Highlight lists replace the sentences only for page reading in read mode 3, when
            // highlighting is on in preferences and either no language was picked or the picked
            // one equals the detected one.
            val useHighlights = if (!isSearchReading && !highlightReading && AppState.textSource != 1) {
                val currentView = documentView
                if (currentView != null) {
                    val currentPage = currentView.pageNumber
                    Log.d("newPageHighlight", AppState.readMode.toString())
                    Log.d("newPageHighlight", currentPage.toString())
                    when (AppState.readMode) {
                        1 -> false
                        2 -> false
                        3 -> if (!isLanguageSelected || languageCode.equals(detectedLanguage, ignoreCase = true)) {
                            getSharePref().getBoolean("HighlightText", true)
                        } else {
                            false
                        }

                        else -> false
                    }
                } else {
                    false
                }
            } else {
                false
            }
            if (useHighlights) {
                list = highlightTexts
            }
            // The last index of the page: 4 sentences store 3, and an empty list stores -1.
            SpeechQueue.lastIndexByPage[pageNumber] = list.size - 1
            // A fresh reading moves to this page and its resume index; an appended batch leaves
            // the position as it is.
            if (!append) {
                SpeechQueue.currentPage = pageNumber
                SpeechQueue.currentIndex = SpeechQueue.resumeIndexFor(pageNumber)
            }
            for (index in 0 until list.size) {
                val text = list[index]
                val item = SpeakingItem()
                item.text = text
                item.subtitles = ""
                item.response = null
                item.index = index
                val itemsByPage = SpeechQueue.itemsByPage
                if (itemsByPage[pageNumber] == null) {
                    itemsByPage[pageNumber] = ArrayList()
                }
                val pageItems = itemsByPage[pageNumber]
                // An item already at the same index is overwritten, so queuing a page again keeps
                // one item per index; a longer list grows the page.
                if (pageItems != null && index in pageItems.indices) {
                    itemsByPage[pageNumber]?.set(index, item)
                } else {
                    itemsByPage[pageNumber]?.add(item)
                }
            }
            val queue = pendingQueue
            // The texts are offered to the tail of pendingQueue in reading order, first text
            // first, whether appending or not.
            if (append) {
                for (text in list) {
                    queue.offer(text)
                }
            } else {
                for (text in list) {
                    queue.offer(text)
                }
            }
        }
    }

    /**
     * Looks up the selected voice of the reading language, using English when languageCode has no
     * entry. It records the voice's name for queryChatPdf and loads its thumbnail into the
     * controls, with a placeholder chosen by gender while loading or on error. caller only appears
     * in the log.
     */
    fun updateSelectedVoice(caller: Int) {
        Log.d("voiceTest", "Called from $caller")
        var languageIndex = findLanguageIndex(languageCode)
        if (languageIndex == -1) {
            languageIndex = findLanguageIndex("en")
        }
        if (languageIndex != -1) {
            val language = VoiceCatalog.locales[languageIndex]
            selectedVoiceName = language.resources[language.selectedVoice].name
            val voiceImage = controlsBinding?.voiceImage
            val voices = language.resources
            val placeholder = if (voices[language.selectedVoice].gender.equals("female", ignoreCase = true)) {
                2131231108
            } else {
                2131231107
            }
            if (voiceImage != null) {
                val imageUrl = voices[language.selectedVoice].thumbnailUrl
                val request = Glide.with(this)
                    .`as`(Drawable::class.java).load(imageUrl)
                request.fitCenter()
                    .transform(CenterCrop())
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(voiceImage)
            }
        }
        Log.d("voiceTest", "Selected Voice: $selectedVoiceName")
    }

    //Ocr
    fun onOcrImageTapped(tapX: Int, tapY: Int) {
        // Maps a tap on the page picture back to the OCR block under it and reads from there.
        // Block bounds are in bitmap pixels, so they are scaled by view size over bitmap size: a
        // 1000 px wide bitmap in a 500 px wide view halves every x. The first block that contains
        // the tap wins; no hit passes null, which onOcrResultSelected ignores.
        val page = documentView?.pageNumber ?: return
        val viewBinding = speakDialogBinding ?: return
        val bmp = highlightState.pageBitmaps[page] ?: return
        val viewWidth = viewBinding.ocrImage.width.toFloat()
        val viewHeight = viewBinding.ocrImage.height.toFloat()
        val bmpWidth = bmp.width.toFloat()
        val bmpHeight = bmp.height.toFloat()
        val scaleX = viewWidth / bmpWidth
        val scaleY = viewHeight / bmpHeight
        val blocks = highlightState.pageBlocks[page]
        var index: Int? = null
        if (blocks != null) {
            for (i in 0 until blocks.size) {
                // A block without bounds is treated as lying at the origin
                val bounds = blocks[i].bounds
                val scaledLeft = (bounds?.left ?: 0) * scaleX
                val scaledTop = (bounds?.top ?: 0) * scaleY
                val scaledRight = (bounds?.right ?: 0) * scaleX
                val scaledBottom = (bounds?.bottom ?: 0) * scaleY
                if (tapX >= scaledLeft && tapX <= scaledRight && tapY >= scaledTop && tapY <= scaledBottom) {
                    index = i
                    break
                }
            }
        }
        onOcrResultSelected(index)
        Log.d( "ocrImageViewClick", "Index: $index")
    }

    fun getSharePref(): SharePref {
        return sharePrefHelper
    }

    fun getEditorPanel(): EditorPanelBinding {
        return dialogLazy.value
    }

    fun getMainBinding(): MainLayoutBinding {
        return permissionLazy.value
    }

    fun getPdfLoader(): PdfLoaderBinding {
        return chatLazy.value
    }

    /**
     * Maps a language code to its position in VoiceCatalog.locales, ignoring case. "la" is
     * treated as "en". Returns -1 when no entry matches.
     */
    fun findLanguageIndex(rawCode: String): Int {
        Log.d("cardAccent", "transLanguageCode: $languageCode2")
        val code = rawCode
            .takeIf { it != "la" } ?: "en"
        return VoiceCatalog.locales.indexOfFirst { it.code.equals(code, ignoreCase = true) }
    }

    /**
     * Shows the progress overlay while nothing plays but a fetch or loading dialog is up. It never
     * hides the overlay; setLoaderVisibility and hideLoadingState do that.
     */
    fun updatePlaybackPanel() {
        Log.d("TestingPlan", "Hide")
        val isNotPlaying = !isMediaPlayerPlaying()
        Log.d("TestingPlan", "!isMediaPlayerPlaying(): $isNotPlaying")

        val isFetchingAudio = ProgressDialogHelper.dialog?.isShowing ?: false
        Log.d("TestingPlan", "FetchingAudioDialog.isShowing(): $isFetchingAudio")

        val isFetchingSummary = FetchingSummaryWithProgressDialog.dialog?.isShowing ?: false
        Log.d("TestingPlan", "FetchingSummaryWithProgressDialogisShowing(): $isFetchingSummary")

        val isFetchingData = FetchingDataDialog.dialog?.isShowing ?: false
        Log.d("TestingPlan", "FetchingDataDialog.isShowing(): $isFetchingData")

        val isSpeaking = loadingDialog?.isShowing ?: false
        Log.d("TestingPlan", "dialogSpeak?.isShowing ?: false: $isSpeaking")

        if (!isMediaPlayerPlaying() && (isFetchingAudio || isFetchingSummary || isFetchingData || isSpeaking)) {
            speakDialogBinding?.progressOverlay?.visibility = View.VISIBLE
        }
    }


    /**
     * The opposite of updateAdVisibility's first step: shows the temporary background, clears
     * isTempAdVisible and hides the banner container.
     */
    fun hideAdBackground() {
        binding.tempAdBg.visibility = View.VISIBLE
        isTempAdVisible = false
        binding.adViewContainer.visibility = View.GONE
    }

    /**
     * Starts a new session. It creates a new random sessionId and the form part that carries it,
     * clears the text and highlights, and cancels all four request jobs. isCancelled is set to
     * true; speakText reads it when setting isInterrupted.
     */
    fun resetPlaybackState() {
        isCancelledByUser = false
        sessionId = UUID.randomUUID().toString()
        translationRequest = sessionId!!.toRequestBody(
            MultipartBody.FORM)
        isLoadingDone = false
        isCancelled = true
        isAutoSpeak = false
        extractedText = ""
        highlightTexts.clear()
        clearHighlightedText(5)
        speakJob?.cancel(null)
        subtitleJob?.cancel(null)
        translateJob?.cancel(null)
        queryJob?.cancel(null)

        speakDialogBinding?.subtitleText?.movementMethod = ScrollingMovementMethod()
        try {
            // textAdapter can be null before the text list exists; the failure is ignored.
            textAdapter!!.selectedPosition = -1
        } catch (_: Exception) {
        }


    }

    /**
     * Guards the dialog shows and dismissals; window operations after finish() or destruction can
     * throw.
     */
    fun isActivityAlive(): Boolean = !isFinishing && !isDestroyed

    /**
     * isPlaying throws IllegalStateException on a released or failed player, and that counts as
     * not playing, so calls after onDestroy's release get false.
     */
    fun isMediaPlayerPlaying(): Boolean {
        return try {
            Log.d("isPlaying", mediaPlayer.isPlaying.toString())
            mediaPlayer.isPlaying
        } catch (e: IllegalStateException) {
            Log.d("isPlaying", e.toString())
            false
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
    /**
     * Sets languageCode from ML Kit's identification of strText, then runs successBlock on success
     * and on failure alike. A null result or a failure falls back to "en"; ML Kit reports "und"
     * when it cannot tell, and that is stored as it is. The log after the call prints the old
     * value, since identification finishes later.
     */
    fun detectLanguage(strText: String, successBlock: () -> Unit) {
        Log.d("FUNCTION_CALLED","langIdentifier: ")
        val languageIdentifier = LanguageIdentification.getClient()
        languageIdentifier.identifyLanguage(strText)
            .addOnSuccessListener { it: String? ->
                languageCode = it ?: "en"
                if (it != null) {
                    Log.d("cardAccent22",languageCode.toString())
                }

                successBlock()
            }
            .addOnFailureListener {
                languageCode = "en"


                Log.d("cardAccent22",languageCode.toString())
                successBlock()
            }
        Log.d("skjfherwrwer", "langIdentityCode: $languageCode")
    }

    fun loadAdMobBanner() {
        if (1 == 0) {
            val manager = getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(1)
                            || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3))) {
                    if (isAdsEnabled && adView == null) {
                        if (bannerAdsEnabledNav == 2 || bannerAdsEnabledNav == 1) {
                            adView = AdView(this)
                            binding.bannerFrame.addView(adView)
                            adView?.adUnitId = bannerAdIdAdMob

                            val adRequest = if (bannerAdsEnabledNav == 2) {
                                val extras =
                                    Bundle().apply { putString("collapsible", "bottom") }
                                AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                    .build()
                            } else {
                                AdRequest.Builder().build()
                            }

                            var adSize = this.getAdaptiveAdSize()
                            if (adSize == null) {

                            } else {
                                adView?.setAdSize(adSize!!)
                            }
                            adView?.loadAd(adRequest)

                            adView?.adListener = object : AdListener() {
                                override fun onAdLoaded() {
                                    binding.adViewContainer.visibility = View.VISIBLE

                                }

                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {



                                        binding.adViewContainer.visibility = View.GONE

                                }

                            }
                            return
                        }
                    }
                }
            }
        }
        binding.adViewContainer.visibility = View.GONE
    }

    fun loadMaxBanner() {
        if (1 == 0) {
            val manager = getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(1)
                            || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3))) {
                    if (isAdsEnabled && maxBanner == null) {
                        if ( bannerAdsEnabledNav == 2 || bannerAdsEnabledNav == 1) {
                                maxBanner =
                                    MaxAdView("YOUR_MAX_AD_UNIT_ID", this)
                                maxBanner!!.setRevenueListener(MaxAdRevenueListener { ad: MaxAd ->
                                    Log.d("FUNCTION_CALLED", "loadMaxBannerAd: ad: $ad")
                                    Log.d(
                                        "FUNCTION_CALLED",
                                        "loadMaxBannerAd: ad: " + (ad.revenue * 1000000)
                                    )
                                })
                                maxBanner?.setListener(object : MaxAdViewAdListener {
                                    override fun onAdExpanded(p0: MaxAd) {
                                     }

                                    override fun onAdCollapsed(p0: MaxAd) {
                                     }

                                    override fun onAdLoaded(ad: MaxAd) {
                                        Log.i(
                                            "Ads",
                                            "loadMaxBannerAd: " + "onAdLoaded: ${ad.revenue * 1000000}"
                                        )
                                        Log.i("banner_ad_log_al", "Call Received")
                                        binding.adViewContainer.visibility = View.VISIBLE

                                    }

                                    override fun onAdDisplayed(ad: MaxAd) {

                                    }

                                    override fun onAdHidden(p0: MaxAd) {

                                    }

                                    override fun onAdClicked(ad: MaxAd) {

                                    }

                                    override fun onAdLoadFailed(p0: String, p1: MaxError) {
                                        Log.i("banner_ad_log_al", "Ad Fail Message: ${p1.message}")

                                            binding.adViewContainer.visibility = View.GONE

                                    }

                                    override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {



                                    }

                                })

                                val height =
                                    AppLovinSdkUtils.dpToPx(
                                        this,
                                        MaxAdFormat.BANNER.getAdaptiveSize(
                                            this
                                        ).height
                                    )
                                maxBanner?.layoutParams =
                                    FrameLayout.LayoutParams(-1, height)
                                maxBanner?.setExtraParameter("adaptive_banner", "true")
                                maxBanner?.setBackgroundColor(
                                    ContextCompat.getColor(
                                        this,
                                        2131101007
                                    )
                                )

                                binding.bannerFrame.addView(maxBanner)
                                Log.i("banner_ad_log_al", "Call Sent: YOUR_MAX_AD_UNIT_ID")
                                maxBanner?.loadAd()
                                return
                        }
                    }
                }
            }
        }
        binding.adViewContainer.visibility = View.GONE
    }






    fun loadHighlightDialogAd() {
        Log.i("ContentValues", "loadBannerHighlightDialogAdMob: $bannerHighlightDialogAdsEnabled")
        if (1 == 0) {
            val manager = getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(1)
                            || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3))
                    && bannerHighlightDialogAdsEnabled) {
                    if (bannerHighlightDialogAdsEnabledNav == 2 || bannerHighlightDialogAdsEnabledNav == 1) {
                        highlightAdPending = true
                        isAdVisibleFlag = true
                        bannerAdView = AdView(this)
                        speakDialogBinding?.adLayout?.setVisible(true)
                        speakDialogBinding?.adFrame?.removeAllViews()
                        speakDialogBinding?.adFrame?.addView(bannerAdView)
                        bannerAdView?.adUnitId = bannerAdIdAdMob

                        val adRequest = if (bannerHighlightDialogAdsEnabledNav == 2) {
                            val extras = Bundle().apply { putString("collapsible", "bottom") }
                            AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                .build()
                        } else {
                            AdRequest.Builder().build()
                        }

                        var adSize = this.getAdaptiveAdSize()
                        if (adSize == null) {

                        } else {
                            bannerAdView?.setAdSize(adSize!!)
                        }
                        bannerAdView?.loadAd(adRequest)

                        bannerAdView?.adListener = object : AdListener() {
                            override fun onAdLoaded() {
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                                    speakDialogBinding?.adLayout?.setVisible(false)
                                    speakDialogBinding?.adFrame?.visibility = View.GONE


                            }

                        }
                        return
                    }
                }
            }
        }
        speakDialogBinding?.adLayout?.setVisible(false)
        speakDialogBinding?.adFrame?.visibility = View.GONE
    }



    /**
     * Attaches the prepared, completion and error listeners that move reading forward. onPause
     * removes them through releaseListeners, so playAudio and prepareForSpeech attach them again
     * before each use.
     */
    fun setMediaPlayerListeners() {
        mediaPlayer.setOnPreparedListener(PreparedListener(this,0 )
        )

        mediaPlayer.setOnCompletionListener(completionListener)
        mediaPlayer.setOnErrorListener(errorListener)
    }

    fun onOcrResultSelected(index: Int?) {
        // Moves reading to the OCR block at index and plays its response, unless a response is
        // still loading. An index past ReadingQueue.lastIndex keeps the current position.
        if(index==null) return
        if (!isLoadingAd) {
            removeHighlightViews()
            if (index >= 0 && index <= ReadingQueue.lastIndex(ReadingQueue.sentences)) {
                ReadingQueue.currentIndex = index

            }
            isDocumentLoaded = false
            startSpeakingOnResponse(3)

        } else {
            handleTapWhileLoading()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.d("FUNCTION_CALLED", "onConfigurationChanged: ")
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
    }
    /**
     * Back works in layers. First it stops a reading in progress if the loading dialog is up, then
     * it closes search, then it offers to save a modified document, then it may ask for an in-app
     * review. Only otherwise does it leave, going to MainActivity when the document came from
     * outside the app.
     */
    override fun onBackPressed() {
        Log.d( "FUNCTION_CALLED", "onBackPressed: ")
        try {
            loadingDialog?.let {
                if (it.isShowing) {
                    // Stopping while the loading dialog shows clears the queue, overlays, texts
                    // and controls, and returns to whole-page reading (updateReadMode sets 1).
                    pendingQueue.clear()
                    if (!isMediaPrepared && isMediaPlayerPlaying()) {
                        Log.d( "ContentValues", "onBackPressed: calling")
                        this.stopPlayback()
                    }
                    binding.currentReadPage.setVisible(false)
                    binding.currentReadPage.clearAnimation()
                    removeHighlightViews()
                    this.updateReadMode(5)
                    isSelectionMode = false
                    extractedText = ""
                    highlightTexts.clear()
                    this.clearHighlightedText(7)
                    this.speakDialogBinding?.subtitleText?.text = ""
                    pendingText = ""
                    this.resetSpeakControls()
                    isCreated = true
                    isPageChanged = false
                   this.countDownTimer?.cancel()
                    lastSubtitle = ""
                }
            }
            // A visibility of 0 is View.VISIBLE, so an open search bar is closed and back goes no
            // further.
            if (binding.searchBar.visibility == 0) {
                searchOff()
                return
            } else {
                val view = documentView
                if (view != null && view.isDocumentModified) {
                    showSavePdfDialog()
                    return
                } else {
                    // The review is requested only while "InAppRate" is unset and canShowRating
                    // allows it; launchReviewFlow runs only if the request succeeds.
                    if ( !getSharePref().getBoolean
                            ("InAppRate", false) && canShowRating(this)) {
                        Log.d("FUNCTION_CALLED", "showInAppRating: ")

                        val context = getApplicationContext() ?: this

                        val manager = ReviewManagerFactory.create(context)
                        val request = manager.requestReviewFlow()
                        request.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                manager.launchReviewFlow(this@DocumentActivity, task.result)
                            }
                        }

                    } else {
                        // In selection mode, the first back only leaves selection; otherwise the
                        // selection is cleared and the editing options are turned off.
                        if (isSelectionMode) {
                            isSelectionMode = false
                        } else {
                            documentView?.clearSelection()
                            this.unSetConfigs()
                        }
                        Log.i("isfromapp", "onBackPressed: " + MainActivity.isFromApp)
                        // Opened from inside the app, the screen simply finishes. Opened from
                        // outside, it finishes and starts MainActivity with "outside" = "true" in
                        // its extras.
                        if (MainActivity.isFromApp) {
                            finish()
                        } else {
                            val bundle2 = intent.extras
                            Log.d(
                                "1111111111ssssaa",
                                "triggerOnCreate: intent extra outside  33 == ${
                                    bundle2?.getString(
                                        "outside"
                                    )
                                }"
                            )
                            finish()
                            val bundle = Bundle()
                            val intent = Intent(this, MainActivity::class.java)
                            bundle.putString("outside", "true")
                            Log.d(
                                "1111111111ssssaa",
                                "triggerOnCreate: intent extra outside  44 == ${bundle.getString("outside")}"
                            )
                            intent.putExtras(bundle)

                            val bundle3 = intent.extras
                            Log.d(
                                "1111111111ssssaa",
                                "triggerOnCreate: intent extra outside  55 == ${
                                    bundle3?.getString(
                                        "outside"
                                    )
                                }"
                            )


                            startActivity(intent)
                        }
                    }
                }
            }
            // Runs after the review and leave paths (closing the search or asking to save keeps the
            // screen). All failures during back handling are logged and swallowed.
            super.onBackPressed()
        } catch (e: Exception) {
            Log.i("ContentValues", "onBackPressed: " + e.stackTrace)
        }
    }

    /**
     * The order matters. Sensors and tools are reset, StartupTask and initViews run, and then the
     * document is either restored (after recreate) or opened from intent.data. A failed connection
     * check stops here and shows the permission dialog, before analytics, banners and the
     * speak-state observer are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppState.isDocumentOpen = true

        try {
            sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager?
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        } catch (e: ClassCastException) {
        }

        // Every tool starts unselected when a document opens.
        val tools = ToolRepository.tools
        for (i in 0 until tools.size) {
            tools[i].isSelected = false
        }
        lifecycleScope.launch(block = StartupTask(this, null))
        initViews()
        val exceptionHandler = coroutineContext

        // After recreate, the Uri and the counted path come back from the saved state written by
        // onSaveInstanceState, and RestoreDocumentTask opens the document again.
        if (savedInstanceState != null) {
            val uriString = savedInstanceState.getString("newUriIntent")
            fileUri = if (uriString != null) Uri.parse(uriString) else null
            countedPath = savedInstanceState.getString("countedPath")

            Log.i("custom_intent", "onCreate:${intent.getBooleanExtra("fromApp", false)} ")
            lifecycleScope.launch(exceptionHandler, block = RestoreDocumentTask(this, null))
        } else {
            fileUri = intent.data
            val checkFromApp = intent.getBooleanExtra("fromApp", false)
            Log.i("custom_intent", "onCreate:$checkFromApp ")

            // AppLaunchTask is told whether the launch came from inside the app; the extra is then
            // removed from the intent.
            application?.let {
                if (it is MyApplication) {
                    BackgroundTasks.run(AppLaunchTask(checkFromApp, it, this))
                }
            }
            intent.removeExtra("fromApp")
            lifecycleScope.launch(exceptionHandler, block = OpenDocumentTask(this, null))

            Log.i("Fdsfkjlewrewr", "else: $fileUri")
        }


        // When the check fails, the permission dialog shows and the rest of onCreate (analytics,
        // banners, the speak-state observer) is skipped; onResume checks again.
        if (!isConnectedOrConnecting(this)) {
            showPermissionDialog(this)
            return
        }
        try {
            AnalyticsLogger.logEvent(this, "open_home_pdf")
        } catch (e: Exception) {
        }
        isLoadingAd = false

        // The banner provider picks AdMob (1), MAX (2) or, by default, AdMob; each loads only if
        // no banner of its kind exists yet.
        when (AppState.bannerProvider) {
            1 -> {
                if (adView == null) {
                    loadAdMobBanner()  // AdMob ad load
                }

            }

            2 -> {
                if (maxBanner == null) {
                    loadMaxBanner()  // MAX ad load
                }

            }

            else -> {
                if (adView == null) {
                    loadAdMobBanner()  // Default to AdMob
                }
            }
        }

        val speakStateCallback = ActivityCallback(this, 7)
        // State changes posted through setSpeakState reach ActivityCallback (mode 7) while this
        // activity is at least started.
        SpeakEvents.state.observe(this, ObserverAdapter(0, speakStateCallback))
    }


    /**
     * Cancels the stream load, closes the renderer and the stream, resets the shared reading
     * progress and drops the speak dialog references. It then releases the document, timers and
     * banner, and the player last; after release the player cannot be used, and
     * isMediaPlayerPlaying reports false.
     */
    override fun onDestroy() {
        Log.d("FUNCTION_CALLED", "onDestroy: ")
        Log.d("fileTest", "onDestroy: ")
        loadJob?.cancel(null)
        // Release the PDF document resources
        documentLoader.isOpen = false
        try {
            // A failure to close the renderer is ignored, so the rest of the cleanup still runs.
            documentLoader.renderer?.close()
        } catch (e: Exception) {
        }
        documentLoader.inputStream?.close()
        documentLoader.renderer = null
        Log.d("fileTest", "close")
        // ReadingProgress is the same SpeechQueue object that is also used as SpeechQueue,
        // ReadingQueue and SpeechSession, so this clears the reading state shared across screens.
        ReadingProgress.reset()
        highlightDialog = null
        speakDialogBinding = null
        audioManager = null
        isSpeakRequested = false
        // reset() returns the player to idle before it is released at the end.
        mediaPlayer.reset()
        document?.destroy()

        countDownTimer?.cancel()
        countDownTimer2?.cancel()
        countDownTimer2 = null

        if (document != null) {
            document = null
        }
        adView?.destroy()
        if (adView != null) adView = null

        cleanupLanguageTranslation()
        isResponseReceived = true
        mediaPlayer.release()
        super.onDestroy()
    }

    /**
     * Only the thumbnail cache is dropped; its failures are ignored.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        try {
            Log.d("ThumbnailTest", "Clear")
            ThumbnailCache.cache.clear() // Clears thumbnails cache

        } catch (e: Exception) {

        }
    }

    /**
     * A new document for this screen replaces fileUri and recreates the activity.
     * onSaveInstanceState then carries the new Uri, so the restore path in onCreate opens it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.i("fkldjwerwerwe", "onNewIntent: ${intent?.data.toString()}")
        fileUri = intent?.data
        recreate()
    }

    /**
     * Stops everything tied to the screen: delayed tasks, pending requests, speech and audio,
     * timers, player listeners and the tilt sensor. It also saves the page shown.
     */
    override fun onPause() {

        Log.d("FUNCTION_CALLED", "onPause: ")


        // Remove pending callbacks to avoid reading after pause
        retryRunnable?.let { uiHandler.removeCallbacks(it) }
        uiHandler.removeCallbacks(hideTask)
        if (isSpeakRequested) {
            runWithSpeaker(SimpleAction(3))
        }
        pauseSpeech()
        pauseAudio()
        stopPlayback()
        // On Android 8.0 and 8.1 the speak UI is also reset to its idle state.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
        ) {
            setSpeakIcon(R.drawable.ic_speak)
            resetHighlight()
            AppState.isSpeaking = false
            pendingText = ""
            highlightRects.clear()
            setSubtitleVisibility(View.GONE)
            speakDialogBinding?.subtitleText?.text = ""
            resetHighlight()
        }


        stopPlayback()
        releaseControls()
        releaseBanners()
        releaseTimers()
        releaseListeners()
        // Checked only once the options sheet was built, so this does not build it.
        if (isDialogMode()) {
            if ((optionsSheet.value as PanelDialog).isShowing) {
                (optionsSheet.value as PanelDialog).dismiss()
            }
        }
        countDownTimer?.cancel()
        sensorManager?.unregisterListener(this)
        // The page is saved under "pages" + filePath as the page number minus one; createUI reads
        // it back into lastReadPage.
        documentView?.let { docView ->
            val currentPage = docView.pageNumber
            getSharePref().putInt(
                currentPage - 1,
                "pages$filePath"
            )
        }

        super.onPause()
    }

    /**
     * Only the first result is considered. If it is granted, the permission dialog closes. If it
     * is denied and no rationale should be shown, as after a permanent denial, a dialog pointing
     * to settings appears.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d("FUNCTION_CALLED", "onRequestPermissionsResult: ")
        if (grantResults.isNotEmpty()) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (permissionDialog != null && permissionDialog!!.isShowing) {
                    dismissPermissionDialog()
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                val message = resources.getString(R.string.PermanentDenied)
                Log.d("FUNCTION_CALLED", "permanentlyDeniedPermission: ")
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setCancelable(false)
                val inflate = DialogPermissionAllowBinding.inflate(
                    LayoutInflater.from(
                        this
                    ),
                    null,
                    false
                )
                dialog.setContentView(inflate.root)
                inflate.tvGoSetting.text = message
                inflate.tvNotAllow.setOnClickListener { dialog.dismiss() }
                // tvOk closes the permission dialog, not this one; this one closes through "not
                // allow".
                inflate.tvOk.setOnClickListener { dismissPermissionDialog() }
                dialog.show()
            }
        }
    }

    /**
     * Checks access again each time the screen returns, since the user may come back from the
     * settings page. Without all-files access on Android 11 or later, the dialog is shown again;
     * once access exists and the dialog was up, the activity is recreated so the document opens
     * with it.
     */
    override fun onResume() {
        super.onResume()
        Log.d("FUNCTION_CALLED", "onResume: ")

        if (!isConnectedOrConnecting(this)) {
            showPermissionDialog(this)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The dialog is dismissed and then shown again, but only if it was built before; a
            // dialog that was never built stays absent.
            if (!Environment.isExternalStorageManager()) {
                dismissPermissionDialog()
                if (permissionDialog != null && !permissionDialog!!.isShowing) {
                    showPermissionDialog(this)
                }
            } else {
                if (permissionDialog != null && permissionDialog!!.isShowing) {
                    dismissPermissionDialog()
                    Log.d("FUNCTION_CALLED", "refreshActivity: ")
                    recreate()
                }
            }
        } else if (isConnectedOrConnecting(this)) {
            if (permissionDialog != null && permissionDialog!!.isShowing) {
                dismissPermissionDialog()
                Log.d("FUNCTION_CALLED", "refreshActivity: ")
                recreate()
            }
        }
        // A page requested from another screen (AppState.pendingPageIndex) is opened once, and the
        // request is cleared with -1.
        if (AppState.pendingPageIndex != -1) {
            documentView?.goToPage(AppState.pendingPageIndex)
            AppState.pendingPageIndex = -1
        }
        // A reading that was in progress when the screen left is cleared and started again through
        // SpeakerAction (mode 8); isSpeakRequested stays true for it.
        if (isSpeakRequested) {
            currentSpokenPath = ""
            currentPageText = ""

            speakJob?.cancel(null)
            translateJob?.cancel(null)
            subtitleJob?.cancel(null)
            queryJob?.cancel(null)

            isSpeakRequested = true
            setSpeakState(11)
            stopSpeaking()
            mediaPlayer.reset()
            highlightTexts.clear()
            viewModel.clear()
            pendingQueue.clear()
            pendingText = ""
            highlightRects.clear()
            stopSpeaking()
            mediaPlayer.reset()
            Log.d("translationTesting", "resumeTranslation")
            runWithSpeaker(SpeakerAction(this, 8))
        }
        if (getSharePref().getBoolean("tiltBrightness", false)) {
            sensor?.let {
                sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }
        // Still true only if no document was opened yet; ThemeUpdateTask runs on IO.
        if (isPaused) {
            val theme: Resources.Theme? =
                getTheme()
            theme?.resolveAttribute(
                R.attr.mycolorPrimary,
                typedValue,
                true
            )
            CoroutineScope(Dispatchers.IO).launch(block = ThemeUpdateTask(this, null))
        }
        // With the options sheet built, the speak dialog up and nothing requested, the controls
        // show the start icon.
        if (isDialogMode()) {
            if (highlightDialog != null && highlightDialog!!.isShowing) if (!isSpeakRequested) setPlayerState(
                1
            )
        }
        if (highlightDialog != null && highlightDialog!!.isShowing) {
            refreshSpeakDialog()
        }
    }

    /**
     * Carries the Uri and the counted path over recreate() and process death; onCreate reads them
     * back under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Serialize the URI to a string and add it to the Bundle
        fileUri?.let {
            outState.putString("newUriIntent", it.toString())
        }
        outState.putString("countedPath", countedPath)
        super.onSaveInstanceState(outState)
    }

    /**
     * x is read but not used; only y and z, in m/s², decide the change below.
     */
    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        // While tilt brightness is on, each reading moves the brightness bar one step: y below 2
        // with z above 9 lowers it, any other pose raises it. setBrightness gets the value read
        // before the change, so the window lags one reading behind: at progress 100 a lowering
        // reading sets the bar to 99 while the window gets 100/255.
        if (getSharePref().getBoolean("tiltBrightness", false)) {
            val seekBar = binding.brightnessProgress
            val currentProgress = seekBar.progress

            // Condition for tilting forward
            if (y < 2 && z > 9) {
                // Device is tilted forward, lower brightness
                seekBar.progress = currentProgress - 1
            } else {
                // Device is not tilted forward, raise brightness
                seekBar.progress = currentProgress + 1
            }

            // Apply the brightness level
            setBrightness(currentProgress)
        }
    }


    /**
     * Moves the shared reading position one page forward and tells ActivityCallback (mode 8)
     * whether the chapter changed. When locked, reading ends instead; nothing happens when no
     * reading is active.
     */
    fun readNextPage() {
        if (ReadingProgress.isActive()) {
            if (!isLocked) {
                // With a chapter pageCount of 10 and page 10, the increment gives 11, which is
                // past the count, so the chapter moves on and the page starts again at 0.
                val nextPage = ActivityCallback(this, 8)
                var changeChapter = false
                // past the last page of the current chapter: move on to the next chapter

                if (++ReadingProgress.page > ReadingProgress.pageCount(ReadingProgress.chapter)) {
                    ReadingProgress.page = ReadingProgress.pageCount(ReadingProgress.chapter)
                    changeChapter = true
                    ReadingProgress.chapter = ++ReadingProgress.chapter
                    ReadingProgress.page = 0
                    nextPage.invoke(changeChapter)
                } else {
                    nextPage.invoke(changeChapter)
                }


            } else {
                finishReading()
            }

        }

    }


    /**
     * Requests lasting audio focus for speech: with an AudioFocusRequest from Android 8, and with
     * the older stream-based call before that. Focus changes go to AudioFocusListener.
     */
    fun onAudioDetect() {
        Log.d("FUNCTION_CALLED", "onAudioDetect: ")

        if (audioManager == null) {
            audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        }

        audioManager?.let { am ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                am.requestAudioFocus(
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
                    ).setOnAudioFocusChangeListener(AudioFocusListener(this, 0))
                        .build()
                )
            } else {
                am.requestAudioFocus(
                    AudioFocusListener(this, 1),
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }
        }
    }

    /**
     * Ends a reading completely. It closes the speak dialog and every related dialog, removes
     * delayed tasks, empties the queues, resets the player and view model, posts state 1 and puts
     * back the speak icon. Dismissals that find a detached window are ignored.
     */
    fun closeSpeakDialog() {
        dismissSpeakDialog()
        isReset = true
        logEvent("pdf_speak_dialog_close")

        // A translation still running with no response yet is cancelled together with the request.
        if (!isResponseReceived && isTranslating) {
            Log.d("ContentValues", "dismissed: calling")
            stopSpeaking()
        }

        retryRunnable?.let { uiHandler.removeCallbacks(it) }
        uiHandler.removeCallbacks(hideTask)
        hideRunnable?.let { uiHandler.removeCallbacks(it) }

        try {
            if (!isFinishing && !isDestroyed) {
                val shownDialog = LoadingDialogHolder.dialog
                if (shownDialog != null && shownDialog.isShowing) {
                    LoadingDialogHolder.dialog?.dismiss()
                    LoadingDialogHolder.dialog = null
                }
            }
        } catch (e: IllegalArgumentException) {
        }


        try {
            if (!isFinishing && !isDestroyed) {
                val shownDialog = ProgressDialogHelper.dialog
                if (shownDialog != null && shownDialog.isShowing) {
                    ProgressDialogHelper.dialog?.dismiss()
                    ProgressDialogHelper.dialog = null
                }
            }
        } catch (e: IllegalArgumentException) {
        }


        pendingQueue.clear()
        highlightTexts.clear()
        mediaPlayer.reset()

        viewModel.stop()
        ttsResponse = null
        setSpeakState(1)

        resetHighlight()
        try {
            settingsDialog?.dismiss()
            exitDialog?.dismiss()
            appCompatDelegate?.dismiss()
            speedDialog?.dismiss()
            languageDialog?.dismiss()
            voiceDialog?.dismiss()
        } catch (e: Exception) {

        }

        runWithSpeaker(SimpleAction(0))
        AppState.isSpeaking = false
        pendingText = ""
        highlightRects.clear()
        currentText = ""
        speakDialogBinding?.subtitleText?.text = ""
        viewModel.clear()
        isPageChanged = false
        setSpeakIcon(R.drawable.ic_speak)
        onAudioDetect()

        countDownTimer?.cancel()
        pendingSpeakText = ""
        isSpeakingActive = false
        cleanupLanguageTranslation()


    }

    /**
     * Clears every trace of the previous reading, synchronously, then calls success. Queues,
     * caches, highlights, delayed tasks, network jobs and the player are all cleared, and the
     * shared SpeechSession is reset. Callers put the next step in success so it runs only after
     * the clearing.
     */
    fun resetState(success: () -> Unit) {
        currentSpokenPath = ""
        currentPageText = ""
        SpeechSession.reset()
        highlightTexts.clear()
        // The page shown starts again at position 0 in the page cache.
        documentView?.pageNumber?.let { pageCache.setPosition(it, 0) }
        hideRunnable?.let { uiHandler.removeCallbacks(it) }
        retryRunnable?.let { uiHandler.removeCallbacks(it) }
        hideTask?.let { uiHandler.removeCallbacks(it) }
        highlightedWords.clear()
        pendingQueue.clear()
        removeHighlightViews()
        viewModel.cancelSpeech()
        cancelApiRequest(10)
        viewModel.clearQueue()
        speakJob?.cancel(null)
        subtitleJob?.cancel(null)
        translateJob?.cancel(null)
        queryJob?.cancel(null)
        // The player is stopped only when playing and reset in every case, leaving it idle for the
        // next data source.
        if (!isMediaPrepared && isMediaPlayerPlaying()) {
            Log.d(ContentValues.TAG, "dismissed: calling")
            stopPlayback()
        }
        mediaPlayer!!.reset()
        ttsResponse = null
        AppUtils.isTtsPlaying = false
        extractedText = ""
        highlightTexts.clear()
        pendingText = ""
        // With isResponseReceived true, closeSpeakDialog does not call stopSpeaking again after
        // this reset.
        isResponseReceived = true
        isReset = true

        speakDialogBinding?.subtitleText?.text = ""
        isPageChanged = false
        loadImageResource(R.drawable.ic_scaffold_play)
        requestAudioFocus()
        countDownTimer?.cancel()
        lastSubtitle = ""
        isSpeakingActive = false
        clearSpeechData()
        try {
            if (!isFinishing && !isDestroyed && LoadingDialogHolder.dialog?.isShowing == true) {
                LoadingDialogHolder.dialog?.dismiss()
                LoadingDialogHolder.dialog = null
            }
        } catch (e: IllegalArgumentException) {
        }
        pageCache.pageTexts.clear()
        pageCache.pageOffsets.clear()
        pageCache.pageResults.clear()
        Log.d("onReset", "")
        Log.d("onReset", "lastSpeakingPath: $currentSpokenPath")
        Log.d("onReset", "lastSpeakingSubtitle: $currentPageText")
        Log.d("onReset", "listOfResponse: $highlightedWords")
        Log.d("onReset", "queueOfStrings: $pendingQueue")
        Log.d("onReset", "wholePageText: $extractedText")
        viewModel.resetSpeech()
        success()
    }

    /**
     * Marks the stop as made by the user, which loadSummary respects. It cancels the chat call and
     * the current speech request and clears isCancelled.
     */
    fun stopSpeaking() {
        isCancelledByUser = true
        ChatPDFRetrofitClient.cancelCall()
        stopCurrentSpeech()
        isCancelled = false
    }

    /**
     * Before a reading, shows a bottom-sheet note; via runs when the sheet is dismissed, or at
     * once if the note was turned off. The checkbox starts checked, and "continue" stores
     * ASK_AGAIN_ACCURACY as its opposite, so leaving it checked stops the sheet from showing next
     * time.
     */
    fun accuracySheet(via: () -> Unit) {
        Log.d("FUNCTION_CALLED", "accuracySheet: ")
        if (getSharePref().getBoolean("ASK_AGAIN_ACCURACY", true)) {
            logEvent("speak_accuracy_dialog_appear")
            val view =
                layoutInflater.inflate(R.layout.bottom_sheet_option_chatpdf, null, false)
            // Look up the sheet's views by id; a missing one is reported with its resource name
            var missingId = 2131362201
            val askAgainCheckBox = ViewBindings.findChildViewById<View>(view, missingId) as CheckBox?
            if (askAgainCheckBox != null) {
                missingId = 2131364013
                val continueText = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                if (continueText != null) {
                    val sheetLayout = view as LinearLayout
                    val accuracyBinding = AccuracySheetBinding()
                    accuracyBinding.askAgainCheckBox = askAgainCheckBox
                    val builder = AlertDialog.Builder(this, R.style.BottomSheetDialogTheme)
                        .setView(sheetLayout)
                    val accuracyDialog: Dialog = builder.create()
                    askAgainCheckBox.isChecked = true
                    continueText.setOnClickListener {
                        logEvent("speak_accuracy_dialog_stay_animated")
                        getSharePref().putBoolean(
                            "ASK_AGAIN_ACCURACY",
                            !accuracyBinding.askAgainCheckBox.isChecked
                        )
                        if (accuracyBinding.askAgainCheckBox.isChecked) {
                            logEvent("speak_accuracy_dialog_not_now_visited")
                        } else {
                            logEvent("speak_accuracy_dialog_remind_me_visited")
                        }
                        accuracyDialog.dismiss()
                    }
                    accuracyDialog.setOnDismissListener {
                        via.invoke()
                    }

                    if (!accuracyDialog.isShowing) {
                        accuracyDialog.show()
                    }
                    return
                }
            }
            // Reached only when one of the two views is missing; missingId names the one that was
            // not found.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        } else {
            via.invoke()
        }
    }


    /**
     * Saves the position, then pauses and resets the player if it is playing. After the reset the
     * audio is gone, so resumeSpeaking has to set the path again.
     */
    fun pausePlayback() {
        isResponseReceived = false
        savedPosition = mediaPlayer!!.currentPosition

        if (isMediaPlayerPlaying()) {
            mediaPlayer!!.pause()
            mediaPlayer!!.reset()
        }
    }


    fun loadNativeAd() {
        Log.d("FUNCTION_CALLED", "adMobNativeAdDocument: ")
        // Ads are switched off here, so the loading code below never runs
        val adsDisabled = true

        if (!adsDisabled) {
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                val isNetworkConnected = networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

                if (isNetworkConnected && AppUtils.isSubscribed) {
                    if (AppConfig.adSource == 2) {
                        if (!AppUtils.isInternetAvailable(this)) {
                            binding.parentNativeContainer.visibility = View.GONE
                            return
                        }

                        if (!adsDisabled && AppUtils.isInternetAvailable(this) && adView == null) {

                            val newAdView = AdView(this@DocumentActivity)
                            // add adview in container
                            binding.admobNativeContainer.addView(newAdView)
                            newAdView.adUnitId =
                                resources.getString(R.string.anchored_adaptive_banner_ad)

                            val extras = Bundle().apply {
                                putString("collapsible", "top")
                            }

                            val adRequest =
                                AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                    .build()
                            newAdView.setAdSize(getAdSize())
                            newAdView.loadAd(adRequest)
                            Log.i(
                                "Banner_ad_log", "Call with ID: ${
                                    resources.getString(
                                        R.string.anchored_adaptive_banner_ad
                                    )
                                }"
                            )
                            newAdView.adListener = object : AdListener() {
                                override fun onAdLoaded() {
                                    super.onAdLoaded()
                                    newAdView.visibility = View.VISIBLE
                                    Log.i("Banner_ad_log", "onAdLoaded: ${newAdView.adUnitId}")
                                }

                                override fun onAdFailedToLoad(error: LoadAdError) {
                                    super.onAdFailedToLoad(error)
                                    newAdView.visibility = View.GONE
                                    Log.i(
                                        "Banner_ad_log",
                                        "onAdFailedToLoad Start reload Ads from ${newAdView.adUnitId}: $error Error Code: ${error.code} Error Message: ${error.message}"
                                    )
                                    newAdView.destroy()
                                    adView = null
                                }

                            }
                        }
                        return
                    }

                    nativeAdShown = true
                    val nativeAdLoader = NativeAdLoader(this)

                    nativeAdLoader.load(
                        binding.parentNativeContainer,
                        binding.admobNativeContainer,
                        390,
                        this.resources.getString(R.string.native_ad_chat_document),
                        0,
                        AppUtils.documentAdConfig
                    ) { }
                    return
                }
            }
        }
        binding.parentNativeContainer.visibility = View.GONE
    }


    /**
     * Starts or resumes playback through PlaybackTask on the lifecycle scope and asks for audio
     * focus. The play event is logged only for a user tap, not when the prepared listener calls
     * this.
     */
    fun startPlayback(isFromOnMediaPrepare: Boolean) {
        Log.i("speak_play_pause_tag", "Play: -----------------------> ${this.isCreated}")
        isSpeakingActive = false
        if (!isFromOnMediaPrepare) {
            logEvent("pdf_speak_dialog_play")
        }
        lifecycleScope.launch(block = PlaybackTask(this, isFromOnMediaPrepare, null))
        requestAudioFocus()
    }


    fun showAdContainer() {

        val isFreeTrialOn = AppUtils.isFreeTrialOn
        // Ads are switched off here, so the loading code below never runs
        val adsDisabled = true

        if (isFreeTrialOn && !adsDisabled) {
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                val isNetworkConnected = networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

                if (isNetworkConnected) {
                    isNativeAdLoaded = true

                    // Clear old ad views if any
                    speakDialogBinding?.nativeAdContainer?.removeAllViews()
                    speakDialogBinding?.nativeAdParent?.visibility = View.VISIBLE
                    speakDialogBinding?.let { AppUtils.updateVisibility(it.subtitleContainer, true) }

                    speakDialogBinding?.let {
                        NativeAdLoader(this).load(
                            it.nativeAdParent,
                            it.nativeAdContainer,
                            390,
                            resources.getString(R.string.native_ad_chat_document_player),
                            0,
                            AppUtils.playerAdConfig
                        ) { }
                    }
                    return
                }
            }
        }

        speakDialogBinding?.nativeAdParent?.visibility = View.GONE
        speakDialogBinding?.let { AppUtils.updateVisibility(it.subtitleContainer, false) }
    }


    /**
     * Replaces any pending retry task with DelayedRunnable mode 0, posted after 5 s. retryRunnable
     * is shared with retryDownloadCheck, so scheduling one removes the other.
     */
    fun scheduleScrollTask() {
        retryRunnable?.let { uiHandler.removeCallbacks(it) }
        retryRunnable = DelayedRunnable(this, 0)
        uiHandler.postDelayed(retryRunnable!!, 5000)
    }


    /**
     * Flips the bookmark of currentPage in the local list, the icon and the database. isBookMarked
     * is the state before the tap, and pages are 0-based while messages add 1: page index 4,
     * already bookmarked, is removed and "Bookmark 5 removed" is shown.
     */
    fun toggleBookmark(currentPage: Int, isBookMarked: Boolean) {
        Log.d("FUNCTION_CALLED", "bookMarks: ")
        theme?.resolveAttribute(R.attr.add_bookmark, typedValue, true)
        val bookmarkList = bookmarkPages
        if (isBookMarked) {
            binding.bookmarkIcon.setImageResource(R.drawable.ic_scaffold_bookmark)
            bookmarkList.remove(currentPage)
            showMessage(
                getString(R.string.bookmark) + " " + (currentPage + 1) + " " + getString(R.string.removed),
                false
            )
            bookmarkViewModel.removeBookmark(filePath!!, currentPage) { }
        } else {
            binding.bookmarkIcon.setImageResource(R.drawable.ic_scaffold_bookmark_remove)
            bookmarkList.add(currentPage)
            bookmarkViewModel.addBookmark(
                DbBookMark(
                    0,
                    filePath!!,
                    currentPage
                )
            )
            showMessage(
                getString(R.string.bookmark) + " " + (currentPage + 1) + " " + getString(R.string.added),
                false
            )
        }

    }


    fun speakText(text: String) {
        // isInterrupted is true only around stopCurrentSpeech, when a load was still running and
        // not cancelled; it is cleared right after.
        isInterrupted = !isLoadingDone && !isCancelled
        stopCurrentSpeech()
        isInterrupted = false
        highlightedText = text
        isSpeakRequested = true
        isAutoSpeak = false
        if (AppUtils.isInternetAvailable(this)) {
            Log.i("ContentValues", "isSpeakQueue: false")
            logEvent("pdf_speaking_btn_click")

            // With internet, the accuracy note shows first, and its dismissal runs SpeakTextAction
            // (mode 1) with the text.
            accuracySheet(SpeakTextAction(this, text, 1))
        } else {
            showMessage(getString(R.string.no_internet_connection), false)
        }
    }


    /**
     * Sends one text to the speech service in the reading language with the selected voice, as
     * queryJob on the IO scope through TtsRequestTask. Without internet nothing is sent.
     */
    fun queryChatPdf(data: String) {
        // For "la" the voice is refreshed first; findLanguageIndex treats the code as English.
        if (languageCode == "la") {
            updateSelectedVoice(1)
        }
        Log.i("check_curr_lang_code", "lg code: $languageCode , INPUT: $data")
        if (AppUtils.isInternetAvailable(this)) {
            val langCode = languageCode ?: "en"

            // gender comes from the catalog voice whose name equals selectedVoiceName; a name with
            // no match sends "female".
            val pdfTextModel = PdfTextModel(
                text = data,
                language = langCode,
                // The voice chosen for the language (updateSelectedVoice) reads the text.
                gender = VoiceCatalog.locales.flatMap { it.resources }.firstOrNull { it.name == selectedVoiceName }?.gender ?: "female",
                voice = selectedVoiceName,
                api_key = "YOUR_CLIENT_ID",
                packagename = packageName,
                time_zone = TimeZone.getDefault().id
            )

            // Each call replaces queryJob, so only the latest request can be cancelled through it.
            queryJob = coroutineScope.launch(
                block = TtsRequestTask(
                    this,
                    pdfTextModel,
                    data,
                    null
                )
            )
        }

    }

    /**
     * Overlays are removed only while the speak dialog shows; when the dialog is hidden,
     * highlightRects is left as it is, which is why callers also clear the list.
     */
    fun removeHighlightViews() {
        Log.d("highLightDialogTest", "removePreviousViews")
        if (highlightDialog?.isShowing == true) {
            Log.d("highLightDialogTest", "isShowing")
            speakDialogBinding?.let { b ->
                for (view in highlightRects) {
                    try {
                        b.rootLayout.removeView(view)
                    } catch (e: Exception) {
                    }
                }
                highlightRects.clear()
            }
        } else {
            Log.d("highLightDialogTest", "isShowing NOT")
        }
    }

    /**
     * Cancels the speech call in flight (ApiClient.currentCall), but only when a connection is
     * available; id only appears in the log.
     */
    fun cancelApiRequest(id: Int) {
        Log.e("api_response_checker", "Cancel Called from $id")
        if (AppUtils.isInternetAvailable(this)) {
            Log.e("api_response_checker", "cancel API Request:")
            ApiClient.currentCall?.cancel()
        }
    }

    /**
     * Drops the received response, the word list and the view model's queue. The player is stopped
     * and reset only when no prepared audio is waiting.
     */
    fun clearSpeechData() {
        ttsResponse = null
        highlightedWords.clear()
        viewModel.clearQueue()
        if (!isMediaPrepared) {
            stopPlayback()
            mediaPlayer!!.reset()
        }
    }

    // Called by the pieces and by the screen's listeners and tasks, but declared in no piece.

    /** The speak dialog: the one showing the text read aloud. */
    val speakDialog: Dialog? get() = highlightDialog

    /** Asks the speech service for one queued text. */
    fun requestSpeech(text: String) {
        // Callers are speakText for the first sentence and onResultFetched for each one after it.
        Log.d("downloadCheck", "requestSpeech: $text")
        queryChatPdf(text)
    }

    /**
     * Reading aloud. From the start (1) the page shown is read: its text is taken, its language
     * found, and it is translated first when the user picked another language to hear; then its
     * sentences are queued and asked for. From a response (2 and on) the queued text reached is
     * played; given a path, that speech is played again.
     */
    fun startSpeaking(from: Int = 1, path: String? = null) {
        Log.d("downloadCheck", "startSpeaking: $from")
        // A path skips the queue and plays that audio directly.
        if (path != null) {
            playAudio(from, path)
            return
        }
        if (from != 1) {
            startSpeakingOnResponse(from)
            return
        }
        // A page without text of its own (a scanned page) is read from its picture.
        checkLanguageForOcr(this) { extractPageText(this) {
            // Language identification and the UI updates after it run on the main thread, whatever
            // thread extraction called back on.
            runOnUiThread {
                detectLanguage(extractedText) {
                    val target = defaultLanguage
                    // Only the base languages are compared, so a target "zh-CN" and a detected
                    // "zh" match and no translation is made.
                    if (target != null && !target.substringBefore('-').equals(languageCode.substringBefore('-'), ignoreCase = true)) {
                        translateSpeech(this, target, extractedText) { runOnUiThread { setSpeakText(this, extractedText) {} } }
                    } else {
                        setSpeakText(this, extractedText) {}
                    }
                }
            }
        } }
    }

    /** Queues the sentences of [text] and asks for the first; [onQueued] runs once they are asked for. */
    fun speakText(text: String, onQueued: () -> Unit) {
        // The voice is refreshed first so the requests carry it. A text split into three sentences
        // queues all three, sends the first at once and leaves two in pendingQueue.
        updateSelectedVoice(10)
        val sentences = CleanTextUseCase.sentences(text).filter { it.isNotBlank() }
        // A text with no sentences ends the reading with a message.
        if (sentences.isEmpty()) {
            showMessage(getString(R.string.no_text_found), false)
            closeSpeakDialog()
            return
        }
        queueTexts(sentences.toMutableList(), false)
        pendingQueue.poll()?.let { requestSpeech(it) }
        onQueued()
    }

    /** Plays the speech at [url] once the player has it ready. */
    fun playAudio(from: Int, url: String) {
        // The listeners are attached again because onPause removes them. setDataSource needs an
        // idle player, and the callers reset it before calling this.
        Log.d("downloadCheck", "playAudio: $from")
        setMediaPlayerListeners()
        mediaPlayer.setDataSource(url)
        startPlayback(this)
    }

    /** Reads the translation from the translation page at [link]; the text read aloud becomes it, in [language]. */
    suspend fun fetchTranslation(link: String, text: String, language: String, onDone: () -> Unit) {
        // Loads the page on the caller's IO coroutine and reads the first "result-container"
        // element; any error counts as no translation. The result is applied on the main thread,
        // and onDone runs in both cases.
        Log.d("arewqrqwrqwrer", "fetchTranslation: ${text.length} chars to $language")
        val translated = try {
            Jsoup.connect(ServiceHosts.url(link)).get().getElementsByClass("result-container").first()?.text()
        } catch (e: Exception) {
            null
        }
        withContext(Dispatchers.Main) {
            isTranslating = false
            if (translated.isNullOrBlank()) {
                showLoadingMessage(getString(R.string.network_error), false)
            } else {
                showWaitingDialog("", true)
                // languageCode becomes the target, so the voice and the speech request use the
                // translated language.
                extractedText = translated
                languageCode = language
            }
            onDone()
        }
    }

    fun showLoadingMessage(message: String, isReady: Boolean) = showOnUiThread(message, isReady)

    /** Shows a waiting message in the shared fetching dialog; ready (or no message) closes it. */
    fun showWaitingDialog(text: String, isReady: Boolean) {
        // showWaitingDialog("Summary is in process...", false) shows the dialog, while ("", true),
        // or any empty text, closes it and forgets it. The dialog lives in FetchingDataDialog,
        // shared with other screens, and is reused when it is an AppCompat dialog.
        if (isReady || text.isEmpty()) {
            FetchingDataDialog.dialog?.dismiss()
            FetchingDataDialog.dialog = null
            return
        }
        val dialog = FetchingDataDialog.dialog as? AppCompatAlertDialog
            ?: AppCompatAlertDialog.Builder(this).create().also { FetchingDataDialog.dialog = it }
        dialog.setMessage(text)
        dialog.show()
    }

    /** Recognizes the text of the page (from 1) in its picture from the document, four pixels to a point, and keeps the picture and blocks for taps on them. */
    suspend fun recognizePageText(pageNumber: Int, onExtracted: (String) -> Unit) {
        val view = documentView ?: return
        // pageNumber counts from 1 and renderPage counts from 0, hence pageNumber - 1. A page that
        // cannot be rendered reports empty text.
        val bitmap = view.renderPage(pageNumber - 1, 4f) ?: return onExtracted("")
        // The recognizer follows textScript, which checkLanguageForOcr sets to Latin for a page
        // without a text layer.
        val recognizer = when (textScript) {
            TextScript.LATIN -> highlightState.latinRecognizer
            TextScript.CHINESE -> highlightState.chineseRecognizer
            TextScript.DEVANAGARI -> highlightState.devanagariRecognizer
            TextScript.JAPANESE -> highlightState.japaneseRecognizer
            TextScript.KOREAN -> highlightState.koreanRecognizer
        }
        // The page's picture is shown under the subtitle, where a tap on a block reads from it.
        val handler = OcrResultHandler(highlightState, pageNumber, bitmap) { texts ->
            speakDialogBinding?.ocrImage?.setImageBitmap(bitmap)
            onExtracted(texts.joinToString(" "))
        }
        // Rotation 0 because the bitmap is already upright. A failed recognition reports empty
        // text, so the reading chain still goes on.
        recognizer.process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { handler(it) }
            .addOnFailureListener { onExtracted("") }
    }

    fun currentReadText(): Boolean = !currentText.isNullOrEmpty()

    /** Shows the text read last again. */
    fun lastPlayedText() {
        speakDialogBinding?.subtitleText?.text = currentText
    }

    fun setLoaderVisibility(visibility: Int) {
        speakDialogBinding?.progressOverlay?.visibility = visibility
    }

    fun getVoicePrefs(): Dialog = voiceSheet.value as Dialog

    fun getDataPrefs(): Dialog = dataPrefs.value as Dialog

    fun shouldShowBanner(): Boolean = isAdsEnabled && !isPremium

    /**
     * Marks speech as stopped and shows the start icon; startTimerForPremium then cancels the
     * free-time countdown, since nothing plays.
     */
    fun onPlaybackPaused() {
        isSpeaking = false
        AppUtils.isTtsPlaying = false
        setPlayPauseIcon(R.drawable.speak_start_anim)
        startTimerForPremium()
    }

    /** The document view has every page once it is loaded, so the last page is reached at once. */
    suspend fun loadRemainingPagesAndSummarize() {
        PageTracker.pageCount = documentView?.pageCount ?: 0
        PageTracker.currentPage = PageTracker.pageCount - 1
        // With currentPage now pageCount - 1, loadSummary takes its summary branch. An empty view
        // gives pageCount 0 and currentPage -1, which reaches the same branch.
        loadSummary()
    }

    fun isNetworkDataAvailable(): Boolean = AppUtils.isInternetAvailable(this)

    suspend fun getDataNetwork(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        // Only checks the connection; the suspend modifier lets the callers' coroutines call it
        // directly.
        if (AppUtils.isInternetAvailable(this)) onSuccess() else onFailure(getString(R.string.no_internet))
    }

    fun clearPlaybackState() {
        removeHighlightViews()
        highlightRects.clear()
    }

    /** Reading stopped on a failure (from is the caller, for the log). */
    fun showError(from: Int) {
        dismissApiDialog(from)
        resetSpeakControls()
    }

    /** Looks again shortly whether the speech of the text to read has come. */
    fun retryDownloadCheck() {
        // Replaces any pending retry, including the task from scheduleScrollTask, with
        // DelayedRunnable mode 1, posted after 500 ms.
        retryRunnable?.let { uiHandler.removeCallbacks(it) }
        retryRunnable = DelayedRunnable(this, 1)
        uiHandler.postDelayed(retryRunnable!!, 500)
    }

    fun openPremiumDialog(context: Context, activity: Activity) = showBuyOrWatchAdSpeakingDialog(context, activity)

    /** A new reading: its session and flags start over, and the player reports to this screen. */
    fun prepareForSpeech() {
        resetPlaybackState()
        // These two flags let onResultFetched start the first playback of the new reading.
        onlyOneTime = true
        canMarkSpeaking = true
        isMediaPlayerReleased = false
        setMediaPlayerListeners()
    }

    fun startSpeakingCustomDialog() {
        // The dialog must exist before reading starts, since responses play only while it shows.
        showHighlightDialog(this)
        startSpeaking()
    }

    fun playNextItem() = startSpeaking()

    /** After a voice change, reading starts again with the new voice while the speak dialog is open. */
    fun startPreparingLogic() {
        if (highlightDialog?.isShowing == true) {
            prepareForSpeech()
            startSpeaking()
        }
    }

    fun pauseSpeaking(from: Int) {
        // from only appears in the log. Pausing also resets the player (pausePlayback), so
        // resuming sets the audio again.
        Log.d("downloadCheck", "pauseSpeaking: $from")
        if (isMediaPlayerPlaying()) pausePlayback()
        isSpeakingActive = false
        onPlaybackPaused()
    }

    fun handleTapWhileLoading() = showToast("Please wait for current process...")

    /** Back to reading whole pages. */
    fun updateReadMode(from: Int) {
        Log.d("FUNCTION_CALLED", "updateReadMode: $from")
        AppState.readMode = 1
    }

    fun resetSpeakControls() {
        isSpeaking = false
        setPlayPauseIcon(R.drawable.speak_start_anim)
        setSpeakIcon(R.drawable.ic_speak)
    }

    /** Opens the document behind [uri] for reading, keeping its stream (and a page renderer where the device has one) until the screen goes. */
    fun loadDocumentFromUri(uri: Uri): Flow<DocumentLoadState> = flow {
        // A cold flow: nothing opens until createUI collects it. The renderer is optional and
        // stays null when no descriptor opens or PdfRenderer rejects the file, while a failing
        // stream emits Error with the exception's message.
        emit(DocumentLoadState.Loading)
        try {
            documentLoader.inputStream = contentResolver.openInputStream(uri)
            documentLoader.renderer = runCatching { contentResolver.openFileDescriptor(uri, "r")?.let { PdfRenderer(it) } }.getOrNull()
            documentLoader.isOpen = true
            emit(DocumentLoadState.Success)
        } catch (e: Exception) {
            emit(DocumentLoadState.Error(e.message))
        }
    }

    /** Writes the document, with what was added to it, back to its file. */
    fun savePdfWithAnnotations() {
        // Shows the saving dialog, saves on IO and reports success or failure; the dialog is
        // hidden on the main thread before the message appears.
        setSavingDialogVisible(this, true)
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) { runCatching { documentView?.save() }.isSuccess }
            setSavingDialogVisible(this@DocumentActivity, false)
            showMessage(getString(if (saved) R.string.doc_saved else R.string.doc_save_failed), false)
        }
    }

    fun handleCloseButtonClick() = closeSpeakDialog()

    /** The speak dialog's player controls (play or pause, and the voice, which opens the voices) and its text. */
    fun hideShowViews(show: Boolean) {
        // The controls are inflated into panelLayout once and kept in controlsBinding; later calls
        // only change visibility. The play button pauses or resumes depending on whether the
        // player is playing when it is tapped.
        val dialogBinding = speakDialogBinding ?: return
        if (controlsBinding == null) {
            controlsBinding = ControlsBinding.inflate(layoutInflater, dialogBinding.panelLayout, true).also { controls ->
                controls.playPauseButton.setOnClickListener {
                    if (isMediaPlayerPlaying()) pauseSpeaking(1) else resumeSpeaking(1)
                }
                controls.voiceImage.setOnClickListener { getVoicePrefs().show() }
            }
            updateSelectedVoice(12)
        }
        dialogBinding.panelLayout.visibility = if (show) View.VISIBLE else View.GONE
        setSubtitleVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /** Tapping speak while reading aloud stops it instead. */
    fun shouldStopPlayback(): Boolean = isMediaPlayerPlaying()

    /**
     * Cancels the request in flight and queryJob, empties the queue and stops the player only if
     * it is playing; the player is not reset here.
     */
    fun stopCurrentSpeech() {
        cancelApiRequest(12)
        queryJob?.cancel(null)
        pendingQueue.clear()
        if (isMediaPlayerPlaying()) stopPlayback()
    }

    /**
     * Runs the action at once, on the calling thread.
     */
    fun runWithSpeaker(action: () -> Unit) = action()

    fun pauseSpeech() {
        if (isMediaPlayerPlaying()) pauseSpeaking(5)
    }

    fun pauseAudio() {
        // Pauses without a reset, unlike pauseSpeaking.
        if (isMediaPlayerPlaying()) mediaPlayer.pause()
    }

    fun setSpeakIcon(resId: Int) = binding.speakpdf.setImageResource(resId)

    fun resetHighlight() {
        removeHighlightViews()
        highlightTexts.clear()
        clearHighlightedText(9)
    }

    fun setSubtitleVisibility(visibility: Int) {
        speakDialogBinding?.subtitleContainer?.visibility = visibility
    }

    fun releaseControls() = setPlayPauseIcon(R.drawable.speak_start_anim)

    fun releaseBanners() {
        // Only pauses the AdMob banner; onDestroy destroys it.
        adView?.pause()
    }

    fun releaseTimers() {
        premiumTimer?.cancel()
        premiumTimer = null
    }

    /** The player tells this screen nothing more until reading starts again. */
    fun releaseListeners() {
        mediaPlayer.setOnPreparedListener(null)
        mediaPlayer.setOnCompletionListener(null)
        mediaPlayer.setOnErrorListener(null)
    }

    /** Whether the reading options were opened (built) on this screen. */
    fun isDialogMode(): Boolean = optionsSheet.isInitialized()

    fun cleanupLanguageTranslation() {
        // If the job is cancelled before its main-thread step, fetchTranslation never clears
        // isTranslating, so it is cleared here.
        translateJob?.cancel(null)
        isTranslating = false
    }

    /** Tells the screens that show it how reading aloud stands (1: closed). */
    fun setSpeakState(state: Int) {
        // Sets LiveData.value, so this must be called on the main thread.
        SpeakEvents.state.value = state
    }

    /**
     * 1 shows the start icon; any other state shows the pause icon.
     */
    fun setPlayerState(state: Int) = setPlayPauseIcon(if (state == 1) R.drawable.speak_start_anim else R.drawable.pause)

    fun refreshSpeakDialog() {
        speakDialogBinding?.titleText?.text = docName
        updateSelectedVoice(8)
    }

    fun setBrightness(level: Int) = setScreenBrightness(level)

    fun finishReading() {
        // isFinishedReading stays true after the dialog closes.
        isFinishedReading = true
        closeSpeakDialog()
    }

    fun dismissSpeakDialog() {
        if (isActivityAlive()) highlightDialog?.dismiss()
    }

    /**
     * Asks the chat service about the whole document, the file going with the query; for
     * "summarize" its summary comes back and is shown, then [onGetContentSuccess] runs. [type] is
     * the kind of content asked for (for the log).
     */
    suspend fun getDocumentContent(type: String, query: String, onGetContentSuccess: () -> Unit, onGetContentFailure: (String) -> Unit) {
        // The file is sent as the multipart part "file", together with its size, the query, the
        // session id, the package name and its SHA-256 hash in hex. Each digest byte gives two hex
        // digits, e.g. 0x0a gives "0a", so the hash is 64 characters long.
        Log.d("Summary", "getDocumentContent: $type")
        val file = filePath?.let { File(it) }
        // A missing file fails at once and clears the in-progress flag, so a later summary can try
        // again.
        if (file == null || !file.exists()) {
            isGetContentCallInProgress = false
            showWaitingDialog("", true)
            onGetContentFailure("")
            return
        }
        val form = { value: String -> value.toRequestBody(MultipartBody.FORM) }
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("application/pdf".toMediaType()))
        // The whole file is read into memory for hashing, on IO.
        val hash = withContext(Dispatchers.IO) {
            MessageDigest.getInstance("SHA-256").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
        }
        ChatPDFRetrofitClient.sendChatQuery(file.length(), part, form(query), form(sessionId), form(packageName), form(hash),
            onSuccess = { answer ->
                runOnUiThread {
                    // The callbacks may arrive on another thread, so every UI step runs on the
                    // main thread. Both paths clear isGetContentCallInProgress and
                    // disableBackPressEvent and close the waiting dialog.
                    isGetContentCallInProgress = false
                    disableBackPressEvent = false
                    showWaitingDialog("", true)
                    summaryText = answer
                    // The summary dialog shows the answer only while the activity is alive;
                    // onGetContentSuccess runs either way.
                    if (isActivityAlive()) {
                        (getDataPrefs() as AppCompatAlertDialog).setMessage(answer)
                        getDataPrefs().show()
                    }
                    onGetContentSuccess()
                }
            },
            onFailure = { error ->
                runOnUiThread {
                    isGetContentCallInProgress = false
                    disableBackPressEvent = false
                    showWaitingDialog("", true)
                    if (isActivityAlive()) showMessage(getString(R.string.network_error), false)
                    onGetContentFailure(error)
                }
            })
    }
}
