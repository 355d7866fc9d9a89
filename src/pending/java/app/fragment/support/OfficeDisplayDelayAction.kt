package app.fragment.support

import app.coroutine.CoroutineLauncher
import app.coroutine.LaunchScope
import app.navigation2.AppUtils
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.OfficeDisplayFragment

class OfficeDisplayDelayAction(
    val fragment: OfficeDisplayFragment
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        // Waits 25 ms before wiring the back press, so it runs after the view is in place; binding
        // must exist by then.
        CoroutineLauncher.delay(25L)
        // Accesses fragment.binding when the delay ends, so it must not be run after the binding
        // is cleared.
        AppUtils.backPress(
            fragment,
            fragment.binding.backOfficeDisplay,
            2131362477,
            60
        )
    }
}
