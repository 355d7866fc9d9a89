package app.pdf.actions

import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import kotlin.jvm.internal.Ref

/** Hides the reader's brightness bar, unless the user is moving it ([active] false). */
class BrightnessHideTask(val active: Ref.BooleanRef, val host: PdfFragment) : Runnable {
    override fun run() {
        // active is false while the user drags the bar, so a hide that is already pending then
        // does nothing.
        if (active.element) host.setBrightnessVisible(false)
    }
}
