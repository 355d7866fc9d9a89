/*
 * Walks the destinations of a DestinationGraph by position in its SparseList. Removing the last
 * returned destination clears its parent and marks its slot deleted instead of shifting the array.
 */
package nav

import app.navigation.Destination
import collection.SparseList
import collection.SparseMarkers
import graph.DestinationGraph
import java.util.NoSuchElementException

class RouteIterator(
    val map: DestinationGraph,
) : MutableIterator<Destination?> {

    var index: Int = -1
    /**
     * Set by next() and cleared by remove(), so every remove() needs a fresh next() before it, and
     * a second remove() in a row fails the check.
     */
    var removed: Boolean = false

    override fun hasNext(): Boolean {
        return index + 1 < (map.nodes as SparseList).size()
    }

    override fun next(): Destination {
        if (!hasNext()) throw NoSuchElementException()
        removed = true
        return (map.nodes as SparseList).valueAt(++index) as Destination
    }

    override fun remove() {
        check(removed) { "You must call next() before you can remove an element" }
        val list = map.nodes as SparseList
        (list.valueAt(index) as Destination).parent = null
        var index = index
        val objects = list.values
        // the slot is marked as deleted rather than shifting the array
        if (objects[index] !== SparseMarkers.DELETED) {
            objects[index] = SparseMarkers.DELETED
            list.garbage = true
        }
        // The position steps back one, so hasNext() and next() count from before the removed slot.
        index--
        this.index = index
        removed = false
    }
}
