/*
 * Refreshes the file-selection header when the selected count changes and chooses which cached
 * native ad the fragment shows. The header gets a checked select-all icon only when everything is
 * selected. The action button is enabled only when something is selected, and the count goes to
 * the fragment. The ad callbacks walk the cache's slots in order. They show a ready ad, wait on
 * one still loading, or hide the ad area when none remain.
 */
package selectfolder

import ads.NativeAdCache
import ads.NativeAdListener
import androidx.core.content.ContextCompat
import coil.load
import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.R
import com.ixviZa.clean.presentation.fragment.selectFileForFolder.SelectFileForFolderFragment
import app.navigation2.AppUtils
import java.util.concurrent.CancellationException

class SelectionAdListener(
    private val fragment: SelectFileForFolderFragment
): NativeAdListener{

    fun updateSelectionState(count: Int, total: Int) {
        // Checked only when at least one item is selected and the count reaches the total: 0 of 0
        // stays unchecked, 4 of 4 is checked.
        val selectIcon = if (count > 0 && count >= total) R.drawable.selected_checkbox else R.drawable.unselected_checkbox
        AppUtils.getDrawable(fragment, selectIcon)?.let {
            val imageView = fragment.binding.selectAllIcon
            imageView.load(it)
        }

        if (count > 0) {
            // With no context, or a failed color lookup, the text color is left unchanged.
            val colorInt = try {
                fragment.context?.let { ContextCompat.getColor(it, R.color.dark_neutral_grey) }
            } catch (e: Exception) {
                null
            }
            colorInt?.let {
                fragment.binding.actionText.setTextColor(it)
            }
            // A failed background lookup leaves the current background; cancellation is still
            // rethrown.
            val background = try { fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.trans_nav_btn_bg) } } catch (e: CancellationException) { throw e } catch (_: Exception) { null }
            background?.let { fragment.binding.actionText.background = it }
            fragment.binding.actionText.isEnabled = true
        } else {
            AppUtils.getColor(fragment, R.attr.adColor)?.let {
                fragment.binding.actionText.setTextColor(it)
            }
            AppUtils.getDrawable(fragment, R.drawable.gray_bg)?.let {
                fragment.binding.actionText.background = it
            }
            fragment.binding.actionText.isEnabled = false
        }
        fragment.updateSelectionCount(count)
    }

    override fun onAdLoaded(ad: NativeAd) {
        super.onAdLoaded(ad)
        // Shows the first cached ad rather than the loaded one. With none cached, it starts a load
        // and marks the ad as pending.
        val cachedAd = NativeAdCache.firstAd
        if (cachedAd != null) {
            fragment.showAd(cachedAd)
        } else {
            fragment.loadAd()
            fragment.adPending = true
        }
    }

    override fun onAdFailed(error: String) {
        super.onAdFailed(error)
        // The first slot is only waited on while loading. After that, each later slot is shown if
        // ready or waited on if loading. Only when none apply is the ad hidden.
        if (NativeAdCache.isLoadingFirst) {
            NativeAdCache.onFirstLoaded = fun(ad: NativeAd) {
                fragment.showAd(ad)
            }
            return
        }
        val secondAd = NativeAdCache.secondAd
        if (secondAd != null) {
            fragment.showAd(secondAd)
            return
        }
        if (NativeAdCache.isLoadingSecond) {
            NativeAdCache.onSecondLoaded = fun(ad: NativeAd) {
                fragment.showAd(ad)
            }
            return
        }
        val thirdAd = NativeAdCache.thirdAd
        if (thirdAd != null) {
            fragment.showAd(thirdAd)
            return
        }
        if (NativeAdCache.isLoadingThird) {
            NativeAdCache.onThirdLoaded = fun(ad: NativeAd) {
                fragment.showAd(ad)
            }
            return
        }
        val fourthAd = NativeAdCache.fourthAd
        if (fourthAd != null) {
            fragment.showAd(fourthAd)
            return
        }
        fragment.hideAd()
    }
}
