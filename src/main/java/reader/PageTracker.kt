package reader

/**
 * The page that reading aloud has reached, and the document's page count (pages count from 0).
 */
object PageTracker {
    var currentPage: Int = 0
    var pageCount: Int = 0

    /** Back to the first page, as when reading starts over. */
    fun reset() {
        // pageCount is kept; only the place reached goes back to 0.
        currentPage = 0
    }
}
