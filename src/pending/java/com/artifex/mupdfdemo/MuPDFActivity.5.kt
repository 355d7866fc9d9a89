package com.artifex.mupdfdemo

import android.hardware.SensorEventListener
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.ixviZa.data.ViewModel
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import com.ixviza.pdfreader.pdfviewer.pdfeditor.databinding.DialogHighlightBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import javax.inject.Inject

@AndroidEntryPoint
class MuPDFActivity : Hilt_MuPDFActivity(), FilePicker.FilePickerSupport, SensorEventListener,
    AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener {
    private val arrayListVoices = ArrayList<SpeakDetail>()
    private var core: MuPDFCore? = null
    private var dialogHighlightView: DialogHighlightBinding? = null
    private var valueSave: Float = 0f
    private var mButtonsVisible = false
    private val typedValue = TypedValue()
    private val viewModel by viewModels<ViewModel>()
    private fun getVoicesFemale(): ArrayList<SpeakDetail> {
        // Both voice getters clear and refill the same list, so a list returned earlier changes
        // when either getter is called again.
        arrayListVoices.clear()
        if(arrayListVoices.isEmpty()){
            arrayListVoices.add(SpeakDetail("Kathryn Murphy",R.drawable.speak_women))
            arrayListVoices.add(SpeakDetail("Theresa Webb",R.drawable.speak_women))
            arrayListVoices.add(SpeakDetail("Jane Cooper",R.drawable.speak_women))
            arrayListVoices.add(SpeakDetail("Kathryn Lee",R.drawable.speak_women))
        }
        return arrayListVoices
    }
    private fun getVoicesMale(): ArrayList<SpeakDetail> {
        arrayListVoices.clear()
        if(arrayListVoices.isEmpty()){
            arrayListVoices.add(SpeakDetail("Darrel Gutmann PhD",R.drawable.speak_men))
            arrayListVoices.add(SpeakDetail("Elaine Bartell",R.drawable.speak_men))
            arrayListVoices.add(SpeakDetail("Eric Quigley DVM",R.drawable.speak_men))
            arrayListVoices.add(SpeakDetail("Lena Powlowski",R.drawable.speak_men))
        }
        return arrayListVoices
    }
    @Inject
    lateinit var repository: Repository
    private var langIdentityCode: String? = null
    private var textWithHighlights: Spannable? = null
     var selectedLang : String? = null


    private fun isProofing(): Boolean {
        // A null core gives false.
        return core?.fileFormat() == "GPROOF"
    }

     private fun hideKeyboard() {
        val imm: InputMethodManager =
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchText.windowToken, 0)
    }
     private fun hideButtons() {
        // The keyboard is hidden only when buttons go from visible to hidden, so repeated calls do
        // nothing.
        if (mButtonsVisible) {
            mButtonsVisible = false
            hideKeyboard()
        }
    }

    private fun keyboardClose() {
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the current keyboard state, so the result depends on whether it is
        // already showing.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    private fun keyboardShow() {
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * mlkit function to identify lang
     * */

     fun langIdentifier(text: String) {
        // Identification runs asynchronously, so langIdentityCode is still unset when this
        // returns.
        LanguageIdentification.getClient().identifyLanguage(text)
            .addOnSuccessListener {
                langIdentityCode = it
                // Only a successful result is saved under "SelectLang". The failure fallback below
                // stays in memory only.
                sharePref.putString("SelectLang", langIdentityCode!!)
            }.addOnFailureListener {
                langIdentityCode = "en"
            }
    }
    /**
     * highlight the given range of the dialog text and scroll it along
     * */


    fun getTextLocation(start: Int, end: Int, text: String) {
        textWithHighlights = Spannable.Factory.getInstance().newSpannable(text)
        // The attribute must resolve to a color resource, because its resourceId is passed to
        // ResourcesCompat.getColor.
        theme?.resolveAttribute(R.attr.colorPrimaryss, typedValue, true)
        val highlightColor = typedValue.resourceId
        // start and end must lie within the text length, with start not after end, or setSpan
        // throws.
        textWithHighlights?.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    this.resources,
                    highlightColor,
                    null
                )
            ),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        dialogHighlightView?.highlightText?.text = textWithHighlights
        // Scrolling only starts once the text has 25 or more lines. The step depends on valueSave
        // exactly equalling 0.5, 1.0 or 1.5, and any other value scrolls nothing. For example, 1.0
        // moves the view 5 pixels per call.
        if (dialogHighlightView?.highlightText?.lineCount!! >= 25) {
            if (valueSave.compareTo(0.5) == 0) {
                dialogHighlightView?.highlightText?.scrollBy(0, 4)
            } else if (valueSave.compareTo(1.0) == 0) {
                dialogHighlightView?.highlightText?.scrollBy(0, 5)
            } else if(valueSave.compareTo(1.5) == 0){
                dialogHighlightView?.highlightText?.scrollBy(0, 5)
            }
        }
    }


    /**
     * stores the default popup menu items when none are saved yet
     * */
     private fun insertPopItem(){
        val sheetItems: ArrayList<String> = ArrayList()
        // Defaults are written only when nothing is stored, so saved items are never duplicated or
        // overwritten.
        if (repository.getSheetItems().isEmpty()){
            sheetItems.add("<-")
            sheetItems.add("Highlight")
            sheetItems.add("Translate")
            sheetItems.add("Dictionary")
            sheetItems.add("Web Search")
            sheetItems.add("Search")
            sheetItems.add("Wikipedia")
            sheetItems.add("Add note")
            sheetItems.add("Speak")
            sheetItems.add("Copy")
            sheetItems.add("Share")

            sheetItems.forEach {
                // Items are inserted in the order listed, each with id 0.
                repository.insertSheetItem(SheetItem(0, it))
            }
        }
    }


}
