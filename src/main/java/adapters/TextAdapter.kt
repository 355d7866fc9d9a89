package adapters

/** The list of a page's texts in the speak dialog; selectedPosition is the one being read (-1: none). */
class TextAdapter {
    /**
     * The index of the text being read; -1 highlights no row.
     */
    var selectedPosition = -1
}
