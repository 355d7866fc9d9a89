package ocr

import com.artifex.mupdf.fitz.Document

/**
 * Takes a page's text from the PDF itself (not from the view), for the pages startPage..endPage
 * (numbers from 1) around the one asked for.
 */
class PdfTextExtractor {
    var startPage = 1
    var endPage = 1

    /** The open document; the screen sets it once the document is shown. */
    var document: Document? = null

    /** The text of the page with this number (from 1), on one line; "" when there is none. */
    fun extractText(pageNumber: Int): String {
        val doc = document ?: return ""
        // The range narrows to just this page, even when the number is out of range.
        startPage = pageNumber
        endPage = pageNumber
        // Page numbers run from 1 to countPages(); anything outside returns "".
        if (pageNumber < 1 || pageNumber > doc.countPages()) return ""
        // loadPage counts from 0, so page 3 is loadPage(2). Line breaks become spaces.
        return doc.loadPage(pageNumber - 1).toStructuredText().asText().replace('\n', ' ').trim()
    }
}
