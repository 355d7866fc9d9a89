package app.ui.adapters

import com.ixviZa.ui.feature.voice_feature.FeatureThreeFragment
import kotlinx.coroutines.delay

/**
 * Must run in a coroutine; cancelling during the delay skips the removal.
 */
suspend fun FeatureThreeFragment.removeViewAfterDelay() {
    // Waits 100 ms before passing the view id to the fragment
    delay(100)
    removeView(com.ixviZa.R.id.ttsVoiceLayoutSdk)
}
