package speech

/** What reading aloud keeps per page (by page number): its text, where reading stopped in it, and the service's answers. */
class PageCache {
    val pageTexts = HashMap<Int, String>()
    val pageOffsets = HashMap<Int, Int>()
    val pageResults = HashMap<Int, Any>()

    fun setPosition(page: Int, position: Int) {
        // Replaces any earlier position stored for that page.
        pageOffsets[page] = position
    }
}
