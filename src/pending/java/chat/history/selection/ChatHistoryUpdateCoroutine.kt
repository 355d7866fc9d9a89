/*
 * Rebuilds the history list from the given session headers. It builds items off the main thread,
 * replaces the adapter contents, and applies any pending update held by the selection view model
 * to the row with the matching session id. The header count then decides whether a native ad is
 * set up and whether the activity's extra controls are shown. For the ad, it takes the first
 * cached ad in cache order. Failing that, it registers a callback on the earliest slot still
 * loading, and requests a new ad only when nothing is cached or loading.
 */
package chat.history.selection

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import com.ixviZa.clean.domain.entities.chatV4.allChatHistory.ChatSessionHeader
import com.ixviZa.clean.presentation.activity.ChatActivity
import com.ixviZa.clean.presentation.fragment.chatHistorySelection.ChatHistorySelectionFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nativeads.NativeAdCache
import prefs.ActivityPrefs
import app.navigation2.AppSettings
import app.navigation2.AppUtils

suspend fun ChatHistorySelectionFragment.runUpdateCoroutine(ch: List<ChatSessionHeader>) {
    hideAds()
    // Only buildItems runs on Dispatchers.IO. withContext returns to the calling context, so the
    // adapter and view changes below run there.
    val items = withContext(Dispatchers.IO) {
        getSelectionViewModel().buildItems(ch)
    }

    // Replace the adapter's items
    historyAdapter.displayedItems.clear()
    historyAdapter.displayedItems.addAll(items)
    historyAdapter.notifyDataSetChanged()

    updateEmptyState()

    // Handle pending update after fetch
    val pendingUpdate = getSelectionViewModel().pendingUpdate
    if (pendingUpdate != null) {
        // The pending update is rebuilt as a ChatHistoryItem with its flag set to true before
        // being matched against the list.
        val chatHistoryItem = ChatHistoryItem(pendingUpdate.data, pendingUpdate.session, true)
        val list = historyAdapter.displayedItems
        try {
            val size = list.size
            // Linear scan, where only the first row with an equal session_id is updated. For ids
            // [a, b, c] and a pending update for b, updateItem runs at index 1. A null session on
            // both sides also counts as equal.
            for (i in 0 until size) {
                val session = list[i].session
                if (session?.session_id == chatHistoryItem.session?.session_id) {
                    historyAdapter.updateItem(chatHistoryItem, i)
                    break
                }
            }
        } catch (cancel: CancellationException) {
            // Rethrowing keeps coroutine cancellation working. Any other failure is logged and
            // ends the scan.
            throw cancel
        } catch (t: Throwable) {
            kotlin.collections.unsigned.a_2.v(t, "ExceptionCaught", "tag", "", "initialMessage")
        }
        // Cleared whether or not a row matched, so an update for a session absent from the list is
        // dropped.
        getSelectionViewModel().pendingUpdate = null
    }
    // Holds the number of headers passed in, which the ad and control checks below compare against
    // 3.
    selectedCount = ch.size

    // Native ad is shown only from three chats on
    if (!ActivityPrefs.adsDisabled && AppUtils.isFragmentActive(this) &&
        AppSettings.chatHistoryAdMode == 1 && selectedCount >= 3 && !isAdRequested) {
        // If an ad load is already in progress, only the ad layout is revealed. Otherwise the
        // containers are resized and the cache is consulted.
        if (isLoadingAd) {
            AppUtils.showView(binding.adLayout)
        } else {
            AppUtils.setHeightDp(binding.nativeContainer, 132f)
            AppUtils.setHeightDp(binding.admobNativeContainer, 125f)
            AppUtils.setHeightDp(binding.nativeBorder, 135f)
            binding.root.requestLayout()

            // Tint the native ad border
            if (AppSettings.borderTintEnabled) {
                // A blank colour string leaves the current tint in place. A non-blank malformed
                // one makes Color.parseColor throw IllegalArgumentException, which is not caught
                // here.
                val hex = if (sharedViewModel.useActiveTint()) AppSettings.borderTintActive else AppSettings.borderTintDefault
                if (!hex.isBlank()) {
                    binding.nativeBorder.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(hex)))
                }
                binding.nativeBorder.visibility = View.VISIBLE
            } else {
                binding.nativeBorder.visibility = View.GONE
            }

            try {
                // A failure while clearing old ad views is logged, and the setup carries on.
                binding.admobNativeContainer.removeAllViews()
            } catch (err: CancellationException) {
                throw err
            } catch (t2: Throwable) {
                t2.localizedMessage
                AppUtils.logError("ExceptionCaught", "")
            }

            binding.nativeContainer.visibility = View.VISIBLE
            binding.loadingAd.visibility = View.VISIBLE
            binding.adLayout.visibility = View.VISIBLE

            // All five callbacks are reset first, so only the one registered below, if any,
            // remains.
            NativeAdCache.fallbackAdCallback = null
            NativeAdCache.firstAdCallback = null
            NativeAdCache.secondAdCallback = null
            NativeAdCache.thirdAdCallback = null
            NativeAdCache.fourthAdCallback = null
            // Priority is first, second, third, fourth, then fallback.
            val native1 = NativeAdCache.firstNativeAd ?: NativeAdCache.secondNativeAd ?: NativeAdCache.thirdNativeAd ?: NativeAdCache.fourthNativeAd ?: NativeAdCache.fallbackNativeAd
            if (native1 != null) {
                showNativeAd(native1)
            } else if (NativeAdCache.isFirstAdLoading) {
                NativeAdCache.firstAdCallback = androidx.appcompat.app.p_2(this, 6)
            } else {
                val firstAd = NativeAdCache.firstNativeAd
                if (firstAd != null) {
                    showNativeAd(firstAd)
                } else if (NativeAdCache.isSecondAdLoading) {
                    NativeAdCache.secondAdCallback = com.facebook.internal.g_2(this, 7)
                } else {
                    val secondAd = NativeAdCache.secondNativeAd
                    if (secondAd != null) {
                        showNativeAd(secondAd)
                    } else if (NativeAdCache.isThirdAdLoading) {
                        NativeAdCache.thirdAdCallback = com.google.firebase.messaging.p_2(this, 6)
                    } else {
                        val thirdAd = NativeAdCache.thirdNativeAd
                        if (thirdAd != null) {
                            showNativeAd(thirdAd)
                        } else if (NativeAdCache.isFourthAdLoading) {
                            NativeAdCache.fourthAdCallback = com.facebook.a_2(this, 10)
                        } else {
                            val fourthAd = NativeAdCache.fourthNativeAd
                            if (fourthAd != null) {
                                showNativeAd(fourthAd)
                            } else {
                                // A fresh load is requested only when no slot is cached or
                                // loading.
                                loadNativeAd()
                            }
                        }
                    }
                }
            }
        }
    } else {
        // Hidden when ads are disabled, the fragment is inactive, chatHistoryAdMode is not 1,
        // isAdRequested is set, or there are fewer than 3 headers; for example, 2 headers hide it.
        binding.adLayout.visibility = View.GONE
    }

    // Activity controls depend on the number of chats
    if (selectedCount < 3) {
        (activity as? ChatActivity)?.hideExtraControls()
    } else {
        (activity as? ChatActivity)?.showExtraControls()
    }
}
