package initializers

/**
 * The initializer of AppSettings.lazyInstance, selected by [kind]. The body of kind 16 is not in the
 * tree and nothing reads the value, so it yields null.
 */
class LazyInitializer(private val kind: Int) : () -> Any? {
    /**
     * Always null, whatever the kind; readers must accept null.
     */
    override fun invoke(): Any? = null
}
