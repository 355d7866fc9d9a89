package cc

import adapters.LanguageAdapter
import android.view.View
import com.ixviZa.ui.OnBoardingLanguageFragment

/**
 * The onboarding language screen's Apply: when the stored language differs from the one the
 * screen opened in, the screen is recreated to apply it and relaunch the app in it.
 */
class ApplyClickListener(
    private val kind: Int,
    private val adapter: LanguageAdapter,
    private val fragment: OnBoardingLanguageFragment,
    private val openedLanguage: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        // With nothing stored, this yields openedLanguage, so only a real change differs.
        val stored = fragment.sharePref.getString("CHANGE_LANGUAGE", openedLanguage)
        // A non-empty pick in the adapter forces the recreate even when the stored language is
        // unchanged.
        if (stored != openedLanguage || adapter.selectedLanguage.isNotEmpty()) {
            // Set before recreate so the recreated screen finds it.
            OnBoardingLanguageFragment.changeLanguagePending = true
            fragment.activity?.recreate()
        } else {
            fragment.relaunchApp()
        }
    }
}
