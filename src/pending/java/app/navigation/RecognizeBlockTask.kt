/*
 * Runs one of two back-stack updates, chosen by the constructor. The two-argument form removes the
 * entry from the transitions value. The three-argument form cuts the back stack so it ends just
 * before the entry.
 */
package app.navigation

class RecognizeBlockTask : () -> Any? {
    val selector: Int
    val state: MainDispatcherHolder
    val isDisabled: BackStackEntry

    constructor(state: MainDispatcherHolder, isDisabled: BackStackEntry) {
        selector = 0
        this.state = state
        this.isDisabled = isDisabled
    }

    constructor(state: MainDispatcherHolder, isDisabled: BackStackEntry, popping: Boolean) {
        selector = 1
        this.state = state
        this.isDisabled = isDisabled
    }

    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                val transitions = state.transitions
                transitions.update(transitions.value - isDisabled)
            }

            else -> {
                // Keep the entries that come before the popped one
                synchronized(state.lock) {
                    // If the entry is not on the stack, the loop never breaks and every entry is
                    // copied into the replacement list.
                    val backStack = state.backStack
                    val list = ArrayList<BackStackEntry>()
                    for (entry in backStack.value) {
                        if (entry == isDisabled) {
                            break
                        }
                        list.add(entry)
                    }
                    // The new list replaces the stack while the lock is still held, so no other
                    // holder of that lock sees a partial update.
                    backStack.replaceState(null, list)
                }
            }
        }
        return Unit
    }
}
