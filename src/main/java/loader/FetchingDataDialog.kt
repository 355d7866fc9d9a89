package loader

import android.app.Dialog

/**
 * The shared dialog shown while a document's data is fetched. It is one dialog for the whole app: a screen that shows
 * it puts it here, and whoever closes it clears it.
 */
object FetchingDataDialog {
    /**
     * Null while none is shown; putting another here replaces the earlier reference.
     */
    var dialog: Dialog? = null
}
