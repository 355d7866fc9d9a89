/*
 * Runs a forward search after each edit of the search text, but only for kind 0, for non-blank
 * text, and while the search bar is visible. The other two callbacks do nothing.
 */
package ui

import android.text.Editable
import android.text.TextWatcher
import com.ixviZa.activity.document.presentation.DocumentActivity
import databinding.ActivityDocumentBinding

/** Searches as the user types (kind 0): the first hit from the page shown on. */
class SearchTextWatcher(
    private val kind: Int,
    private val activity: DocumentActivity,
    private val binding: ActivityDocumentBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        // An edit made while the search bar is hidden searches nothing.
        if (kind == 0 && text.isNotBlank() && binding.searchBar.visibility == android.view.View.VISIBLE) {
            activity.documentView?.searchForward(text)
        }
    }
}
