package ub

import adapters.LanguageAdapter
import android.view.View
import androidx.fragment.app.Fragment

/** The onboarding language screen's header (the current language): tapping it clears the list's choice. */
class ClickHandler(private val kind: Int, private val fragment: Fragment, private val adapter: LanguageAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.selectedLanguage = ""
        // Every row may still show the old choice, so all rows are rebound, not only one.
        adapter.notifyDataSetChanged()
    }
}
