package allfiles.support

import views.ItemBinding
import app.ui.flow.ViewStateCollector
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment

internal suspend fun collectViewOptions(
    fragment: AllFilesFragment,
    binding: ItemBinding,
) {
    // With no view options the function returns at once and collects nothing.
    val opts = fragment.viewOptions ?: return
    // The shared collector picks its handler by the leading index
    opts.collect(ViewStateCollector(7, fragment, binding))
}
