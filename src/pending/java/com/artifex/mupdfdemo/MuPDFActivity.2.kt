package com.artifex.mupdfdemo

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixviZa.activity.WebView
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import dagger.hilt.android.AndroidEntryPoint
import aa.SharePref
import r3.ApiResponseBinding
import r3.BottomSheetBinding
import r3.DialogHighlightViewBinding
import r3.SpeakTranslationBinding
import y9.SpeakLangAdapter

/**
 * Reader screen. It receives sensor events for the tilt features, audio focus changes and
 * text-to-speech initialisation.
 */
@AndroidEntryPoint
class MuPDFActivity : Hilt_MuPDFActivity(), FilePicker.FilePickerSupport, SensorEventListener,
    AudioManager.OnAudioFocusChangeListener,TextToSpeech.OnInitListener {

    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Text handed to getTranslation when the speaking language changes.
     */
    private var remainingText: String = ""

    private lateinit var bottomSheetBinding: BottomSheetBinding
    private lateinit var speakTranslationBinding: SpeakTranslationBinding
    private lateinit var apiResponseBinding: ApiResponseBinding

    private lateinit var bottomSheetDialogMain: BottomSheetDialog
    private lateinit var bottomSheetDialogResponse: BottomSheetDialog

    lateinit var sharePref: SharePref

    private var langIdentityCode: String? = null

    private var mFileName: String? = null
    private var mDocView: MuPDFReaderView? = null

    private var mTextToSpeech: TextToSpeech? = null
    private var dialogHighlightView: DialogHighlightViewBinding? = null

    /**
     * Continuous speaking needs API 26 or later and the "HighlightText" preference (default true)
     * to be on. If either is missing, the switch is forced back off and the stored value is left
     * unchanged.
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
                Toaster.show(
                    activityInstance,
                    R.string.text_highlight_feature_must_be_turned_on_for_it,
                    activityInstance,
                    0
                )
            }
        }
        else{
            activityInstance.bottomSheetBinding.highlightSwitch.setChecked(false)
            Toaster.show(
                activityInstance,
                R.string.this_feature_is_not_available_for_this_device,
                activityInstance,
                0
            )
        }
    }

    private fun bottomSheetMenuLambda21(activityInstance: MuPDFActivity, view: View): Unit {
        activityInstance.postAnalytic("pdf_sheet_last_location")
        activityInstance.bottomSheetDialogMain.dismiss()
        // Restores the page saved under "page" plus the file name, starting at page 0 when nothing
        // was saved.
        activityInstance.mDocView?.setDisplayedViewIndex(
            activityInstance.getPreferences(MODE_PRIVATE).getInt(
                "page" + activityInstance.mFileName,
                0
            )
        )
    }

    private fun bottomSheetMenuLambda22(activityInstance: MuPDFActivity, compoundButton: CompoundButton, isChecked: Boolean): Unit {
        if (isChecked) {
            activityInstance.sharePref.putBoolean("Mode", true)
            // The document view is refreshed after every "Mode" change so pages are redrawn under
            // the new setting.
            activityInstance.mDocView?.refreshLayout()
        }
        else{
            activityInstance.sharePref.putBoolean("Mode", false)
            activityInstance.mDocView?.refreshLayout()
        }
    }

    private fun bottomSheetMenuLambda23(activityInstance: MuPDFActivity, compoundButton: CompoundButton, isChecked: Boolean): Unit {
        if (isChecked) {
            activityInstance.sharePref.putBoolean("blueLight", true)
            // The overlay's visibility always follows the stored "blueLight" value.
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

    private fun bottomSheetMenuLambda25(activityInstance: MuPDFActivity, view: View): Unit {
        activityInstance.postAnalytic("pdf_sheet_page_view")
        activityInstance.bottomSheetDialogMain.dismiss()
        // "pageScroll" defaults to true and flips on every tap. The label, icon and the horizontal
        // or vertical indicator are all set to match the new value.
        if (activityInstance.sharePref.getBoolean("pageScroll", true)){
            activityInstance.sharePref.putBoolean("pageScroll", false)
            activityInstance.mDocView?.setScrollingDirectionHorizontal(false)
            activityInstance.bottomSheetBinding.pageViewText.text = activityInstance.getString(R.string.horizontal)
            activityInstance.bottomSheetBinding.pageViewText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.horizental_page, 0, 0, 0)
            activityInstance.binding.horizontalView.visibility = View.VISIBLE
            activityInstance.binding.verticalView.visibility = View.GONE

        }else{
            activityInstance.sharePref.putBoolean("pageScroll", true)
            activityInstance.mDocView?.setScrollingDirectionHorizontal(true)
            activityInstance.bottomSheetBinding.pageViewText.text = activityInstance.getString(R.string.vertical)
            activityInstance.bottomSheetBinding.pageViewText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vertical_page, 0, 0, 0)
            activityInstance.binding.verticalView.visibility = View.VISIBLE
            activityInstance.binding.horizontalView.visibility = View.GONE
        }
        // Re-lays out the document view so the new scrolling direction applies right away.
        activityInstance.mDocView?.requestLayout()
    }

    private fun bottomSheetMenuLambda26(activityInstance: MuPDFActivity, compoundButton: CompoundButton, isChecked: Boolean): Unit {
        // Tilt paging cannot be turned on while the page is locked in TAPCLOSE mode, so the switch
        // is forced back off.
        if (activityInstance.mDocView?.mode == MuPDFReaderView.Mode.TAPCLOSE){
            Toast.makeText(activityInstance, "Unlock pdf page", Toast.LENGTH_SHORT).show()
            activityInstance.bottomSheetBinding.tiltSwitch.isChecked = false
        } else {

            if (isChecked){
                activityInstance.sharePref.putBoolean("tilt", true)
                // The preference is saved even when the device has no usable sensor; only the
                // listener registration is skipped.
                if (activityInstance.sensor != null) {
                    activityInstance.sensorManager?.registerListener(activityInstance, activityInstance.sensor, SensorManager.SENSOR_DELAY_NORMAL)
                }
            }else{
                activityInstance.sharePref.putBoolean("tilt", false)
                // Tilt paging and tilt brightness share one sensor listener, so it is removed only
                // when the brightness switch is also off; otherwise the other feature would stop
                // getting sensor events.
                if (!activityInstance.bottomSheetBinding.tiltBrightnessSwitch.isChecked)
                    activityInstance.sensorManager?.unregisterListener(activityInstance)
            }
        }
    }

    private fun bottomSheetMenuLambda27(activityInstance: MuPDFActivity, compoundButton: CompoundButton, isChecked: Boolean): Unit {
        if (isChecked) {
            activityInstance.sharePref.putBoolean("tiltBrightness", true)
            if (activityInstance.sensor != null) {
                activityInstance.sensorManager?.registerListener(activityInstance, activityInstance.sensor, SensorManager.SENSOR_DELAY_NORMAL)
            }
        } else {
            activityInstance.sharePref.putBoolean("tiltBrightness", false)
            // Mirror of the tilt switch handler: keep the shared listener registered while tilt
            // paging is still on.
            if (!activityInstance.bottomSheetBinding.tiltSwitch.isChecked)
                activityInstance.sensorManager?.unregisterListener(activityInstance)
        }
    }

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
                    // The first clipboard item's text is sent to the WebView screen under the
                    // "wiktionary" extra.
                    val primaryClip = clipboard.primaryClip!!
                    val item = primaryClip.getItemAt(0)


                    val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    // On API 23 and later, only Wi-Fi, cellular or Ethernet transports count as
                    // connected; any other transport counts as offline. Older releases use the
                    // deprecated NetworkInfo check instead.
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
            // The response sheet closes after every copy tap, whether or not the page opened.
            bottomSheetDialogResponse.dismiss()
    }}

    private fun bottomSheetSpeakLang(){

        bottomSheetDialogSpeakTranslation.setContentView(speakTranslationBinding.root)
        bottomSheetDialogSpeakTranslation.show()

        // The search box is cleared on each opening, so the list starts unfiltered.
        speakTranslationBinding.searchEditText.text.clear()

        // A fresh adapter is built each time the sheet opens, and its language list is replaced
        // rather than appended to.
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

        speakTranslationBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The list is filtered again after every edit, including when the text is deleted.
                search(s.toString())
            }
        })

        speakTranslationBinding.translateButton.setOnClickListener {
            postAnalytic("translate_btn_select_language_dialog")
            // The picker is dismissed before the network check, so it closes even when offline.
            bottomSheetDialogSpeakTranslation.dismiss()

            val isConnected: Boolean
            val connectivityManager   =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

            // Same connectivity rule as the clipboard lookup: Wi-Fi, cellular or Ethernet on API
            // 23 and later, NetworkInfo before that.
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


                // A translation starts only when a language is selected (-1 means none) and it
                // differs from the stored "SelectLang", which falls back to langIdentityCode.
                // Picking the current language just closes the dialog.
                if (speakLangAdapter.selectedPosition != -1 && speakLangAdapter.languages[speakLangAdapter.selectedPosition].code != sharePref.getString("SelectLang", langIdentityCode!!)) {
                    setSpeakingDialog(true)
                    // The new language is stored before translating, so a later check compares
                    // against it.
                    sharePref.putString(
                        "SelectLang",
                        speakLangAdapter.languages[speakLangAdapter.selectedPosition].code
                    )

                    var languageCode = speakLangAdapter.languages[speakLangAdapter.selectedPosition].code
                    // Current speech is stopped before the remaining text is translated, so the
                    // old language does not keep playing over the new one.
                    mTextToSpeech!!.stop()
                    Log.i("zldfbzsuvb", "bottomSheetSpeakLang: First $remainingText")

                    getTranslation(languageCode, remainingText)
                    dialogHighlightView?.progressBar?.visibility = View.VISIBLE
                    dialogHighlightView?.iconView?.setImageResource(R.drawable.pause_circle)
                    // Runs TranslationRunnable on the main thread 3000 ms after the translation
                    // request is made.
                    Handler(Looper.getMainLooper()).postDelayed(TranslationRunnable(this,languageCode, 5), 3000)
                }
                else{
                    bottomSheetDialogSpeakTranslation.dismiss()
                }
            } else {
                Toaster.show(this, R.string.no_internet_connectivity, this, 0)
            }
        }
    }

}
