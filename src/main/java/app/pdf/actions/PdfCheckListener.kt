/*
 * Saves a menu-sheet switch's new state under a preference key chosen by kind; the night-light
 * switch is also applied at once.
 */
package app.pdf.actions

import android.widget.CompoundButton
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment

/** A switch of the reader's menu sheet, selected by [kind]: 0 the night light, 1-6 the reading settings. */
class PdfCheckListener(val host: PdfFragment, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Kind 0 goes to the chat preferences instead of the language settings, and returns before
        // the key lookup.
        if (kind == 0) {
            host.chatUseCase.value.preferences.putBoolean("blueLight", isChecked)
            host.applyBlueLight(isChecked)
            return
        }
        // Any kind outside 1-5, such as 6, gets ContinueSpeak.
        val key = when (kind) {
            1 -> "cleanTextSwitch"
            2 -> "removeUrl"
            3 -> "expandAbbreviations"
            4 -> "removeHeaderFooter"
            5 -> "HighlightText"
            else -> "ContinueSpeak"
        }
        host.languageSettings().preferences.putBoolean(key, isChecked)
    }
}
