package common

/** A page note being written in the reader; the note sheet's delete and cancel remove it. */
fun interface NoteInterface {
    /**
     * Takes no argument; it acts on the note being written.
     */
    fun deleteNote()
}
