/*
 * Handles the note dialog's delete. After the event is logged, the page's notes are deleted on an
 * IO coroutine. Then, on the main thread, the page leaves the activity's list of noted pages, the
 * note indicator is hidden and the dialog closes.
 */
package com.artifex.mupdfdemo

import android.app.AlertDialog
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delete of the note dialog: removes the page's note, clears the page's note mark and closes the
 * dialog.
 */
class NoteDeleteListener(
    private val activity: MuPDFActivity,
    private val currentPage: Int?,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.postAnalytic("pdf_note_delete")
        val path = activity.path
        // Without a file path or a page there is nothing to delete, so the dialog just closes.
        if (path == null || currentPage == null) {
            dialog.dismiss()
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            activity.repository.dao.deleteNotes(path, currentPage)
            // The list and views are changed back on the main thread because they belong to the
            // activity's UI.
            withContext(Dispatchers.Main) {
                activity.listNote.remove(currentPage)
                activity.binding.noteIndicator.visibility = View.GONE
                dialog.dismiss()
            }
        }
    }
}
