/*
 * Shows a translation parsed from an HTML page. The text of the first element with class
 * result-container is stored on the activity as remainingText and displayed in the scrollable
 * translation view, and the progress bar is hidden.
 */
package com.artifex.mupdfdemo

import android.text.method.ScrollingMovementMethod
import android.view.View
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

class TranslationResultUpdate(private val doc: Document, private val activity: MuPDFActivity) {
    fun update() {
        val containerElements: Elements = doc.getElementsByClass("result-container")
        if (containerElements.isNotEmpty()) {
            val translatedText = containerElements[0].text()
            activity.remainingText=translatedText
            with(activity.translationBinding) {
                progressBar.visibility = View.GONE
                translationText.visibility=View.VISIBLE
                translationText.movementMethod = ScrollingMovementMethod()
                translationText.text = translatedText
                translationContainer.visibility = View.VISIBLE
            }
        } else {
            // With no such element only a toast appears, and the progress bar and translation
            // views are left as they were.
            ToastHelper.show(
                activity,
                R.string.no_translation_found,
                activity,
                0
            )
        }
    }
}
