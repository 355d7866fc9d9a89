package com.artifex.mupdfdemo

import android.app.AlertDialog
import android.view.View
import ca.NoteItem
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import r3.NoteBinding

/**
 * Save (or, with update, Update) of the note dialog: stores the typed note for the page under the
 * date shown in the dialog, marks the page as one with a note and closes the dialog. An empty
 * note is not stored.
 */
class NoteButtonListener(
    private val activity: MuPDFActivity,
    private val binding: NoteBinding,
    private val currentPage: Int?,
    private val currentDate: String,
    private val dialog: AlertDialog,
    private val update: Boolean = false
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Sent before the checks, so refused saves are counted too.
        activity.postAnalytic(if (update) "pdf_note_update" else "pdf_note_done")
        val text = binding.note.text.toString().trim()
        val path = activity.path
        // Text that is only whitespace is refused, as trim runs first.
        if (text.isEmpty() || path == null || currentPage == null) {
            ToastHelper.show(activity, R.string.no_data_found, activity, 0)
            return
        }
        val note = NoteItem(0, path, currentPage, currentDate, text)
        // Not tied to the activity's lifecycle. The write goes on if the screen closes, and the
        // Main block still runs on that activity.
        CoroutineScope(Dispatchers.IO).launch {
            if (update) activity.repository.dao.updateNote(note) else activity.repository.dao.insertNote(note)
            withContext(Dispatchers.Main) {
                // The contains check keeps each page in listNote once.
                if (!activity.listNote.contains(currentPage)) activity.listNote.add(currentPage)
                activity.binding.noteIndicator.visibility = View.VISIBLE
                dialog.dismiss()
            }
        }
    }
}
