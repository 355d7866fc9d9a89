/*
 * Starts or stops text-to-speech for the page on screen. The action checks the document and the
 * page text, stops any speech in progress, and otherwise posts a short-delayed task. That task
 * sets the speech language and speaks either the whole page text or a copy with softened
 * punctuation. Any path that neither starts nor stops speech ends in a toast naming the reason.
 */
package com.artifex.mupdfdemo

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import java.util.Locale

class SpeakPageAction(private val activity: MuPDFActivity) : () -> Unit {
    override fun invoke() {
        activity.postAnalytic("pdf_speaking")
        var errorMessageResId: Int

        if ((activity.core!=null) && (activity.core!!.isUnencryptedPDF())) {
            (activity.mDocView?.getDisplayedView() as MuPDFPageView?)?.let {
                if (it.text.isNotEmpty()) {
                    // The speak helpers below read the activity's wholePageText and
                    // langIdentityCode, so these calls come first.
                    activity.extractTextWholePage()
                    activity.langIdentifier(activity.wholePageText)
                    activity.showHighlightDialogue()
                    activity.dialogHighlightView?.tvSpeed?.text = activity.getString(R.string._2_0, activity.value)

                    // A tap while speech is playing acts as stop: it restores the headphone icon
                    // and returns without any toast.
                    if (activity.mTextToSpeech!!.isSpeaking) {
                        activity.mTextToSpeech!!.stop()
                        activity.binding.speakButton.setImageResource(R.drawable.headphone)
                        return
                    }
                    activity.speakingDialog = true
                    errorMessageResId = R.string.no_data_found
                    // The softened-punctuation path needs both the highlight switch and API level
                    // 26 or higher; otherwise the page is spoken as extracted.
                    if (activity.bottomSheetBinding.highlightSwitch.isChecked && Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                        activity.binding.speakButton.setImageResource(R.drawable.pause)
                        if (activity.wholePageText != "") {
                            // Sentence-ending punctuation is turned into commas before speaking
                            val pageText = activity.wholePageText.replace(".", ",")
                                    .replace("?", ",")
                            // Example: "Stop. Why?" is spoken as "Stop, Why,".
                            val speakTextRunnable: Runnable = Runnable { speakText(activity, pageText) }
                            // Posting to the main looper after 50 ms lets speech begin only after
                            // the current main-thread work, including the dialog set-up above, has
                            // run.
                            Handler(Looper.getMainLooper()).postDelayed(
                                speakTextRunnable,
                                50
                            )
                            return
                        }
                    } else {
                        activity.binding.speakButton.setImageResource(R.drawable.pause)
                        if (activity.wholePageText != "") {
                            val speakTextRunnable: Runnable = Runnable { speakWholePage(activity) }
                            Handler(Looper.getMainLooper()).postDelayed(
                                speakTextRunnable,
                                50
                            )
                            return
                        }
                    }
                } else {
                    errorMessageResId = R.string.no_text_was_found_on_this_page
                }
            }
                ?: run { errorMessageResId = R.string.no_text_was_found_on_this_page }
        } else {
            errorMessageResId = R.string.encrypted_file_cannot_be_speak
        }

        // Reached on every path that did not return above, including page text that is empty after
        // extraction.
        ToastHelper.show(activity, errorMessageResId, activity, 0)
    }

    companion object {

        /**
         * Sets the language from langIdentityCode when one is known, then speaks wholePageText,
         * flushing queued speech; the text doubles as the utterance id.
         */
        private operator fun invoke(activity: MuPDFActivity) {

            if (activity.langIdentityCode!=null){
                val languageResult = activity.mTextToSpeech?.setLanguage(Locale.forLanguageTag(activity.langIdentityCode!!))
                // A missing or unsupported language only shows a toast and leaves the speak button
                // as it was; speech is still requested below.
                if (languageResult == TextToSpeech.LANG_MISSING_DATA ||
                    languageResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                    ToastHelper.show(activity, R.string.language_not_support, activity, 0)
                }else
                    activity.binding.speakButton.isEnabled = true
            }
            activity.mTextToSpeech!!.speak(activity.wholePageText, TextToSpeech.QUEUE_FLUSH, null,
                activity.wholePageText)
        }

        /**
         * Same as the private overload, but speaks the given text while the utterance id stays
         * wholePageText.
         */
        operator fun invoke(activity: MuPDFActivity, text: String) {

            if (activity.langIdentityCode!=null){
                val languageResult = activity.mTextToSpeech?.setLanguage(Locale.forLanguageTag(activity.langIdentityCode!!))
                if (languageResult == TextToSpeech.LANG_MISSING_DATA ||
                    languageResult == TextToSpeech.LANG_NOT_SUPPORTED){
                    ToastHelper.show(
                        activity,
                        R.string.language_not_support,
                        activity,
                        0
                    )
                }else
                    activity.binding.speakButton.isEnabled = true
            }
            activity.mTextToSpeech!!.speak(text, TextToSpeech.QUEUE_FLUSH, null, activity.wholePageText)
        }

        /**
         * Entry points for the posted tasks, each forwarding to the matching invoke overload.
         */
        fun speakWholePage(activity: MuPDFActivity) {
            invoke(activity)
        }

        fun speakText(activity: MuPDFActivity, text: String) {
            invoke(activity, text)
        }
    }
}
