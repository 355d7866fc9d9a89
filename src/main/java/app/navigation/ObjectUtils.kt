package app.navigation

/**
 * Neither argument needs to be non-null and the result never is null: concat(null, 1) gives
 * "null1".
 */
object ObjectUtils {
    /** The two joined as strings ("null" for a null), as Kotlin's string + does. */
    @JvmStatic
    fun concat(first: String?, second: Any?): String = first + second
}
