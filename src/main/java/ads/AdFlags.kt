package ads

/** Flags the ad code reads across screens. */
object AdFlags {
    /** True while the old paywall is on screen. */
    @JvmField
    var isOldPremiumShown = false
}
