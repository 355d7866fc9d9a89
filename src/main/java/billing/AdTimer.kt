package billing

/** When the current interstitial interval started; 0 starts a new one. */
object AdTimer {
    @JvmField
    var startTime: Long = 0L
}
