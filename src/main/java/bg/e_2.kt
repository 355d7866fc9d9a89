/*
 * Serialization exception built from an unknown field index or from a message; the two-argument
 * form ignores its Int.
 */
package bg

import kotlinx.serialization.SerializationException as d_2

open class e_2 : d_2 {
    constructor(index: Int) : super("An unknown field for index $index")

    constructor(message: String) : super(message)

    constructor(message: String?, i: Int) : super(message)
}
