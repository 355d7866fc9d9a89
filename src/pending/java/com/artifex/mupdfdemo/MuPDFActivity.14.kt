package com.artifex.mupdfdemo

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.Resources
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.ixviZa.activity.WebView
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import dagger.hilt.android.AndroidEntryPoint
import ea.LanguagePair
import r3.BottomSheetBinding
import r3.MuPdfBinding
import r3.TranslationBinding
import java.util.concurrent.Executor

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor that
 * Android needs to create the activity.
 */
@AndroidEntryPoint
class MuPDFActivity (override val layoutResId: Int = R.layout.mu_pdf) :
    BaseActivity<MuPdfBinding>(), FilePicker.FilePickerSupport,
    SensorEventListener,
    AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener {

    lateinit var bottomSheetBinding: BottomSheetBinding
    private var mDocView: MuPDFReaderView? = null
    private var mFileName: String? = null
    lateinit var translationBinding: TranslationBinding

    private var mTopBarMode: TopBarMode? = TopBarMode.Main
    private var copiedText: ClipData.Item? = null
    private val typedValue = TypedValue()
    private var mTextToSpeech: TextToSpeech? = null
    /**
     * Locking hides the toolbar, page number and slider only when all three are visible. Unlocking
     * picks the slider from the orientation label in the bottom sheet.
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
            // Before the bottom sheet has been inflated there is no orientation label, so the
            // vertical slider is shown.
            if (this::bottomSheetBinding.isInitialized) {
                // When the label reads the vertical string, pageSlider is shown; any other label
                // shows pageSliderVertical.
                if (bottomSheetBinding.orientationText.text == getString(R.string.vertical)) {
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
     * Toggles the reading chrome. The views are hidden when the toolbar, one slider, and either
     * the speak panel or its hide button are visible; otherwise they are shown.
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
            // Decided before pageSliderVertical is made visible below, so pageSlider ends up shown
            // only if the vertical slider was already visible on entry.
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
     * Reads only the first item of the clipboard. Does nothing at all when the clipboard service
     * is unavailable.
     */
    fun speaking() {
        val clipboard =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard != null) {
            copiedText = clipboard.primaryClip?.getItemAt(0)
            if (copiedText != null) {
                // A new utterance starts only when no engine exists yet or the current one is
                // silent, so speech never overlaps.
                if (mTextToSpeech == null || !mTextToSpeech!!.isSpeaking) {
                    langIdentifier(copiedText?.text.toString())
                    // Speaking is posted 50 ms later on the main looper, so it runs after
                    // langIdentifier has been called and outside this call.
                    Handler(Looper.getMainLooper()).postDelayed(SpeakRunnable(this), 50)
                } else {
                    ToastHelper.showMessage(
                        this,
                        R.string.already_speaking,
                        this,
                        Toast.LENGTH_SHORT
                    )
                }
            } else {
                ToastHelper.showMessage(
                    this,
                    R.string.no_data_found,
                    this,
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    /**
     * Builds the target-language spinner and translates the first clipboard item into the chosen
     * language.
     */
    fun translation() {

        translationBinding.fileNameText.text = mFileName
        // The order here is the spinner order. A position saved under "Translation" indexes this
        // list, so reordering or inserting entries changes which language a saved position
        // restores.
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
            // Names are added in list order so a spinner position maps directly onto
            // languages[position].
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
            // Resolved once and reused for every selection. The resourceId is used, so the
            // attribute must point at a color resource.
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
                        // Relies on spinner_item having a TextView as its root view.
                        val selectedItemText = view as TextView
                        selectedItemText.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                colorText, null
                            )
                        )
                        translationBinding.progressBar.visibility = View.VISIBLE
                        val langCode = languages[position].code
                        // Each selection sends the same copied text again for translation and
                        // stores the new position as the default for next time.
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
            // The listener is attached first, so restoring the saved position runs a translation
            // for that language straight away. Position 0 (English) is the fallback.
            translationBinding.languageSpinner.setSelection(sharePref.getInt("Translation", 0), true)
        } else {
            ToastHelper.showMessage(
                this,
                R.string.no_data_found,
                this,
                Toast.LENGTH_SHORT
            )
        }

    }

    /**
     * Clears any selection and returns both the top bar and the reader to plain viewing mode.
     */
    fun unselectText() {
        val pageView: MuPDFPageView? = mDocView?.displayedView as MuPDFPageView?
        pageView?.deselectText()
        pageView?.isSelectedText()
        mTopBarMode = TopBarMode.Main
        mDocView?.setMode(MuPDFReaderView.Mode.Viewing)
    }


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
                    // The extra key tells WebView which lookup to run: "webSearch" here,
                    // "wikipedia" in wikipedia().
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
     * Starts a new unpooled thread for every task, so the number of concurrent tasks has no bound.
     */
    internal class ThreadPerTaskExecutor : Executor {
        override fun execute(r: Runnable) {
            Thread(r).start()
        }
    }

    internal enum class TopBarMode {
        Main, Search, Annot, Delete, More, Accept
    }

    internal enum class AcceptMode {
        Highlight, Underline, StrikeOut, Ink, CopyText
    }

    /**
     * These fields are static, so every instance of the activity in the process shares them.
     */
    companion object {

        var gAlertBuilder: AlertDialog.Builder? = null
        var pageIndex: Int = 0
        fun getAlertBuilder(): AlertDialog.Builder? {
            return gAlertBuilder
        }
    }

}
