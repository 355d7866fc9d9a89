package listener

import android.graphics.Rect
import android.util.Log
import com.artifex.editor.DocumentListener
import com.ixviZa.activity.document.presentation.DocumentActivity
import reader.PageTracker
import settings.AppState

/**
 * Told how the document view's loading goes: the pages loaded, the end (then the page last read
 * is shown again, or the one another screen asked for), and a locked document (then the password
 * the user gave in the password dialog opens it).
 */
class DocumentLoadListener(private val activity: DocumentActivity) : DocumentListener {
    /**
     * The page count is kept in two places, the tracker and the screen, and both are set on each
     * report.
     */
    override fun onPageLoaded(pagesLoaded: Int) {
        PageTracker.pageCount = pagesLoaded
        activity.totalPages = pagesLoaded
    }

    override fun onDocCompleted() {
        Log.d("FUNCTION_CALLED", "onDocCompleted: ${activity.totalPages}")
        activity.isDocumentLoaded = true
        // The extractor gets the document only once loading is complete, never before.
        activity.pdfTextExtractor.document = activity.document
        // A pendingPageIndex of -1 means no request; a page another screen asked for wins over the
        // last read one.
        val page = if (AppState.pendingPageIndex != -1) AppState.pendingPageIndex else activity.lastReadPage
        // Cleared so the request is used once; a later load goes back to the last read page.
        AppState.pendingPageIndex = -1
        // A page of 0 or less leaves the view where it opened.
        if (page > 0) activity.documentView?.goToPage(page)
    }

    override fun onPasswordRequired() {
        activity.documentView?.providePassword(activity.extraText)
    }

    override fun onViewChanged(scale: Float, scrollX: Int, scrollY: Int, selectionRect: Rect?) {}
}
