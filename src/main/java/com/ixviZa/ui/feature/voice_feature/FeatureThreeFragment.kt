/*
 * The voices onboarding page: it lists three sample voices, plays a raw clip when a row is tapped,
 * and shows a native ad when the user isn't premium and a network is available. Playback state is
 * split over selectedPosition, a single MediaPlayer and each SampleVoiceData's playing flag;
 * stopPlayback releases the player before any new clip starts, and navigateNext, goBack and
 * onDestroyView all end playback. navigateNext picks a paywall from AppConstants.premiumScreenType
 * and falls back to home.
 */
package com.ixviZa.ui.feature.voice_feature

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.NavHostFragment
import app.ads.NativeAdCache
import app.background.NavigationViewModel
import app.binding.FeatureThreeBinding
import app.navigation2.AppSettings.isNetworkAvailable
import app.tts.ResourceInfo
import app.ui.adapters.FeatureThreeActivityProvider
import app.ui.adapters.FeatureThreeAdListener
import app.ui.adapters.FeatureThreeLambda
import app.ui.adapters.SampleVoiceAdapter
import app.ui.adapters.SampleVoiceData
import com.google.android.gms.ads.nativead.NativeAd
import ads.nativeAdView
import com.ixviZa.R
import constants.PremiumConstants
import device.DeviceUtils
import utils.AppConstants

/**
 * The last onboarding page: sample voices to try (played from raw resources), then on to the
 * paywall that AppConstants selects, or home.
 */
class FeatureThreeFragment : Fragment() {

    private val bindingLazy = lazy(FeatureThreeLambda(this, 2))
    val binding: FeatureThreeBinding get() = bindingLazy.value as FeatureThreeBinding

    val navigationViewModel = createViewModelLazy(NavigationViewModel::class,
        { FeatureThreeActivityProvider(this, 0)() as ViewModelStore },
        { FeatureThreeActivityProvider(this, 2)() as ViewModelProvider.Factory })

    /**
     * Owned by the fragment, so the playing flags outlive the view; onDestroyView resets the
     * selected one.
     */
    val voices = arrayListOf(
        SampleVoiceData(ResourceInfo("en-US-AriaNeural", "female", "Aria", "", "US", "United States"), R.raw.sample_voice_aria),
        SampleVoiceData(ResourceInfo("en-GB-RyanNeural", "male", "Ryan", "", "GB", "United Kingdom"), R.raw.sample_voice_ryan),
        SampleVoiceData(ResourceInfo("es-ES-ElviraNeural", "female", "Elvira", "", "ES", "Spain"), R.raw.sample_voice_elvira),
    )
    /**
     * Tapping a row calls play with that row's position.
     */
    val adapter = SampleVoiceAdapter(voices) { play(it) }

    /** The voice playing, or null. */
    var selectedPosition: Int? = null
    private var player: MediaPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.voicesList.adapter = adapter
        binding.saveButton.setOnClickListener { FeatureThreeLambda(this, 0)() }
        view.findViewById<View>(R.id.continueText).setOnClickListener { FeatureThreeLambda(this, 1)() }
        FeatureThreeLambda(this, 3)()
        val ctx = requireContext()
        if (!DeviceUtils.isPremium && ctx.isNetworkAvailable()) {
            NativeAdCache.load(ctx, AppConstants.languageNativeAdId, FeatureThreeAdListener(this))
        } else {
            hideAd()
        }
    }

    /** Plays the voice at [position], or stops it when it is the one playing. */
    fun play(position: Int) {
        // Read before stopPlayback, so tapping the playing row acts as a stop: with row 1 playing,
        // tapping row 1 stops and returns, while tapping row 2 stops row 1's clip and starts row
        // 2's.
        val wasPlaying = selectedPosition == position
        stopPlayback()
        // A negative position only stops playback.
        if (wasPlaying || position < 0) return
        // The clip is created and started at once; when it finishes, stopPlayback releases it.
        player = MediaPlayer.create(requireContext(), voices[position].resourceID)?.apply {
            setOnCompletionListener { stopPlayback() }
            start()
        }
        voices[position].playing = true
        selectedPosition = position
        // Passing the item as payload lets the adapter rebind only this row.
        adapter.notifyItemChanged(position, voices[position])
    }

    private fun stopPlayback() {
        player?.release()
        player = null
        FeatureThreeLambda(this, 4)()
    }

    /**
     * Detaches the view with this id from its parent; nothing happens when the fragment has no
     * view or the id isn't found.
     */
    fun removeView(id: Int) {
        view?.findViewById<View>(id)?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    fun showNativeAd(ad: NativeAd) {
        // An ad load can finish after the view is gone; the ad is then not shown.
        if (view == null) return
        // Clears any earlier ad so the container holds just one.
        binding.adaptiveBannerContainer.removeAllViews()
        binding.adaptiveBannerContainer.addView(nativeAdView(requireContext(), ad))
    }

    /** A load ended with no ad to show. */
    fun onNoCachedAd() = hideAd()

    fun hideAd() {
        // Skipped once the view is gone, because binding belongs to the view.
        if (view != null) binding.adaptiveBannerContainer.visibility = View.GONE
    }

    /** Goes on to the paywall that AppConstants.premiumScreenType selects, or home when it can't show. */
    fun navigateNext() {
        // Stops the clip even when the destination check below returns early.
        stopPlayback()
        val navController = NavHostFragment.findNavController(this)
        if (navController.currentDestination?.id != R.id.featureThreeFragment) return
        val activity = requireActivity()
        // Each type maps to its paywall only when DeviceUtils reports that paywall available; any
        // other type, or an unavailable one, gives null and leads home.
        val premiumId = when (AppConstants.premiumScreenType) {
            1 -> R.id.premiuimThreeFragment.takeIf { DeviceUtils.isPremiumThreeAvailable(activity) }
            2 -> R.id.premiumFourFragment.takeIf { DeviceUtils.isPremiumFourAvailable(activity) }
            3 -> R.id.premiumFiveFragment.takeIf { DeviceUtils.isPremiumFiveAvailable(activity) }
            else -> null
        }
        // Mode 0 turns the paywall off here, and a premium user, a device where ads can't show, or
        // no network also goes home.
        if (premiumId != null && AppConstants.premiumScreenMode != 0 && !DeviceUtils.isPremium &&
            DeviceUtils.canShowAds(activity) && activity.isNetworkAvailable()
        ) {
            PremiumConstants.triggeredFromScreenID = R.id.featureThreeFragment
            AppConstants.premiumSourceId = R.id.featureThreeFragment
            navController.navigate(premiumId)
        } else {
            navController.navigate(R.id.homeFragmentNew2)
        }
    }

    fun goBack() {
        stopPlayback()
        NavHostFragment.findNavController(this).popBackStack()
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        // Clears the selected voice's playing flag so a rebuilt view starts with no row marked as
        // playing.
        selectedPosition?.let { voices[it].playing = false }
        selectedPosition = null
        super.onDestroyView()
    }
}
