/*
 * Switches the dictionary response sheet into its no-definition state for the copied word. It
 * shows the word and a not-found message, swaps the definition layout for the no-definition one,
 * and also hides the no-synonyms text.
 */
package com.artifex.mupdfdemo

import android.content.ClipData
import android.view.View
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R

class DictionaryNoDefinitionHideSynonymsUpdate(private val activity: MuPDFActivity, private val copiedText: ClipData.Item) {
    fun update() {
        activity.apiResponseBinding.wordText.text = copiedText.text.toString()
        activity.apiResponseBinding.definitionText.visibility = View.VISIBLE
        activity.apiResponseBinding.wordText.visibility = View.VISIBLE
        activity.apiResponseBinding.definitionText.text = activity.getString(R.string.no_definition_found)
        activity.apiResponseBinding.definitionLayout.visibility = View.GONE
        activity.apiResponseBinding.noDefinitionLayout.visibility = View.VISIBLE
        activity.apiResponseBinding.noSynonymsText.visibility = View.GONE
    }
}
