/*
 * Lazily yields the root view, then only its direct children, not deeper descendants.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup

class ViewTreeSequenceBuilder(private val root: View) {
    val views: Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) {
            yieldAll(ViewChildIterator(root))
        }
    }
}
