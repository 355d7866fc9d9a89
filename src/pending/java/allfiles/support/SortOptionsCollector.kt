package allfiles.support

import sorting.SortState
import app.ui.flow.ViewStateCollector
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment

internal suspend fun collectSortOptions(
    fragment: AllFilesFragment,
    binding: SortState,
) {
    // With no sort options the function returns at once and collects nothing.
    val opts = fragment.sortOptions ?: return
    // The shared collector picks its handler by the leading index
    opts.collect(ViewStateCollector(8, fragment, binding))
}
