package viewmodel

import allfiles.support.FolderFileItem
import androidx.lifecycle.ViewModel

/** Kept by the activity across the file screens: the files chosen to go into a folder. */
class PremiumViewModel : ViewModel() {
    /**
     * Mutable and shared, so every screen holding this view model sees the same list.
     */
    val selectedItems = ArrayList<FolderFileItem>()
}
