package allfiles.support

import android.content.DialogInterface
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment

// The all files list's listeners of its confirmation dialog (messageDialog); [kind] 3 and 6 are
// that dialog's.

/** A cancelled confirmation is forgotten. */
class FavouriteFileHolder(private val fragment: AllFilesFragment, private val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        // Cancel clears without checking which dialog it was.
        fragment.messageDialog = null
    }
}

/** A dismissed confirmation is forgotten. */
class DialogDismissAction(private val fragment: AllFilesFragment, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // Identity check: dismissing an older dialog does not forget a newer one that is now held.
        if (fragment.messageDialog === dialog) fragment.messageDialog = null
    }
}

/** The confirmation's cancel button closes it. */
class FragmentClickAction(private val fragment: AllFilesFragment, private val kind: Int) : () -> Unit {
    /**
     * Closing goes through the fragment, which fires the dismiss listener.
     */
    override fun invoke() = fragment.dismissMessageDialog()
}
