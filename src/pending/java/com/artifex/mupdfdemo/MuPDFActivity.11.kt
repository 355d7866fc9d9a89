package com.artifex.mupdfdemo

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixviZa.retrofit.CommonApi
import com.ixviZa.retrofit.RetrofitServiceForApi
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import r3.ActivityBinding
import r3.ApiResponseBinding
import r3.DialogHighlightBinding
import r3.TranslationBinding
import y9.ApiResponseAdapter
import y9.GenderVoiceAdapter
import y9.SpeakLangAdapter
import ba.Repository
import aa.SharePref
import z9.NativeAdLoader

@AndroidEntryPoint
class MuPDFActivity : AppCompatActivity(), FilePicker.FilePickerSupport,
    SensorEventListener, AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener {
    lateinit var binding: ActivityBinding
    var core: MuPDFCore? = null
    var mDocView: MuPDFReaderView? = null
    var path: String? = null
    var canGone: Boolean = false
    private var apiServices: RetrofitServiceForApi? = null
    val typedValue = TypedValue()
    lateinit var wholePageText: String
    var arrayList: ArrayList<Int>? = null
    private lateinit var apiResponseAdapter: ApiResponseAdapter
    lateinit var repository: Repository
    private lateinit var translationBinding: TranslationBinding
    var mTextToSpeech: TextToSpeech? = null
    var remainingText: String? = null
    lateinit var genderVoiceAdapter: GenderVoiceAdapter
    lateinit var speakLangAdapter: SpeakLangAdapter
    var langIdentityCode: String? = null
    lateinit var bottomSheetDialogSpeakTranslation: BottomSheetDialog
    lateinit var bottomSheetDialogVoiceChange: BottomSheetDialog
    var value = 0f
    var valueSave = 0f
    var valueVoiceSave = 0f
    var hasChangeBrightness = false
    var hasSpeakTranslate = false
    var dialogHighlight: AlertDialog? = null
    var dialogHighlightView: DialogHighlightBinding? = null
    var runnable: Runnable? = null
    private lateinit var apiResponseBinding: ApiResponseBinding
    lateinit var sharePref: SharePref

    @SuppressLint("SetTextI18n")
    fun dictionary() {
        apiServices = CommonApi.extractDictionary()

        apiResponseAdapter = ApiResponseAdapter()
        apiResponseBinding.responseList.adapter = apiResponseAdapter
        val selectedText = ArrayList<String>()


        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?

        if (clipboard != null) {

            // The selected text is expected to have been copied to the clipboard already; only the
            // first clip item is looked up.
            val abc = clipboard.primaryClip!!

            var item: ClipData.Item = abc.getItemAt(0)
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var isConnected = false

            // From API 23 the active network's capabilities are checked; a missing network or
            // missing capabilities counts as offline. Only Wi-Fi, cellular or Ethernet transports
            // count as connected. Older releases fall back to activeNetworkInfo.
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

                // The lookup runs on the IO dispatcher and every view update switches back to
                // Main. The response sheet below opens at once, before the request finishes.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val dictionaryList = getApiServices()?.extractResponse(item.text.toString())

                        if (dictionaryList != null) {
                            withContext(Dispatchers.Main) {
                                apiResponseBinding.cardView.visibility = View.VISIBLE

                                for (data in dictionaryList) {
                                    selectedText.add(data)
                                }
                                val selectedTextOne = item.text.toString()
                                apiResponseBinding.textVieww.text = selectedTextOne

                                for (response in dictionaryList) {
                                    selectedText.add(response)
                                    apiResponseAdapter.submitList(selectedText)
                                }
                            }

                        } else {
                            withContext(Dispatchers.Main) {
                                apiResponseBinding.cardView.visibility = View.GONE

                                apiResponseBinding.cardView.visibility = View.VISIBLE
                                val skipTranslation =
                                    ArrayList<String>()

                                skipTranslation.add(getString(R.string.data_not_found) )
                                val selectedTextOne = item.text.toString()
                                apiResponseBinding.textVieww.text = selectedTextOne

                                apiResponseAdapter.submitList(skipTranslation)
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

    /**
     * Stays null until dictionary() has assigned the dictionary service.
     */
    fun getApiServices():RetrofitServiceForApi? {
        return apiServices
    }

    fun getRuntimePermissions() {
        // From API 30, all-files access is granted on a settings screen, not through a runtime
        // prompt. The app-specific screen is tried first, and the general screen is the fallback
        // if that launch throws. Both launches use request code 5000, so the result handler sees
        // one code.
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

    fun getTranslation(code: String, selectText: String) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false
        // Uses the same connectivity rule as dictionary().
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
                runTranslation(code, selectText)
            }
        } else {

            ToastHelper.show(this, R.string.no_internet_connectivity, this, 0)
            translationBinding.loadingView.visibility = View.GONE
            translationBinding.translatedText.visibility = View.INVISIBLE
        }
    }

    fun highlightText() {
        (mDocView!!.displayedView as MuPDFView).markupSelection(Annotation.Type.HIGHLIGHT)
        // Once the selection is highlighted, an unlocked view switches to TAPCLOSE at scale 0.98,
        // and a locked view returns to Viewing. The layout is refreshed in both cases.
        if (!mDocView!!.checkLock) {
            mDocView!!.mScale = 0.98f
            mDocView!!.setMode(MuPDFReaderView.Mode.TAPCLOSE)
            mDocView!!.checkLock = false
        } else {
            mDocView!!.setMode(MuPDFReaderView.Mode.Viewing)
        }
        mDocView?.refreshLayout()
    }

    fun muPdfPopAnimation() {
        val v = binding.lock
        try {
            val animUtils = AnimationUtils.loadAnimation(this, R.anim.pop_anim)
            v.startAnimation(animUtils)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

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



    /**
     * SensorEventListener requires this method; accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onAudioFocusChange(focusChange: Int) {
        // Android audio-focus losses (permanent, transient and transient-with-duck) are all
        // negative and gains are positive, so any loss stops speech while a gain leaves it alone.
        if (focusChange <= 0 && mTextToSpeech != null) {
            // The icons are reset only when speech was actually playing. The dialog's play button
            // is changed only while that dialog is showing.
            if (mTextToSpeech!!.isSpeaking) {

                mTextToSpeech!!.stop()
                binding.headphone.setImageResource(R.drawable.headphone)
                if (dialogHighlight != null && dialogHighlight!!.isShowing()) {

                    dialogHighlightView?.playButton?.setImageResource(R.drawable.play_circle)
                }
            }
        }
    }
}
