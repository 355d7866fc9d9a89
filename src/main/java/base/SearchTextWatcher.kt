package base

import android.text.Editable
import android.text.TextWatcher
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment

/** Filters a list by the search text as it is typed; [screen] 2 is the all files list. */
class SearchTextWatcher(private val fragment: AllFilesFragment, private val screen: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Filters by the whole text after each edit; a cleared box filters by "", and nothing
        // happens while the adapter is null.
        fragment.fileAdapter?.filter(s?.toString().orEmpty())
    }
}
