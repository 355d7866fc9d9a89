package ca

/** A row of `pdfNote`: the note written on one page of a file, with the date it was written (title). */
data class NoteItem(val id: Long, val path: String, val pageNo: Int, val title: String, val content: String)
