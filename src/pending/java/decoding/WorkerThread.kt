/*
 * Runs one of two jobs on a thread, chosen by constructor: kind 0 loops on a SimpleDecoder and
 * kind 1 invokes a function once.
 */
package decoding

import decoder.SimpleDecoder
import kotlin.jvm.functions.Function0

class WorkerThread : Thread {

    val kind: Int
    val target: Any

    constructor(decoder: SimpleDecoder) : super("ExoPlayer:SimpleDecoder") {
        kind = 0
        target = decoder
    }

    constructor(function: Function0<Unit>) : super() {
        kind = 1
        target = function
    }

    override fun run() {
        when (kind) {
            0 -> {
                val decoder = target as SimpleDecoder
                while (true) {
                    try {
                        // Each true result from decode() starts another round, and the first false
                        // result ends the thread.
                        if (decoder.decode()) {
                            // keep decoding until the decoder reports it is done
                        } else {
                            return
                        }
                    } catch (e: InterruptedException) {
                        // An interrupt is rethrown as an unchecked exception, so run() ends with
                        // that exception rather than returning.
                        throw IllegalStateException(e)
                    }
                }
            }
            else -> (target as Function0<Unit>).invoke()
        }
    }
}
