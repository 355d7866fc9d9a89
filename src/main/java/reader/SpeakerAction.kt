package reader

import com.ixviZa.activity.document.presentation.DocumentActivity

/** Reading aloud starts again (kind 8, as the screen comes back). */
class SpeakerAction(private val activity: DocumentActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Resumes only if the speak dialog is still up; otherwise nothing happens.
        if (kind == 8 && activity.highlightDialog?.isShowing == true) activity.checkNetworkAndSpeak()
    }
}
