package fileselection

import androidx.lifecycle.ViewModelProvider
import app.background.NavigationViewModel
import com.ixviZa.clean.presentation.fragment.allFileSelection.AllFileSelectionFragment

/** Hears the selection list: the chosen files go to the screen's state and their count to its title. */
class FileItemListener(private val fragment: AllFileSelectionFragment) : FileAdapter.ItemListener {
    private val state = fragment.stateViewModel

    init {
        // Select-all goes through the adapter, so this listener hears the new count.
        state.selectAll = { fragment.fileAdapter?.toggleAll() }
    }

    override fun onSelectionChanged(count: Int) {
        // Until the adapter exists, changes are not passed on.
        val adapter = fragment.fileAdapter ?: return
        // The shared selection is replaced whole each time, in selection order.
        ViewModelProvider(fragment.requireActivity())[NavigationViewModel::class.java].selected.apply {
            clear()
            addAll(adapter.selectedFiles)
        }
        state.fileSize = count
        fragment.updateCount(count)
    }
}
