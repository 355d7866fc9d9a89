/*
 * Adds one BackStackEntry to the navigator after flagging the change, passing as popped the
 * entries from the shared index through this entry.
 */
package nav

import android.os.Bundle
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import app.navigation.BackStackEntry

class EntryCollectLambda(
    val sawChange: Ref.BooleanRef,
    val entries: ArrayList<BackStackEntry?>,
    val index: Ref.IntRef,
    val navigator: SpeechQueue,
    val args: Bundle,
) : Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any {
        it as BackStackEntry
        sawChange.element = true
        val entryIndex = entries.indexOf(it)
        val poppedEntries =
            if (entryIndex != -1) {
                val oldIndex = index.element
                val newIndex = entryIndex + 1
                // With index at 1 and the entry at position 3, positions 1 to 3 are taken and
                // index moves to 4; an entry not in the list passes an empty list.
                val sublist = entries.subList(oldIndex, newIndex)
                index.element = newIndex
                sublist
            } else {
                emptyList()
            }
        val destination = it.destination
        navigator.addEntry(destination, args, it, poppedEntries)
        return Unit
    }
}
