/*
 * Translates the selected text to the language code tl. It sends a request to a web translation
 * page with the text as parameter q and parses the HTML response with Jsoup.
 */
package com.artifex.mupdfdemo

import android.widget.Toast
import com.ixviZa.retrofit.ServiceHosts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * Runs the request on the IO dispatcher and hands the fetched page to TranslationResultUpdate on the
 * main thread.
 */
suspend fun MuPDFActivity.translateSelection(tl: String, selectedText: String, context: MuPDFActivity) =
      withContext(context = Dispatchers.IO){
        try {
        val url = ServiceHosts.url("https://translate.google.com/m?hl=en&sl=auto&tl=$tl&ie=UTF-8&prev=_m")
        // Trims the text and turns every '#' into a space, e.g. " a#b " becomes "a b".
        val updatedText: String = if (selectedText.indexOf('#') >= 0) {
            selectedText.trim().replace("#", " ")
        } else {
            selectedText.trim()
        }
        val document: Document = Jsoup.connect(url).data("q", updatedText).get()
        withContext(context = Dispatchers.Main){
            TranslationResultUpdate(document, context).update()
        }
    } catch (ex: Exception) {
        withContext(context = Dispatchers.Main){
            // Only host-resolution failures are shown as a toast; every other exception is dropped
            // silently.
            if (ex.message?.lowercase()?.contains("unable to resolve host") == true)
                Toast.makeText(context, ex.message, Toast.LENGTH_SHORT).show()
        }
    }

}
