/*
 * Pops one BackStackEntry through the navigator with the captured saveState and dispatch queue,
 * after setting both shared flags so the caller can see that a change and a pop happened.
 */
package nav

import kotlin.Unit
import kotlin.collections.ArrayDeque
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import app.navigation.BackStackEntry

class EntryRemoveLambda(
    val sawBackStackChange: Ref.BooleanRef,
    val poppedRecord: Ref.BooleanRef,
    val navigator: SpeechQueue,
    val saveState: Boolean,
    val backStackEntriesToDispatch: ArrayDeque<BackStackEntry?>,
) : Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any {
        it as BackStackEntry
        sawBackStackChange.element = true
        poppedRecord.element = true
        navigator.popEntry(it, saveState, backStackEntriesToDispatch)
        return Unit
    }
}
