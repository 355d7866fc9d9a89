package speech

import models.SpeakingItem

/**
 * The texts of the pages being read aloud, each with its speech once the service has answered,
 * and the place reached: the page (its number, from 1) and the item on it. Reading goes item by
 * item and then on to the next page; the chapter and page of a reading session are that page and item.
 */
object SpeechQueue {
    /**
     * Keyed by page number, counted from 1.
     */
    val itemsByPage = HashMap<Int, ArrayList<SpeakingItem>>()
    val lastIndexByPage = HashMap<Int, Int>()
    var currentPage = 0
    var currentIndex = 0

    /** The item a page's reading starts at: its first. */
    fun resumeIndexFor(page: Int): Int = 0

    /**
     * currentPage is kept, so the page reached survives a reset.
     */
    fun reset() {
        itemsByPage.clear()
        lastIndexByPage.clear()
        currentIndex = 0
    }

    /** The texts of the page being read. */
    val sentences: List<SpeakingItem> get() = itemsByPage[currentPage].orEmpty()

    /**
     * Gives -1 for an empty list.
     */
    fun lastIndex(list: List<*>): Int = list.size - 1

    /** Reading is under way while a page's texts are queued. */
    fun isActive(): Boolean = itemsByPage[currentPage]?.isNotEmpty() == true

    /**
     * chapter is another name for currentPage; writing one writes the other.
     */
    var chapter: Int
        get() = currentPage
        set(value) { currentPage = value }

    /**
     * page is another name for currentIndex, the item on the page, not a page number.
     */
    var page: Int
        get() = currentIndex
        set(value) { currentIndex = value }

    /** The index of a page's last item (-1 when it has none). */
    fun pageCount(chapter: Int): Int = lastIndexByPage[chapter] ?: -1
}
