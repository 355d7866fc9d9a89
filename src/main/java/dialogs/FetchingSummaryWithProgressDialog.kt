package dialogs

import android.app.Dialog

/**
 * The shared dialog shown while a summary is fetched. It is one dialog for the whole app: a screen that shows
 * it puts it here, and whoever closes it clears it.
 */
object FetchingSummaryWithProgressDialog {
    /**
     * Null when no summary dialog is up; dismissing the dialog does not clear it.
     */
    var dialog: Dialog? = null
}
