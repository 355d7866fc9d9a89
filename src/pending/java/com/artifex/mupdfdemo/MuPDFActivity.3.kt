package com.artifex.mupdfdemo

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Typeface
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.widget.Toast

import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import r3.b0_2
import r3.y_2

@AndroidEntryPoint
class MuPDFActivity : Hilt_MuPDFActivity(), FilePicker.FilePickerSupport, SensorEventListener,
    AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener {

    lateinit var sharePref: aa.i_2

    private var dialogHighlightView: r3.i_2? = null
    private var mTextToSpeech: TextToSpeech? = null
    private var langIdentityCode: String? = null
    private var hasSpeakTranslate = false

    private lateinit var translationBinding: b0_2
    private lateinit var speakSpeedSheetBinding: y_2
    private var remainingText: String = ""
    private lateinit var bottomSheetDialogTranslation: com.google.android.material.bottomsheet.a_2
    private lateinit var bottomSheetDialogSpeakSpeed: com.google.android.material.bottomsheet.a_2


    @SuppressLint("SetTextI18n")
    private fun bottomSheetSpeakSpeed() {
        bottomSheetDialogSpeakSpeed.setContentView(speakSpeedSheetBinding.a)
        bottomSheetDialogSpeakSpeed.show()
        bottomSheetDialogSpeakSpeed.setCanceledOnTouchOutside(false)
        speakSpeedSheetBinding.b.setOnClickListener {
            closeSpeakSpeedSheet()
        }

        // bold the label of the selected speed step
        speakSpeedSheetBinding.d.addOnChangeListener { _, value, _ ->
            this.value = value
            if (value == 0.5f) {
                unBoldSpeakSpeedText()
                speakSpeedSheetBinding.f.typeface = Typeface.DEFAULT_BOLD
            }
            if (value == 1.0f) {
                unBoldSpeakSpeedText()
                speakSpeedSheetBinding.e.typeface = Typeface.DEFAULT_BOLD
            }
            if (value == 1.5f) {
                unBoldSpeakSpeedText()
                speakSpeedSheetBinding.g.typeface = Typeface.DEFAULT_BOLD
            }

        }


        speakSpeedSheetBinding.d.setLabelFormatter { value: Float ->
            "${value}x"
        }

        speakSpeedSheetBinding.c.setOnClickListener {
            confirmSpeakSpeed()
        }
    }

    /**
     * This is the live slider position set by the change listener. It is applied only by
     * confirmSpeakSpeed.
     */
    private var value = 0f
    private fun confirmSpeakSpeed() {
        postAnalytic("speed_dialog_done")
        setSpeakingDialog(true)
        dialogHighlightView?.d?.setImageResource(R.drawable.pause_circle)
        // Captured before the branches so that valueSave and the label get the position that was
        // confirmed.
        val font = value
        // Exact float equality works here because 0.5, 1.0 and 1.5 are exactly representable. Any
        // other slider value leaves the speech rate untouched, but still updates valueSave and the
        // label below.
        if (value == 0.5f) {
            mTextToSpeech?.setSpeechRate(0.5f)
            valueVoiceSave = 0.5f
            // When false, speech is stopped, a translation is requested, and speaking restarts
            // 3000 ms later in the stored language. When true, the current text is re-spoken after
            // only 50 ms.
            if (!hasSpeakTranslate) {
                // The !! throws if langIdentityCode is still null, before the stored preference is
                // read.
                val langIdCode = sharePref.c("SelectLang", langIdentityCode!!)
                if (langIdCode != null) {
                    mTextToSpeech!!.stop()
                    getTranslation(langIdCode, remainingText)
                    val handler = Handler(Looper.getMainLooper())
                    // This posted callback is never removed, so it still speaks after 3000 ms even
                    // if the sheet or activity has gone.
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
                val langIdCode = sharePref.c("SelectLang", langIdentityCode!!)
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
                val langIdCode = sharePref.c("SelectLang", langIdentityCode!!)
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
        valueSave = font

        // Shows the confirmed step formatted through R.string._2_0.
        dialogHighlightView?.f?.text = getString(R.string._2_0, font)
        bottomSheetDialogSpeakSpeed.dismiss()
    }


    private fun speakAdjustedText() {
        if (langIdentityCode != null) {
            mTextToSpeech?.language = Locale.forLanguageTag(langIdentityCode!!)
        }
        // Full stops and question marks become commas, e.g. "Hi. Ok?" is spoken as "Hi, Ok,". The
        // utterance id passed below stays the unaltered remainingText.
        val refinedText = remainingText.replace(".", ",").replace("?", ",")
        // QUEUE_FLUSH drops anything still queued, so a speed change restarts from remainingText
        // rather than appending.
        mTextToSpeech?.speak(refinedText, TextToSpeech.QUEUE_FLUSH, null, remainingText)
    }

    private fun speakRemainingIn(langId: String) {
        mTextToSpeech?.language = Locale.forLanguageTag(langId)
        // The !! here throws if the engine is null, unlike the ?. used on the line above.
        mTextToSpeech!!.speak(remainingText, TextToSpeech.QUEUE_FLUSH, null, remainingText)
    }

    private fun speakAdjustedTextB() {
        if (langIdentityCode != null) {
            mTextToSpeech?.language = Locale.forLanguageTag(langIdentityCode!!)
        }
        val refinedText = remainingText.replace(".", ",").replace("?", ",")
        mTextToSpeech?.speak(refinedText, TextToSpeech.QUEUE_FLUSH, null, remainingText)
    }

    private fun speakRemainingInB(langId: String) {
        mTextToSpeech?.language = Locale.forLanguageTag(langId)
        mTextToSpeech!!.speak(remainingText, TextToSpeech.QUEUE_FLUSH, null, remainingText)
    }

    private fun speakAdjustedTextC() {
        if (langIdentityCode != null) {
            mTextToSpeech?.language = Locale.forLanguageTag(langIdentityCode!!)
        }
        val refinedText = remainingText.replace(".", ",").replace("?", ",")
        mTextToSpeech?.speak(refinedText, TextToSpeech.QUEUE_FLUSH, null, remainingText)
    }

    private fun speakRemainingInC(langId: String) {
        mTextToSpeech?.language = Locale.forLanguageTag(langId)
        mTextToSpeech!!.speak(remainingText, TextToSpeech.QUEUE_FLUSH, null, remainingText)
    }

    /**
     * valueSave is the last confirmed slider step. valueVoiceSave is the speech rate last applied.
     */
    private var valueSave = 0f
    private var valueVoiceSave = 0f

    private fun closeSpeakSpeedSheet() {
        postAnalytic("speed_dialog_close")
        // Cancelling resets the slider to the last confirmed step, so an unconfirmed drag is
        // discarded.
        speakSpeedSheetBinding.d.value = valueSave
        bottomSheetDialogSpeakSpeed.dismiss()
    }

    private fun bottomSheetTranslation(translatedText: String) {
        bottomSheetDialogTranslation.setContentView(translationBinding.a)
        bottomSheetDialogTranslation.show()
        // Newlines are removed without a replacement space, so "end\nstart" becomes "endstart".
        translationBinding.g.text = translatedText.replace("\n", "")
        translationBinding.g.movementMethod = ScrollingMovementMethod()
        translationBinding.b.setOnClickListener {
            closeTranslationSheet()
        }
        // A long press copies the text of e to the clipboard, under the clip label "PDF Speaker".
        translationBinding.e.setOnLongClickListener {
            postAnalytic("translation_dialog_meaning")
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("PDF Speaker", translationBinding.e.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                this,
                this.getString(R.string.copied_to_clipboard),
                Toast.LENGTH_SHORT
            ).show()
            true
        }
        translationBinding.c.setOnClickListener {
            copyTranslatedText()
        }

    }

    private fun closeTranslationSheet() {
        postAnalytic("translation_dialog_close")
        bottomSheetDialogTranslation.dismiss()
    }

    private fun copyTranslatedText() {

        postAnalytic("translation_dialog_copyTranslated")
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("PDF Speaker", translationBinding.e.text)
        clipboard.setPrimaryClip(clip)
        translationBinding.c.clearAnimation()
        Toast.makeText(this, this.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT)
            .show()
    }

    // speaks the remaining text in the language picked from the language sheet
    private fun speakRemainingInSelectedLang(langCode: String) {
        mTextToSpeech?.language = Locale.forLanguageTag(langCode)
        // Resetting the flag makes the next speed confirmation go through the translate-then-speak
        // path again.
        hasSpeakTranslate = false
        Log.i("zldfbzsuvb", "bottomSheetSpeakLang: ${remainingText} ------ $langCode")
        mTextToSpeech!!.speak(remainingText, TextToSpeech.QUEUE_FLUSH, null, remainingText)

    }
}
