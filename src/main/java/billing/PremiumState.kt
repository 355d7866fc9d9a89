package billing

import app.navigation2.AppSettings

/** Whether the user has bought premium (kept in the app's settings). */
object PremiumState {
    /**
     * Not cached here: each read goes to AppSettings, so a change shows at once.
     */
    val isPremium: Boolean get() = AppSettings.isPremium
}
