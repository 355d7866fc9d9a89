/*
 * Copies the first note's content and title into the dialog's note and date-time views; an empty
 * list changes nothing.
 */
package com.artifex.mupdfdemo

import ca.NoteItem
import r3.NoteBinding

class AddNoteDialogUpdate(private val list: List<NoteItem>, private val view: NoteBinding) {
    fun update() {
        if (list.isNotEmpty()) {
            view.note.setText(list[0].content)
            view.noteDateTime.text = list[0].title
        }
    }
}
