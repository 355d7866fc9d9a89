package entities

/** A row of `pdfPopup`: one entry of the text-selection pop-up menu. */
data class PopItem(val id: Long, val name: String)
