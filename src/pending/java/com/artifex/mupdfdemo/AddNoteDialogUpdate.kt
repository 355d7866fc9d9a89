package com.artifex.mupdfdemo

import ca.NoteItem
import r3.AddNoteDialogBinding

/**
 * Fills the note dialog from the first item only; an empty list leaves both fields as they are.
 */
class AddNoteDialogUpdate(private val list: List<NoteItem>, private val view: AddNoteDialogBinding) {
    fun update() {
        if (list.isNotEmpty()) {
            view.contentEdit.text = list[0].content
            view.titleEdit.text = list[0].title
        }
    }
}
