/*
 * Serialization exception that also keeps the list of missing fields in a.
 */
package bg

import kotlinx.serialization.SerializationException as d_2

class b_2(
    missingFields: List<*>,
    message: String?,
    cause: b_2?
) : d_2(message, cause) {
    @JvmField
    val a: List<*> = missingFields
}
