/*
 * Builds a pattern from the stored string on demand: kind 0 makes a UriPattern with both other
 * arguments null, and any other kind passes the string to ci_2.l.
 */
package nav

import app.navigation.UriPattern
import com.inmobi.media.ci_2
import kotlin.jvm.functions.Function0

class PatternSupplier(
    val kind: Int,
    val uriPattern: String,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return UriPattern(this.uriPattern, null, null)
            }
            else -> {
                return ci_2.l(this.uriPattern)
            }
        }
    }
}
