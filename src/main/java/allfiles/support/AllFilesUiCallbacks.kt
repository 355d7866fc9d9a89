/*
 * Routes all-files callbacks to the fragment; dismissing the message dialog does nothing.
 */
package allfiles.support

import extensions.show
import callbacks.AllFilesCallbacks
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment

internal class AllFilesUiCallbacks(
    private val fragment: AllFilesFragment,
) : AllFilesCallbacks {
    override fun updateEmptyState() = fragment.updateFileListVisibility()

    override fun showToast(message: String) {
        // When the fragment is detached its context is null, and the toast is skipped.
        fragment.context?.show(message)
    }

    override fun dismissMessageDialog() {
    }

    override fun checkStoragePermission() {
        fragment.checkStoragePermission()
    }
}
