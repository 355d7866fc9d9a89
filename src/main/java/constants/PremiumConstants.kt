package constants

/** The premium screens' product ids, and the screen that opened the paywall (for its events). */
object PremiumConstants {
    const val PRODUCT_LIFE_TIME = "lifetime"
    const val COMBOPACK_SUBSCRIPTION_WEEKLY = "one_weekly"
    const val COMBOPACK_SUBSCRIPTION_MONTHLY = "one_month"
    const val YEARLY_SUBSCRIPTION = "yearly-sub"

    /**
     * A plain static field for Java callers; it starts at 0 and keeps the last screen id set until
     * it is overwritten.
     */
    @JvmField
    var triggeredFromScreenID: Int = 0
}
