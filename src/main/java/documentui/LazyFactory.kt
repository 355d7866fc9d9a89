package documentui

import adapter.SpeakLangAdapter
import android.util.Log
import app.tts.VoiceCatalog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity
import java.util.Locale
import panels.PanelDialog

/**
 * Builds the document screen's dialogs on first use: 10 the reading options, 29 the language
 * sheet (picking a language other than the text's has the text translated to it and read in it).
 * The other ids (7, 14, 18, 24, 27, 28) are dialogs the screen declares but never opens.
 */
class LazyFactory(private val activity: DocumentActivity, private val id: Int) : () -> Any {
    /**
     * Any other id throws, so a wrong id fails at first use.
     */
    override fun invoke(): Any = when (id) {
        10 -> PanelDialog(activity)
        29 -> {
            // Rows line up with codes, so a row index picks its code directly.
            val codes = VoiceCatalog.locales.map { it.code }
            val adapter = SpeakLangAdapter(codes)
            activity.speakLangAdapter = adapter
            // Names are in English whatever the device language, e.g. "fr" gives "French".
            val names = codes.map { Locale.forLanguageTag(it).getDisplayLanguage(Locale.ENGLISH) }
            BottomSheetDialog(activity, R.style.BottomSheetDialogTheme).also { sheet ->
                sheet.setContentView(PanelDialog.rows(activity, activity.getString(R.string.doc_language), names) { row ->
                    sheet.dismiss()
                    // The adapter marks the pick first, then the language is applied and saved
                    // under "speakLanguage".
                    adapter.adapterPos = row
                    activity.applyLanguage(codes[row])
                    activity.getSharePref().putString("speakLanguage", codes[row])
                    Log.d("languageCheck", "picked ${codes[row]}")
                    // Reading restarts in the new language only while the highlight dialog is
                    // showing.
                    if (activity.highlightDialog?.isShowing == true) activity.checkNetworkAndSpeak()
                })
            }
        }
        else -> throw IllegalArgumentException("No dialog $id")
    }
}
