/*
 * Runs one file-selection screen action, chosen by the number given at construction. 0 toggles
 * select-all over the adapter's items, 1 opens search, 2 clears it and 3 goes back. 4 collects the
 * selected files on the IO dispatcher and replaces the file list view model's contents with them.
 * It then refreshes the current folder, passing a new instance with action 5, which falls to the
 * back-press branch.
 */
package selectfolder

import analytics.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import com.ixviZa.clean.presentation.fragment.selectFileForFolder.SelectFileForFolderFragment
import folders.FolderRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation2.AppUtils
import java.util.concurrent.CancellationException

class FragmentActionFunction(
    private val fragment: SelectFileForFolderFragment,
    private val action: Int
): Function0<Unit>{

    override fun invoke() {
        when (action) {
            0 -> {
                fragment.context?.let { AnalyticsLogger.logEvent(it, "file_selection_select_all") }
                val adapter = fragment.adapter ?: return
                val selected = adapter.selectedPositions
                val items = adapter.items
                // Selects everything unless all items are already counted, in which case
                // everything is cleared. Example: with 3 of 5 selected, all 5 become selected.
                // With 5 of 5 selected, all are cleared.
                if (selected.size < items.size) {
                    for (i in items.indices) {
                        if (!items[i].isSelected) {
                            items[i].isSelected = true
                        }
                        // Contains check keeps positions unique, so the count never exceeds the
                        // item total.
                        if (!selected.contains(i)) {
                            selected.add(i)
                        }
                    }
                    // Every row may have changed, so the whole list is redrawn before the header
                    // gets the new count.
                    adapter.notifyDataSetChanged()
                    adapter.listener?.updateSelectionState(selected.size, items.size)
                } else {
                    for (i in items.indices) {
                        if (items[i].isSelected) {
                            items[i].isSelected = false
                        }
                        if (selected.contains(i)) {
                            selected.remove(i)
                        }
                    }

                    adapter.notifyDataSetChanged()
                    adapter.listener?.updateSelectionState(selected.size, items.size)
                }
            }

            1 -> {
                AppUtils.logScreenEvent(fragment,"file_selection_search")
                fragment.isSearching = true

                try {
                    // A failure to clear the search text is logged, and search still opens.
                    fragment.binding.searchBar.setText("")
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    e.logError()
                }
                AppUtils.show(fragment.binding.clearSearch)
                fragment.onSearchOpened()
            }

            2 -> fragment.onClearSearchClicked()
            3 -> {
                fragment.context?.let { AnalyticsLogger.logEvent(it, "file_selection_back_btn") }
                fragment.onBackPressed()
            }

            4 -> {
                fragment.context?.let { AnalyticsLogger.logEvent(it, "file_selection_move_btn") }
                // The view lifecycle owner is read only when a view exists, since the fragment
                // throws if it is read without one. Tying the launch to it cancels the work when
                // the view is destroyed.
                val owner = if (fragment.view != null) fragment.viewLifecycleOwner else null
                owner?.lifecycleScope?.launch {
                    val adapter = fragment.adapter ?: return@launch
                    val pdfCache = fragment.pdfCacheUseCase.value
                    val selectedPositons = adapter.selectedPositions
                    // File collection runs on the IO dispatcher; the result is applied back on the
                    // launching context.
                    val selectedFiles =withContext(Dispatchers.IO) {
                        collectSelectedFiles(selectedPositons, pdfCache)
                    }
                    // Clears before adding, so the list holds only this selection.
                    fragment.fileListViewModel.value.files.run {
                        clear()
                        addAll(selectedFiles)
                    }
                    // Without a current folder nothing is refreshed, and the action-5 callback is
                    // not handed over.
                    fragment.folderViewModel.value.currentFolder?.let {
                        fragment.fileListViewModel.value.refreshFolderDetail(
                            FolderRecord(it.id, it.name, it.path, it.parentId, it.color),
                            FragmentActionFunction(fragment,5)
                        )
                    }
                }
            }

            else -> fragment.onBackPressed()
        }
    }
}
