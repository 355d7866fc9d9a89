package bindingclicks

import android.view.View
import databinding.ActivityDocumentBinding
import utils.openKeyboard

/** A tap on the search field (kind 5) brings the keyboard up for it. */
class BindingClickListener(private val binding: ActivityDocumentBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any other kind is ignored. Focus is asked first so the field holds it when the keyboard
        // opens.
        if (kind == 5) {
            binding.searchText.requestFocus()
            openKeyboard(binding.searchText)
        }
    }
}
