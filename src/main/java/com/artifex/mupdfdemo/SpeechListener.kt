/*
 * Handles text-to-speech progress for the reader activity, and all of its shared state lives on
 * the MuPDFActivity it is given. onStart hides the dialog's progress bar. onRangeStart reports
 * each spoken range and keeps the unspoken tail. onDone closes the speech dialogs and sheets,
 * restores the speed slider and stores the chosen language. It then either turns the page and
 * speaks again or shows an interstitial ad. Callbacks may arrive off the main thread, so view work
 * goes through runOnUiThread or a main-looper Handler.
 */
package com.artifex.mupdfdemo

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.speech.tts.UtteranceProgressListener
import android.view.View

import com.ixviza.pdfreader.pdfviewer.pdfeditor.R

class SpeechListener(private val context: MuPDFActivity) :
    UtteranceProgressListener() {
    override fun onStart(utteranceId: String) {
       context.speakingDialog=false
        context.runOnUiThread {
            if (context.dialogHighlightView?.progressBar?.visibility == View.VISIBLE) {
                context.dialogHighlightView?.progressBar?.visibility = View.GONE
            }
            // Resets the highlight text to its top so a new utterance is shown from the start.
            context.dialogHighlightView?.highlightText?.scrollTo(0, 0)
        }
    }

    override fun onDone(utteranceId: String) {
        // Posted with a 20 ms delay on the main looper, because view updates must happen on the UI
        // thread.
        Handler(Looper.getMainLooper()).postDelayed({
            context.binding.speakButton.setImageResource(R.drawable.headphone)
        }, 20)

        context.dialogHighlight?.dismiss()
        context.dialogSpeak.dismiss()
        context.wholePageText=""
        context.bottomSheetDialogSpeakSpeed.dismiss()
        context.bottomSheetDialogVoiceChange.dismiss()
        context.bottomSheetDialogSpeakTranslation.dismiss()
        context.runOnUiThread {
            context.speakSpeedSheetBinding.sliderSpeed.value = context.valueSave
        }
        if (context.langIdentityCode != null) {
            context.sharePref.putString(
                "SelectLang",
                context.langIdentityCode!!
            )
        }
        context.hasSpeakTranslate = true
        // Continuous reading needs both preferences, which count as true when unset, and API level
        // 26 or higher.
        if (context.sharePref.getBoolean("ContinueSpeak", true) &&
            context.sharePref.getBoolean("HighlightText", true) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            // This is the index of the next page. For example, displayed index 4 in a 5-page
            // document gives 5, which equals countPages(), so the last page takes the else branch.
            val startIndex = context.mDocView!!.displayedViewIndex + 1
            // Captured before the page move, so the text check below tests the view that was
            // showing when speech ended.
            val pageView = if (context.mDocView != null)
                context.mDocView!!.displayedView as MuPDFPageView?
            else null
            if (startIndex != context.core!!.countPages()) {
                // Move to the next page and keep reading if it has any text
                Handler(Looper.getMainLooper()).postDelayed({
                    context.mDocView?.smartMoveForwards()
                    if (pageView != null && pageView.text.isNotEmpty()) {
                        // Re-runs the speak button's own handler to start reading after the move.
                        context.binding.speakButton.performClick()
                    }else {
                        context.interstitialAdsCall(context.resources.getString(R.string.interstitial_Home), true) {}
                    }
                }, 500)
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    context.interstitialAdsCall(context.resources.getString(R.string.interstitial_Home), true) {}
                }, 20)
            }
        } else if (context.sharePref.getBoolean("HighlightText", true)) {
            Handler(Looper.getMainLooper()).postDelayed({
                    context.interstitialAdsCall(context.resources.getString(R.string.interstitial_Home), true) {}
            }, 20)
        }
    }

    override fun onError(utteranceId: String?) {}
    override fun onRangeStart(utteranceId: String, start: Int, end: Int, frame: Int) {
        super.onRangeStart(utteranceId, start, end, frame)
        context.getTextLocation(start, end, utteranceId)
        // Keeps the text after the current range, e.g. "Hello world" with end 5 leaves " world".
        context.remainingText = context.wholePageText.substring(end)
    }
}
