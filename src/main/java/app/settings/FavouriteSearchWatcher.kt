package app.settings

import android.text.Editable
import android.text.TextWatcher
import app.db.entity.FileRecord
import app.navigation2.AppSettings
import com.ixviZa.ui.FavouriteFragment

/** Filters the favourites by the search text as it is typed; the clear icon shows while there is text. */
class FavouriteSearchWatcher(private val kind: Int, private val fragment: FavouriteFragment, private val list: List<FileRecord>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Once the fragment has no view there is nothing to update, so the change is ignored.
        if (fragment.view == null) return
        val query = s?.toString().orEmpty().trim()
        AppSettings.setVisible(fragment.binding.clearSearch, query.isNotEmpty())
        // Each pass filters the full list given at construction, so deleting characters widens the
        // results again. An empty query keeps every item.
        FavouriteFragment.selection?.setItems(ArrayList(list.filter { it.name.contains(query, ignoreCase = true) }))
        fragment.refreshUi()
    }
}
