package app.pdf.actions

import android.widget.SeekBar
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import kotlin.jvm.internal.Ref

/** The reader's brightness bar: sets the screen's brightness; the bar hides 2 s after the user lets go. */
class BrightnessSeekListener(val host: PdfFragment, val active: Ref.BooleanRef, val hideTask: BrightnessHideTask) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        host.brightness = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Cancels any pending hide, so the bar stays visible while it is being dragged.
        active.element = false
        host.handler.value.removeCallbacks(hideTask)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        active.element = true
        // Arms the hide again, 2,000 ms after release. It runs only if no new drag has cleared
        // active.
        host.handler.value.postDelayed(hideTask, 2_000)
    }
}
