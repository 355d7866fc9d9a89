/*
 * Fills the dictionary response sheet from a lookup result, using only the first entry's first
 * meaning and first definition, then loads that definition's synonyms into the activity's synonym
 * adapter.
 */
package com.artifex.mupdfdemo

import android.content.ClipData
import android.view.View
import com.ixviZa.retrofit.dataClass.Base
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R

class DictionaryResponseUpdate(private val activity: MuPDFActivity, private val copiedText: ClipData.Item, private val response: MutableList<Base>, private val list: ArrayList<String>) {
    fun update() {
        // Requires at least one entry, meaning and definition, because index 0 is read at each
        // level without a check.
        activity.apiResponseBinding.wordText.text = copiedText.text.toString() + " " + activity.getString(
            R.string.part_of_speech,response[0].meanings[0].partOfSpeech)
        activity.apiResponseBinding.definitionText.text =
            response[0].meanings[0].definitions[0].definition
        val synonyms: List<String> =
            response[0].meanings[0].definitions[0].synonyms
        // Synonyms are appended, so anything already in the caller's list stays and is shown too;
        // the adapter is refilled only when the combined list is non-empty, and otherwise the
        // no-synonyms text is shown.
        list.addAll(synonyms)
        if (list.isNotEmpty()) {
            activity.apiResponseAdapter.items.clear()
            activity.apiResponseAdapter.items.addAll(list)
            activity.apiResponseAdapter.notifyDataSetChanged()
            activity.apiResponseBinding.noSynonymsText.visibility = View.GONE
        } else {
            activity.apiResponseBinding.noSynonymsText.visibility = View.VISIBLE
        }
        activity.responseSheetCheck()
    }
}
