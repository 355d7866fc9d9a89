/*
 * Keeps only argument keys that are not among the route's argument names; both kind values run the
 * same test on a String key.
 */
package nav

import kotlin.jvm.functions.Function1
import app.navigation.UriPattern

class KeyFilterLambda(
    val kind: Int,
    val route: UriPattern,
) : Function1<Any?, Any?> {

    override fun invoke(key: Any?): Any {
        when (kind) {
            0 -> {
                key as String
                return !this.route.argumentNames().contains(key)
            }
            else -> {
                key as String
                return !this.route.argumentNames().contains(key)
            }
        }
    }
}
