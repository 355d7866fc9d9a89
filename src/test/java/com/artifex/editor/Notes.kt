package com.artifex.editor

/** The notes the stand-in DocumentView keeps on a page (for the reader's tests). */
fun notesOf(view: DocumentView, page: Int): List<DocumentView.Note> = view.getNotes(page)
