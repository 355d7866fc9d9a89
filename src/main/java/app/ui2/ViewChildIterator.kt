/*
 * Walks a ViewGroup's direct children in index order and supports removing them during iteration.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup

class ViewChildIterator(private val parent: ViewGroup) : MutableIterator<View> {
    var index = 0
    override fun hasNext(): Boolean = index < parent.childCount
    override fun next(): View = parent.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    /**
     * Steps the index back so the child that shifts into this slot is not skipped.
     */
    override fun remove() = parent.removeViewAt(--index)
}
