package callbacks

import androidx.activity.OnBackPressedCallback

/** Takes the back key on screens that are left only through their own buttons (onboarding, offers). */
class BackPressCallback(enabled: Boolean, private val kind: Int) : OnBackPressedCallback(enabled) {
    constructor(kind: Int) : this(true, kind)

    /**
     * While enabled, back is consumed here and does nothing, so the screen stays.
     */
    override fun handleOnBackPressed() {}
}
