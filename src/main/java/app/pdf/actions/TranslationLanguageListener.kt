package app.pdf.actions

import adapters.LanguageInterface
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import kotlin.jvm.internal.Ref

/** A language picked in the reader's translation sheet: it becomes the reader's translation language, read from the page being read on. */
class TranslationLanguageListener(val chosen: Ref.BooleanRef, val host: PdfFragment) : LanguageInterface {
    override fun onLanguageSelected(code: String) {
        // Set before the dismiss, so the sheet's cancel tracking skips this close.
        chosen.element = true
        host.languageSettings().selectedLanguage = code
        host.translationDialog?.dismiss()
        host.onTextSettingsChanged()
    }
}
