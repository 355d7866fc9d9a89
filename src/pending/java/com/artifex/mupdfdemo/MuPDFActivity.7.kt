package com.artifex.mupdfdemo

import android.app.AlertDialog
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import com.ixviza.pdfreader.pdfviewer.pdfeditor.databinding.DialogueHighlightTextBinding
import com.ixviza.pdfreader.pdfviewer.pdfeditor.databinding.DialougeGotopageBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class MuPDFActivity : Hilt_MuPDFActivity(), FilePicker.FilePickerSupport,
    SensorEventListener, AudioManager.OnAudioFocusChangeListener,
    TextToSpeech.OnInitListener {
    var core: MuPDFCore? = null
    private var mFileName: String? = null
    private var mDocView: MuPDFReaderView? = null
    private var dialogHighlight: AlertDialog? = null
    private var dialogHighlightView: DialogueHighlightTextBinding? = null

    var mTextToSpeech: TextToSpeech? = null


    private var langIdentityCode: String? = null

    lateinit var sharePref: SharePref
    var remainingText: String = ""
    private var hasSpeakTranslate: Boolean = false

    /**
     * Shows a dialog that jumps the reader to a typed page number, checking it against the
     * document's page count.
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
            // Entered page numbers are 1-based and the view index is 0-based, so entering 5 shows
            // index 4. Text that is not whole digits makes toInt throw here; only a blank field is
            // rejected above.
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
                try {
                    // Blank or non-numeric text throws NumberFormatException and is swallowed, so
                    // no error is shown for it. Only zero or values above the page count are
                    // flagged as the user types.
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
    public fun showHighlightDialogue() {
        // Each call inflates a fresh binding and dialog and replaces the previous references.
        this.dialogHighlightView = DialogueHighlightTextBinding.inflate(layoutInflater)
        val builder =
            AlertDialog.Builder(this, R.style.CustomAlertDialog)
        builder.setView(dialogHighlightView?.root)
        builder.setCancelable(false) // Disable back button
        dialogHighlight = builder.create()



        // The dialog appears only when the "HighlightText" preference is on (default true), on API
        // 26 or newer, and while nothing is being spoken. Otherwise it stays hidden.
        if (sharePref.getBoolean(
                "HighlightText",
                true
            ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            // mTextToSpeech must already be set before this dialog is built.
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
            binding.ivSpeak.setImageResource(R.drawable.headphone)
            // Saves the current language as "SelectLang" so the next untranslated play uses it.
            langIdentityCode?.let { it1 ->
                sharePref.putString(
                    "SelectLang",
                    it1
                )
            }
            // After the dialog is closed once, later plays take the branch that speaks
            // remainingText directly and skip getTranslation.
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
                    // The stored "SelectLang" wins, and langIdentityCode is only the fallback. It
                    // must be non-null here, or the !! throws before the preference is read.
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
                                // The lambda reads remainingText when it runs, 3 seconds after the
                                // click, not when it was posted.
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
                // Scrolling is turned off while speech plays and turned back on when it stops.
                dialogHighlightView?.highlightText?.movementMethod = null


            }
        }

        dialogHighlightView?.tvTranslation?.setOnClickListener {
            postAnalytic("pdf_dialog_translation_click")
            bottomSheetSpeakLang()
        }
    }

    private fun showInAppRating() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        // The review request runs asynchronously, and the flow is launched only after it
        // completes.
        request.addOnCompleteListener { task ->
            showInAppRatingResult(manager, this, task)
        }
    }

    private fun showInAppRatingResult(
        manager: ReviewManager,
        activity: MuPDFActivity,
        result: Task<ReviewInfo>
    ) {
        // A failed request is only logged, and no review UI is shown.
        if (result.isSuccessful) {
            val reviewInfo = result.result

            // The listeners below take no action on completion or failure.
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            // The review flow has finished
            flow.addOnCompleteListener { }
            flow.addOnFailureListener { }
        } else {
            Log.i("MyRatingTag", "showInAppRating: error")
        }
    }
}
