/*
 * Wraps a suspending block so that invoking this object just runs it.
 */
package app.counter

class SuspendActionLambda(
    val block: suspend () -> Any?
) : suspend () -> Any? {

    override suspend operator fun invoke(): Any? {
        return block()
    }
}
