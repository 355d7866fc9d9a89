/*
 * Applies the same delayed reveal as the close-button routine to the two icons of a
 * CloseIconHolder. The icons are hidden first and set from AppSettings.closeButtonMode after three
 * seconds.
 */
package app.premium.ui

import android.widget.ImageView
import app.navigation2.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import views.CloseIconHolder

internal suspend fun closeIconsCoroutine(scope: CoroutineScope, iconHolder: CloseIconHolder) {
    scope.ensureActive()
    iconHolder.closeLeft.visibility = ImageView.INVISIBLE
    iconHolder.closeRight.visibility = ImageView.INVISIBLE

    kotlinx.coroutines.delay(3000)

    // Mode 0 leaves both icons hidden, mode 2 shows only the right icon, and any other mode shows
    // only the left icon.
    when (AppSettings.closeButtonMode) {
        0 -> {
            iconHolder.closeLeft.visibility = ImageView.INVISIBLE
            iconHolder.closeRight.visibility = ImageView.INVISIBLE
        }
        2 -> {
            iconHolder.closeLeft.visibility = ImageView.INVISIBLE
            iconHolder.closeRight.visibility = ImageView.VISIBLE
        }
        else -> {
            iconHolder.closeLeft.visibility = ImageView.VISIBLE
            iconHolder.closeRight.visibility = ImageView.INVISIBLE
        }
    }
}
