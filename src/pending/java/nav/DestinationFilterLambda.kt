/*
 * Returns true for a Destination whose info key has no entry in the navigator's keyedStates; both
 * kind values run the same check.
 */
package nav

import kotlin.jvm.functions.Function1
import app.navigation.Destination

class DestinationFilterLambda(
    val kind: Int,
    val navigator: SpeechQueue,
) : Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any {
        when (kind) {
            0 -> {
                it as Destination
                return !this.navigator.keyedStates.containsKey(it.info.key)
            }
            else -> {
                it as Destination
                return !this.navigator.keyedStates.containsKey(it.info.key)
            }
        }
    }
}
