package allfiles.support

import ads.RewardedAdHelper
import analytics.AnalyticsLogger
import app.tts.TtsState
import callbacks.ButtonClickAction
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import kotlin.jvm.internal.Ref

// The else case of OpenFileAction (src/main/java/allfiles/support/OpenFileAction.kt): the reader's
// watch-an-ad language unlock. No dialog in the build runs it, and it needs PdfFragment.prepareForAd,
// app.tts.TtsState, case 19 of a callbacks.ButtonClickAction and R8's kotlin.collections.unsigned.a_2,
// which nothing defines. It returns to that class with them.

            else -> {
                // The receiver, target and extra must be a PdfFragment, a BooleanRef and a
                // TtsState. If they are not, a cast throws before anything is logged or unlocked.
                val fragment = receiver as PdfFragment
                val languageUnlocked = target as Ref.BooleanRef
                val ttsState = extra as TtsState
                val context = kotlin.collections.unsigned.a_2.e(
                    fragment,
                    "<this>",
                    "pdf_unlock_language_watch_ad",
                    "text"
                )
                // Without a context only the analytics event is skipped. The unlock and the ad
                // still go ahead.
                if (context != null) {
                    AnalyticsLogger.logEvent(context, "pdf_unlock_language_watch_ad")
                }
                // The flag is set before the ad is shown, so it stays true whether or not the ad
                // finishes.
                languageUnlocked.element = true
                PdfFragment.prepareForAd(fragment)
                // The reward callback receives the fragment and TTS state so speaking can resume
                // after the ad.
                RewardedAdHelper.showRewardedAd(
                    activity,
                    "Speaking_Translation",
                    ButtonClickAction(19, fragment, ttsState)
                )
            }
