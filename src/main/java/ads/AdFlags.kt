package ads

/** Which ad-blocking screens are showing. */
object AdFlags {
    /** True while the three-plan offer is on screen. */
    @JvmField
    var isOldPremiumShown = false
}
