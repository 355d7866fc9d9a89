package observers

import androidx.lifecycle.Observer

/** An observer that hands each value to [action]. */
class FunctionObserver(private val kind: Int, private val action: (Any?) -> Unit) : Observer<Any?> {
    /**
     * Every value reaches the action unchanged, null included.
     */
    override fun onChanged(value: Any?) = action(value)
}
