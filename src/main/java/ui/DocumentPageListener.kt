package ui

import android.util.Log
import com.artifex.editor.DocumentView
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity

/**
 * Told each page the document view shows (kind 1): the screen keeps the page, and the bookmark
 * icon shows whether it is bookmarked; a tap on the icon bookmarks it or takes its bookmark away.
 */
class DocumentPageListener(private val activity: DocumentActivity, private val kind: Int) : DocumentView.ChangePageListener {
    override fun onPage(pageIndex: Int) {
        Log.d("FUNCTION_CALLED", "onPage: $pageIndex ($kind)")
        activity.currentPageIndex = pageIndex
        // This is 0 while there is no document view.
        activity.totalPages = activity.documentView?.pageCount ?: 0
        activity.isFirstPage = pageIndex == 0
        activity.isBookmarked = activity.bookmarkPages.contains(pageIndex)
        activity.binding.bookmarkIcon.setImageResource(
            if (activity.isBookmarked) R.drawable.ic_scaffold_bookmark_remove else R.drawable.ic_scaffold_bookmark
        )
        // Each page sets a new listener that replaces the last one, so a tap acts on the page
        // shown now. The flag flips after the toggle because toggleBookmark is given the old
        // state.
        activity.binding.bookmarkIcon.setOnClickListener {
            activity.toggleBookmark(pageIndex, activity.isBookmarked)
            activity.isBookmarked = !activity.isBookmarked
        }
    }
}
