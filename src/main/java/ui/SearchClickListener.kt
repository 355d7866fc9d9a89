/*
 * Steps through the search hits in the document view for the text in the search field, backward
 * for kind 0 and forward for any other kind.
 */
package ui

import android.view.View
import com.ixviZa.activity.document.presentation.DocumentActivity
import databinding.ActivityDocumentBinding

/** The search bar's buttons: 0 the previous hit, 1 the next. */
class SearchClickListener(
    private val activity: DocumentActivity,
    private val binding: ActivityDocumentBinding,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val text = binding.searchText.text.toString()
        // A blank field, such as one holding only spaces, starts no search.
        if (text.isBlank()) return
        if (kind == 0) activity.documentView?.searchBackward(text) else activity.documentView?.searchForward(text)
    }
}
