/*
 * Adapts a one-argument Kotlin function to the androidx Observer interface. The kind value is
 * carried along, but every method behaves the same for any kind.
 */
package app.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Lifecycle observer that forwards each value to [function]; equality and hash code follow the wrapped function.
 */
class ObserverAdapter(
    @JvmField val kind: Int,
    @JvmField val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    /**
     * Any Observer that is also a FunctionAdapter can match, not only another ObserverAdapter.
     * Kind plays no part, so adapters of different kinds around one function compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    function == other.functionDelegate
            }
            else -> {
                other is Observer<*> &&
                    other is FunctionAdapter &&
                    function == other.functionDelegate
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> function
            else -> function
        }
    }

    /**
     * Hashing only the function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> function.hashCode()
            else -> function.hashCode()
        }
    }
}
