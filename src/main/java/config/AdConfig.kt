package config

/** The onboarding screen's native ad settings, with their defaults. */
object AdConfig {
    @JvmField
    var showNativeAd: Boolean = false

    /** 1 the tall layout with media, else the small one. */
    @JvmField
    var adLayoutType: Int = 0
}
