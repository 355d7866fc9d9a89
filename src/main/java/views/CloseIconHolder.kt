package views

import android.view.View

/** A paywall's two close icons, of which closeIconsCoroutine shows one after a delay. */
class CloseIconHolder(val closeLeft: View, val closeRight: View)
