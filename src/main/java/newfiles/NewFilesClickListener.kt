package newfiles

import allfiles.support.FileViewType
import app.navigation2.AppSettings
import com.ixviZa.clean.presentation.fragment.newFile.NewFilesFragment

/** The new files list's toolbar actions; [action] 0 switches between the list and the grid, and keeps the choice. */
class NewFilesClickListener(private val fragment: NewFilesFragment, private val action: Int) : () -> Unit {
    /**
     * Every call toggles the layout.
     */
    override fun invoke() {
        val prefs = fragment.newFilesViewModel.sharedPrefUtils
        // A missing key counts as linear (default true), so the first toggle gives the grid.
        val linear = !prefs.getBoolean(AppSettings.newFilesLinearLayoutActive, true)
        // Saved before the view switches, so the choice holds the next time the list opens.
        prefs.putBoolean(AppSettings.newFilesLinearLayoutActive, linear)
        fragment.setFileViewType(if (linear) FileViewType.LINEAR else FileViewType.GRID)
    }
}
