package reader

import com.ixviZa.activity.document.presentation.DocumentActivity

/** Reading aloud starts (kind 1): the speak dialog opens and the text is read. */
class SpeakTextAction(private val activity: DocumentActivity, private val text: String, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Other kinds do nothing. The dialog is shown before speaking starts.
        if (kind != 1 || !activity.isActivityAlive()) return
        DocumentActivity.showHighlightDialog(activity)
        activity.checkNetworkAndSpeak()
    }
}
