/*
 * Reacts to each new favourites list by switching the screen between its populated and empty
 * layouts, pushing the items into the shared selection, storing a static copy and refreshing the
 * UI. It also rebuilds the search-bar text watcher on every emission, so that searches run against
 * the latest list.
 */
package app.settings

import androidx.lifecycle.Observer
import app.db.entity.FileRecord as FavouriteFileRecord
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import app.ocr.ListState
import com.ixviZa.ui.FavouriteFragment

class FavouriteListObserver(private val fragment: FavouriteFragment) : Observer<List<FavouriteFileRecord>> {

    /**
     * Watcher attached by the previous onChanged call, kept so it can be detached before a new one
     * is attached.
     */
    private var searchWatcher: FavouriteSearchWatcher? = null

    override fun onChanged(fav: List<FavouriteFileRecord>) {
        AppUtils.log("favouriteList", fav.size.toString())
        AppUtils.log("favouriteList", "Observe")
        if (fav.isNotEmpty()) {

            fragment.listState = ListState.VALID
            AppUtils.show(fragment.binding.itemTypeSelector)
            AppSettings.setVisible(fragment.binding.layoutEmptyFav, false)
            AppSettings.setVisible(fragment.binding.favRecycler, true)

            AppUtils.show(fragment.binding.searchIc)
            AppUtils.log("favouriteList", "A")

            // The cast requires the delivered list to be an ArrayList at runtime; otherwise it
            // throws.
            FavouriteFragment.selection?.setItems(fav as ArrayList<FavouriteFileRecord>)

        } else {
            fragment.listState = ListState.EMPTY_LIST
            AppUtils.hide(fragment.binding.itemTypeSelector)
            AppUtils.log("favouriteList", "B")
            AppSettings.setVisible(fragment.binding.favRecycler, false)
            AppUtils.hide(fragment.binding.searchIc)
            AppSettings.setVisible(fragment.binding.layoutEmptyFav, true)
            AppUtils.gone(fragment.binding.adLayout)

            // An empty list still resets the selection's items, so no stale records stay
            // selectable.
            FavouriteFragment.selection?.setItems(arrayListOf())
        }

        FavouriteFragment.favourites = fav.toMutableList()
        fragment.refreshUi()

        val list = fav.toMutableList()
        // Removing the old watcher first leaves only one watcher from this observer on the search
        // bar; without it each update would stack another one.
        searchWatcher?.let { fragment.binding.searchBarFav.removeTextChangedListener(it) }
        searchWatcher = FavouriteSearchWatcher(0, fragment, list)
        fragment.binding.searchBarFav.addTextChangedListener(searchWatcher)
    }

}
