/*
 * Runs one of several favourites-screen UI actions on a FavouriteFragment, chosen by the mode
 * fixed at construction and fed by the single argument of invoke. Modes 0 and 1 clean up after a
 * deletion and schedule a refresh. Modes 2 and 3 reset the selection or the search text when given
 * true. Mode 4 opens or closes the search bar, and every other mode records whether search is
 * active. Most branches write static state kept on FavouriteFragment, such as selection,
 * selectionLiveData and searchState, so the order of these writes is what its observers see.
 */
package app.settings

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import app.ocr.ListState
import com.ixviZa.ui.FavouriteFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * mode picks the branch taken in invoke; p1 is read differently per mode and is ignored by modes 0
 * and 1.
 */
class FavouriteActionLambda(
    private val fragment: FavouriteFragment,
    private val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {

        when (mode) {

            0 -> {
                fragment.clearSelection()
                // Removes every selected record from the selection's file list; selected must be
                // non-null whenever selection exists, or the !! throws.
                FavouriteFragment.selection?.let { selection ->
                    selection.files?.removeAll(selection.selected!!.toSet())
                }

                val selectedFiles = FavouriteFragment.selection?.files
                // A missing selection counts the same as an empty list, and only then is the
                // empty-state layout shown; the delete and select-all controls are hidden either
                // way.
                if (FavouriteFragment.selection == null || selectedFiles.isNullOrEmpty()) {
                    AppSettings.setVisible(fragment.binding.deleteFav, false)
                    AppSettings.setVisible(fragment.binding.selectAllFav, false)
                    AppSettings.setVisible(fragment.binding.layoutEmptyFav, true)
                } else {
                    AppSettings.setVisible(fragment.binding.deleteFav, false)
                    AppSettings.setVisible(fragment.binding.selectAllFav, false)
                }
                fragment.refreshUi()
            }

            1 -> {
                // Each guard returns early, so no refresh is scheduled for a screen that is
                // detached, finishing or has no view.
                val activity = fragment.activity ?: return
                if (activity.isFinishing || activity.isDestroyed) return
                if (fragment.view == null || !fragment.isAdded) return
                val lifecycleOwner =
                    if (fragment.view != null) fragment.viewLifecycleOwner else null
                // Launching on the view lifecycle scope ties the refresh to the view, so it is
                // cancelled if the view is destroyed before it runs.
                lifecycleOwner?.lifecycleScope?.launch(Dispatchers.Main) { fragment.refreshUi() }
            }

            2 -> {
                // Throws if p1 is null or not a Boolean; false does nothing.
                val p = p1 as Boolean
                if (p) {
                    fragment.clearSelection()
                    FavouriteFragment.selectionLiveData.value = false
                }
            }

            3 -> {
                val p = p1 as Boolean
                if (p) {
                    fragment.binding.searchBarFav.apply {
                        setText("alsjdjdj")
                        text.clear()
                    }
                    AppSettings.setVisible(fragment.binding.clearSearch, false)
                    FavouriteFragment.selectionLiveData.value = false
                }
            }

            // A null p1, or any value other than 0 and 1, matches no branch and does nothing.
            4 -> {
                // 1 opens the search bar, 0 closes it
                when (p1 as Int?) {
                    1 -> {
                        AppUtils.logEvent(fragment, "favourite_search_clicked")
                        when (fragment.listState) {
                            // Opening is refused while the list is empty or still loading: a toast
                            // is shown and searchState becomes 0 instead of -1.
                            ListState.EMPTY_LIST, ListState.LOADING -> {
                                val msg = fragment.getString(2132017841)
                                AppUtils.showToast(fragment, msg)
                                FavouriteFragment.searchState.value = 0
                            }

                            ListState.VALID -> {
                                // An active multi-select is cancelled first, so selection mode
                                // does not stay on while the search bar is open.
                                if (FavouriteFragment.selection?.active == true) {
                                    fragment.clearSelection()
                                    FavouriteFragment.selectionLiveData.value = false
                                }
                                fragment.binding.searchBarFav.visibility = View.VISIBLE
                                AppSettings.showKeyboardOnFocus(fragment.binding.searchBarFav)
                                fragment.binding.searchPanel.visibility = View.VISIBLE
                                FavouriteFragment.searchState.value = -1
                                // The main layout stays hidden while the search panel is shown;
                                // branch 0 makes it visible again.
                                AppUtils.gone(fragment.binding.layout)
                            }
                        }
                    }

                    0 -> {
                        // Closing clears the query and hides the search bar and panel, undoing
                        // what branch 1 showed.
                        fragment.binding.searchBarFav.text.clear()
                        AppSettings.setVisible(fragment.binding.clearSearch, false)
                        fragment.binding.searchBarFav.visibility = View.GONE
                        fragment.binding.searchPanel.visibility = View.GONE
                        FavouriteFragment.searchState.value = -1
                        fragment.binding.layout.visibility = View.VISIBLE
                    }
                }
            }

            else -> {
                // Every mode outside 0 to 4 lands here; switching search off also resets the list
                // filter, while switching it on does not.
                val sa = p1 as Boolean
                fragment.searchActive = sa
                if (!sa) {
                    fragment.resetFilter()
                }
            }
        }
    }

}
