package documentui

import android.app.Dialog
import android.media.PlaybackParams
import androidx.appcompat.app.AlertDialog
import app.tts.VoiceCatalog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity
import panels.PanelDialog

/** Builds the speak dialog's sheets on first use: 0 voice, 1 speed, 2 sleep timer, 3 the summary. */
class LazyProvider(private val activity: DocumentActivity, private val id: Int) : () -> Any {
    override fun invoke(): Any = when (id) {
        // The voices of the language the text is read in; picking one reads on with it.
        0 -> sheet(activity.getString(R.string.doc_voice), { language()?.resources?.map { "${it.speakerName} (${it.gender}, ${it.countryName})" }.orEmpty() }) { row ->
            activity.changeVoice(6, row)
        }
        // Rows follow the order of SPEEDS, so a row is an index into it; e.g. row 3 is 1.25.
        1 -> sheet(activity.getString(R.string.doc_speed), { SPEEDS.map { DocumentActivity.formatZoom(it) } }) { row ->
            activity.playbackSpeed = SPEEDS[row]
            activity.getSharePref().putFloat("speechRate", SPEEDS[row])
            // The player takes the speed now; each text's playback sets it again as it starts.
            try {
                // Only a playing player is changed; if it throws, the saved speed applies from the
                // next text.
                if (activity.isMediaPlayerPlaying()) activity.mediaPlayer.playbackParams = PlaybackParams().setSpeed(SPEEDS[row])
            } catch (_: Exception) {
            }
        }
        // Row 0 is Off, so row n maps to MINUTES[n - 1]; e.g. row 2 is 10 minutes, 600000 ms.
        2 -> sheet(activity.getString(R.string.doc_sleep_timer), {
            listOf(activity.getString(R.string.doc_timer_off)) + MINUTES.map { activity.getString(R.string.doc_minutes, it) }
        }) { row ->
            activity.countDownTimer?.cancel()
            // Any running timer is stopped first, so choosing Off or a new time never leaves two
            // timers running.
            activity.countDownTimer = null
            if (row > 0) {
                activity.countDownTimer = SleepCountDownTimer(MINUTES[row - 1] * 60_000L, activity).also { it.start() }
                activity.showMessage(activity.getString(R.string.doc_minutes, MINUTES[row - 1]), false)
            }
        }
        // The message is empty rather than absent, so the message view stays laid out and can take
        // text after the dialog is built.
        3 -> AlertDialog.Builder(activity).setTitle(R.string.doc_summary_title).setMessage("")
            .setPositiveButton(R.string.doc_close, null).create()
        else -> throw IllegalArgumentException("No sheet $id")
    }

    /**
     * Falls back to the English voices when the language is not found; null if English is missing
     * too.
     */
    private fun language() = activity.findLanguageIndex(activity.languageCode).let { VoiceCatalog.locales.getOrNull(if (it == -1) activity.findLanguageIndex("en") else it) }

    /** The rows are read again each time the sheet opens (the voices follow the language). */
    private fun sheet(title: String, labels: () -> List<String>, onPick: (Int) -> Unit): Dialog =
        object : BottomSheetDialog(activity, R.style.BottomSheetDialogTheme) {
            // Picking a row dismisses the sheet first, then runs onPick.
            override fun show() {
                setContentView(PanelDialog.rows(activity, title, labels()) { row -> dismiss(); onPick(row) })
                super.show()
            }
        }

    companion object {
        /**
         * Row order of the speed sheet; a pick gives an index into this list.
         */
        val SPEEDS = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
        /**
         * Minutes, in row order after the Off row.
         */
        val MINUTES = listOf(5, 10, 15, 30, 60)
    }
}
