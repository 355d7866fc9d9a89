package adapter

/** The languages the text can be read in (codes of the voice catalogue) and the one the user picked (-1: none yet). */
class SpeakLangAdapter(val codes: List<String>) {
    /**
     * An index into codes, which stays -1 until the user picks one.
     */
    var adapterPos = -1
}
