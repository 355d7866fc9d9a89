package popup

import android.widget.PopupWindow

/** The popup menu that is open, if any, so that a screen leaving can dismiss it. */
object PopupHolder {
    /**
     * Null when no popup is open; putting a second popup here replaces the first reference.
     */
    @JvmField
    var popupWindow: PopupWindow? = null
}
