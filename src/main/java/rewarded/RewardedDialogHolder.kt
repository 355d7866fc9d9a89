package rewarded

import android.app.Dialog

/**
 * The shared dialog shown while a rewarded ad loads. It is one dialog for the whole app: a screen that shows
 * it puts it here, and whoever closes it clears it.
 */
object RewardedDialogHolder {
    /**
     * null while no such dialog is shown.
     */
    var dialog: Dialog? = null
}
