/*
 * Switches the dictionary response sheet into its no-definition state for the copied word, showing
 * the word with a not-found message and swapping the definition layout for the no-definition one;
 * the no-synonyms text keeps whatever visibility it already had.
 */
package com.artifex.mupdfdemo

import android.content.ClipData
import android.view.View
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R

class DictionaryNoDefinitionUpdate(private val activity: MuPDFActivity, private val copiedText: ClipData.Item) {
    fun update() {
        activity.apiResponseBinding.wordText.text = copiedText.text.toString()
        activity.apiResponseBinding.definitionText.visibility = View.VISIBLE
        activity.apiResponseBinding.wordText.visibility = View.VISIBLE
        activity.apiResponseBinding.definitionText.text = activity.getString(R.string.no_definition_found)
        activity.apiResponseBinding.definitionLayout.visibility = View.GONE
        activity.apiResponseBinding.noDefinitionLayout.visibility = View.VISIBLE
    }
}
