package loader

import android.app.Dialog

/**
 * The shared loading dialog shown while speech is being fetched. It is one dialog for the whole app: a screen that shows
 * it puts it here, and whoever closes it clears it.
 */
object LoadingDialogHolder {
    /**
     * Null while none is shown; putting another here replaces the earlier reference.
     */
    var dialog: Dialog? = null
}
