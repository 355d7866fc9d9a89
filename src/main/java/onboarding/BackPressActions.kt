package onboarding

import androidx.activity.OnBackPressedCallback

/** Back-key actions of the onboarding screens. */
object BackPressActions {
    /** The features slides take the back key: they are left only through their button. */
    @JvmField
    val featuresBack: OnBackPressedCallback.() -> Unit = {}
}
