/*
 * Runs a language-picker screen: a header shows the saved language, a list shows every other
 * language, Apply switches the app locale and logs the choice, and a native ad block may sit
 * beside them. onViewCreated drives it all: it picks an ad path from
 * AppConstants.languageNativeLayout, checks the saved language code against LanguageRepository,
 * fills the list and sends Apply, both back buttons and the system back key to navigate(). When
 * the screen was opened from the splash, navigate() moves forward to an onboarding, premium or
 * home destination; otherwise it pops back. Ad state is shared through AdManager's static slots
 * and callbacks, and onDestroyView detaches this fragment from them.
 */
package com.ixviZa.ui.language

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import aa.SharePref
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.activity.MainActivity
// import com.ixviZa.activity.document.presentation.DocumentActivity (back with DocumentActivity)
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nativeads.AdManager
import adconfig.AdMediaType
import adapters.LanguageAdapter
import databinding.FragmentAppLangBinding
import maxads.NativeAdLoader
import device.DeviceUtils
import utils.AppConstants
import utils.AnalyticsHelper
import models.LanguageItem
import popup.PopupHolder
import df.LanguageRepository
import java.util.Locale

/**
 * Hilt injects sharePref before the fragment is attached, so it is ready by the time onViewCreated
 * and navigate read it.
 */
@AndroidEntryPoint
class AppLangFragment : Hilt_AppLangFragment() {

    /**
     * Inflated once per fragment instance and returned from every onCreateView, so all view code
     * in this class uses this one binding.
     */
    private val binding: FragmentAppLangBinding by lazy {
        FragmentAppLangBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var sharePref: SharePref

    /**
     * Holds every repository language except the selected one, because the selected one is shown
     * in the header instead; the adapter gets this same list.
     */
    private val languageList = ArrayList<LanguageItem>()
    private var languageAdapter: LanguageAdapter? = null
    /**
     * Starts as "en" and is replaced in onViewCreated by the device locale's language, or by "en"
     * when the saved code is not in the repository.
     */
    private var currentLang: String = "en"
    /**
     * Header flag and name default to English, and are overwritten only when the loop in
     * onViewCreated matches the selected code.
     */
    private var flagRes: Int = R.drawable.english
    private var langName: String = "English"
    /**
     * The code that Apply passes to setAppLocale and sendLanguageSelected; in this class it is set
     * only in onViewCreated.
     */
    private var selectedLang: String = "en"

    /**
     * Set by applyContainerHeights from AppConstants.nativeAdSize and read by showNativeAd, so
     * heights and media type stay in step.
     */
    private var adMediaType: AdMediaType = AdMediaType.WITHOUT_MEDIA

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the lazily inflated root, so inflater and container are not used here.
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Screen settings are applied again on each resume as well as on view creation, so they
        // are restored after returning from another screen.
        AnalyticsHelper.applyScreenSettings(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsHelper.applyScreenSettings(this)
        AnalyticsHelper.logEvent(this, "app_language_fragment_on_create")

        // Resets the once-per-view flag that the back callback checks, so the back event is logged
        // at most once for each view creation.
        AppConstants.isBackEventLogged = false
        AnalyticsHelper.logScreenView(this, "app_language_fragment")

        // Clears the list before it is refilled below, so a recreated view does not get duplicate
        // rows.
        languageList.clear()

        // Value 2 loads a native ad through NativeAdLoader right here; 1 and any other value go
        // through loadAds' AdManager waterfall.
        when (AppConstants.languageNativeLayout) {
            1 -> {
                loadAds()
            }

            2 -> {
                // True only for non-premium users whose active network has Wi-Fi, cellular or
                // Ethernet transport; a null context or null capabilities both give false.
                val isOnline =
                    if (!DeviceUtils.isPremium) {
                        context?.let { ctx ->
                            val cm =
                                ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val network = cm.activeNetwork
                            val capabilities = cm.getNetworkCapabilities(network)
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                        } ?: false
                    } else false

                with(binding) {
                    // Both connectivity and the remote switch must hold before the block is shown;
                    // in every other case the container and its border are hidden.
                    if (isOnline && AppConstants.isLanguageNativeEnabled) {
                        nativeContainer.visibility = View.VISIBLE
                        applyContainerHeights(nativeContainer, admobContainer, nativeBorder)
                        applyTint()
                        updateNativeBorder()
                        // Load native ad
                        activity?.let {
                            // The trailing lambda, when NativeAdLoader calls it, hides the ad
                            // block and its border so no empty space stays on screen.
                            NativeAdLoader.loadNativeAd(
                                it,
                                AdMediaType.WITHOUT_MEDIA,
                                "Language",
                                AppConstants.languageMaxNativeId
                            ) {
                                binding.nativeContainer.visibility = View.GONE
                                binding.nativeBorder.visibility = View.GONE
                            }
                        }
                    } else {
                        binding.nativeContainer.visibility = View.GONE
                        binding.nativeBorder.visibility = View.GONE
                    }
                }
            }

            else -> {
                loadAds()
            }
        }
        // Coming from the splash, navigate() moves forward and does not pop, so the top back arrow
        // is hidden; the toolbar back and the system back key still call navigate().
        if (AppConstants.sourceDestinationId == R.id.splash)
            binding.ivBack.visibility = View.GONE
        else
            binding.ivBack.visibility = View.VISIBLE

        // Example: device language "de" with no saved "CHANGE_LANGUAGE" value gives selectedLang
        // "de"; a saved "fr" overrides it to "fr".
        currentLang = Locale.getDefault().language
        flagRes = R.drawable.english
        langName = "English"

        selectedLang = sharePref.getString("CHANGE_LANGUAGE", currentLang) ?: currentLang

        Log.d("languageExp", "A default $currentLang")
        Log.d("languageExp", "selected $selectedLang")

        // Check if current selected language exists in list, else fallback to English
        val found = LanguageRepository.getLanguages().any { it.code.equals(selectedLang, ignoreCase = true) }
        // Fallback when the code is not in the repository, for example a device language the app
        // does not list: both fields become "en" so the header and list still have a match.
        if (!found) {
            selectedLang = "en"
            currentLang = "en"
        }

        Log.d("languageExp", "B default $currentLang")
        Log.d("languageExp", "selected $selectedLang")

        // The match is case-insensitive: the matching language fills the header's flag and name,
        // and every other language goes into languageList.
        for (lang in LanguageRepository.getLanguages()) {
            if (lang.code.equals(selectedLang, ignoreCase = true)) {
                flagRes = lang.flagRes
                langName = lang.name
            } else {
                languageList.add(lang)
            }
        }

        Log.d("languageExp", "C default $currentLang")
        Log.d("languageExp", "selected $selectedLang")

        // Any exception from setting the flag resource is swallowed, so the header keeps its
        // previous image.
        try {
            binding.flagImage.setImageResource(flagRes)
        } catch (e: Exception) {
        }

        binding.langText.text = langName

        // sharePref is passed as both the second and fourth argument, in the order
        // LanguageAdapter's constructor expects.
        languageAdapter = LanguageAdapter(this, sharePref, languageList, sharePref)
        binding.languageRecycler.adapter = languageAdapter
        // The locale change and the analytics event share one try block, so if setAppLocale
        // throws, no event is sent, but navigate() below still runs in every case.
        binding.btnApply.setOnClickListener {
            try {
                AnalyticsHelper.logEvent(this, "click_language_title")

                // Set app language
                setAppLocale(selectedLang)

                // Send event
                sendLanguageSelected(selectedLang)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            navigate()
        }
        binding.ivBack.setOnClickListener {
            AnalyticsHelper.logEvent(this, "click_language_back")
            navigate()
        }
        binding.toolbarBack.setOnClickListener {
            AnalyticsHelper.logEvent(this, "click_language_back")
            navigate()
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not stacked up if the view is recreated.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // AppConstants.isBackEventLogged is a static flag, so repeated back presses on
                    // the same view log "click_language_back" once while still navigating each
                    // time.
                    if (!AppConstants.isBackEventLogged) {
                        AnalyticsHelper.logEvent(this@AppLangFragment, "click_language_back")
                        AppConstants.isBackEventLogged = true
                    }
                    navigate()
                }
            }
        )
    }

    /** The back key's way off this screen: the same route as Apply's. */
    fun goBack() = navigate()

    /**
     * Routes away from this screen; the destination depends on the source screen, the app-open
     * count stored in sharePref and several remote flags in AppConstants.
     */
    fun navigate() {
        val navController = NavHostFragment.findNavController(this)
        // Acts only while this screen is the current destination, so a second tap after navigation
        // has already moved on does nothing.
        val currentDestinationId = navController.currentDestination?.id
        if (currentDestinationId == R.id.appLangFragment) {
            if (AppConstants.sourceDestinationId == R.id.splash) {
                // A missing open-count value is read as 1. The first onboarding screen wins
                // whenever its flag is 1 or the count is below 1; the third onboarding screen is
                // checked only after that.
                if (sharePref.getInt(AppConstants.appOpenCountKey, 1) < 1 ||
                    AppConstants.featureOneFlag == 1
                ) {
                    navController.navigate(R.id.featureOneFragment, null, null)
                } else if (sharePref.getInt(AppConstants.appOpenCountKey, 1) < 1 ||
                    AppConstants.featureThreeFlag == 1
                ) {
                    navController.navigate(R.id.featureThreeFragment, null, null)
                } else {
                    // Nothing past this point runs unless both context and activity are still
                    // present.
                    context?.let { ctx ->
                        activity?.let { act ->
                            AppConstants.premiumSourceId = R.id.appLangFragment
                            // Premium screen types 1 to 3 each ask DeviceUtils whether their
                            // screen can be shown; any other type yields false, which later sends
                            // the user home.
                            val isNetworkAvailable = if (AppConstants.premiumScreenType == 1) {
                                DeviceUtils.isPremiumThreeAvailable(act)
                            } else if (AppConstants.premiumScreenType == 2) {
                                DeviceUtils.isPremiumFourAvailable(act)
                            } else if (AppConstants.premiumScreenType == 3) {
                                DeviceUtils.isPremiumFiveAvailable(act)
                            } else {
                                false
                            }
                            // Unlike the check in onViewCreated, this one also requires
                            // DeviceUtils.canShowAds before it looks at the network transports.
                            val isOnline = if (!DeviceUtils.isPremium) {
                                if (DeviceUtils.canShowAds(ctx)) {
                                    val cm =
                                        ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                    val network = cm.activeNetwork
                                    val capabilities = cm.getNetworkCapabilities(network)
                                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                                } else {
                                    false
                                }
                            } else {
                                false
                            }
                            // Mode 0 always goes home. Mode 1 offers a premium screen only when
                            // the open count is exactly 1, mode 2 when it is at most 3, and any
                            // other mode whenever online and available. Example: mode 2, count 4,
                            // online, available gives home.
                            when (AppConstants.premiumScreenMode) {
                                0 -> {
                                    navController.navigate(R.id.homeFragmentNew2, null, null)
                                }

                                1 -> {
                                    if (isOnline &&
                                        sharePref.getInt(AppConstants.appOpenCountKey, 1) == 1 &&
                                        isNetworkAvailable
                                    ) {
                                        Log.d("premiumNavigationTest", "5")
                                        Log.d("SplashTest", "A")
                                        // Overwrites the appLangFragment source id set above, so
                                        // the premium screen sees the splash as its source on this
                                        // route.
                                        AppConstants.premiumSourceId = R.id.splash
                                        if (AppConstants.premiumScreenType == 1) {
                                            navController.navigate(R.id.premiuimThreeFragment, null, null)
                                        } else if (AppConstants.premiumScreenType == 2) {
                                            navController.navigate(R.id.premiumFourFragment, null, null)
                                        } else if (AppConstants.premiumScreenType == 3) {
                                            navController.navigate(R.id.premiumFiveFragment, null, null)
                                        }
                                    } else {
                                        navController.navigate(R.id.homeFragmentNew2, null, null)
                                    }
                                }

                                2 -> {
                                    if (isOnline &&
                                        sharePref.getInt(AppConstants.appOpenCountKey, 1) <= 3 &&
                                        isNetworkAvailable
                                    ) {
                                        Log.d("premiumNavigationTest", "5")
                                        Log.d("SplashTest", "A")
                                        AppConstants.premiumSourceId = R.id.splash
                                        if (AppConstants.premiumScreenType == 1) {
                                            navController.navigate(R.id.premiuimThreeFragment, null, null)
                                        } else if (AppConstants.premiumScreenType == 2) {
                                            navController.navigate(R.id.premiumFourFragment, null, null)
                                        } else if (AppConstants.premiumScreenType == 3) {
                                            navController.navigate(R.id.premiumFiveFragment, null, null)
                                        }
                                    } else {
                                        navController.navigate(R.id.homeFragmentNew2, null, null)
                                    }
                                }

                                else -> {
                                    if (isOnline && isNetworkAvailable) {
                                        Log.d("premiumNavigationTest", "5")
                                        Log.d("SplashTest", "A")
                                        AppConstants.premiumSourceId = R.id.splash
                                        if (AppConstants.premiumScreenType == 1) {
                                            navController.navigate(R.id.premiuimThreeFragment, null, null)
                                        } else if (AppConstants.premiumScreenType == 2) {
                                            navController.navigate(R.id.premiumFourFragment, null, null)
                                        } else if (AppConstants.premiumScreenType == 3) {
                                            navController.navigate(R.id.premiumFiveFragment, null, null)
                                        }
                                    } else {
                                        navController.navigate(R.id.homeFragmentNew2, null, null)
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // When this screen was not opened from the splash, leaving it returns to the
                // previous destination.
                navController.popBackStack()
            }

            // Closes any shared popup whenever navigation runs from this screen, whether it moved
            // forward or popped back.
            PopupHolder.popupWindow?.dismiss()
        }
    }

    /**
     * Native ad waterfall for layouts other than 2. Premium users, users with no usable network
     * and a disabled language switch all just get the block hidden.
     */
    fun loadAds() {
        if (!DeviceUtils.isPremium) {
            val isOnline = context?.let { ctx ->
                val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = cm.activeNetwork
                val capabilities = cm.getNetworkCapabilities(network)
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
            } ?: false
            if (isOnline && AppConstants.isLanguageNativeEnabled) {
                with(binding) {
                    nativeContainer.visibility = View.VISIBLE
                    applyContainerHeights(nativeContainer, admobContainer, nativeBorder)
                    applyTint()
                    updateNativeBorder()

                    // Turns on the loading indicator before any slot is checked; no method in this
                    // class hides it again.
                    loadingAd.visibility = View.VISIBLE

                    if (activity != null) {
                        // With the AdMob native switch off, only a cached language ad can be
                        // shown; if there is none, showInterstitial ends up hiding the block.
                        if (!AppConstants.isAdmobNativeEnabled) {
                            AdManager.languageNativeAd?.let {
                                showNativeAd(it); return
                            }
                            showInterstitial()
                            return
                        }

                        // Each slot is checked in order, first to fourth. A slot still loading
                        // gets a callback and the method stops, so a later slot is never used
                        // while an earlier one is in flight; a loaded slot is shown right away.
                        if (AdManager.isFirstNativeLoading) {
                            AdManager.onFirstNativeLoaded = { ad -> showNativeAd(ad) }
                            return
                        }
                        AdManager.firstNativeAd?.let {
                            showNativeAd(it); return
                        }

                        if (AdManager.isSecondNativeLoading) {
                            AdManager.onSecondNativeLoaded = { ad -> showNativeAd(ad) }
                            return
                        }
                        AdManager.secondNativeAd?.let {
                            showNativeAd(it); return
                        }

                        if (AdManager.isThirdNativeLoading) {
                            AdManager.onThirdNativeLoaded = { ad -> showNativeAd(ad) }
                            return
                        }
                        AdManager.thirdNativeAd?.let {
                            showNativeAd(it); return
                        }

                        if (AdManager.isFourthNativeLoading) {
                            AdManager.onFourthNativeLoaded = { ad -> showNativeAd(ad) }
                            return
                        }
                        AdManager.fourthNativeAd?.let {
                            showNativeAd(it); return
                        }

                        // Falls back to the language-specific cached ad once all four shared slots
                        // are empty and none of them is loading.
                        AdManager.languageNativeAd?.let {
                            showNativeAd(it); return
                        }

                        // Reached only when nothing is cached or loading, so a new language ad is
                        // requested.
                        showInterstitial()
                    }
                }
            } else {
                hideNativeAd()
            }
        } else {
            hideNativeAd()
        }
    }

    /**
     * Guarded by view != null because ad callbacks can arrive after the view is destroyed, when
     * binding's views are no longer on screen.
     */
    fun hideNativeAd() {
        if (view != null) {
            binding.nativeContainer.visibility = View.GONE
            binding.nativeBorder.visibility = View.GONE
        }
    }

    /**
     * Registers this fragment for the language ad and starts a load, unless the first shared slot
     * is still loading or the AdMob native switch is off, in which case the block is hidden.
     */
    fun showInterstitial() {
        if (view != null) {
            // Set before the load starts, so the callback is already in place if the ad arrives;
            // onDestroyView clears it again.
            AdManager.onLanguageNativeLoaded = { ad -> showNativeAd(ad) }
            if (!AdManager.isFirstNativeLoading) {
                if (AppConstants.isAdmobNativeEnabled) {
                    context?.applicationContext?.let {
                        AdManager.loadLanguageNative(it, AppConstants.languageNativeAdId)
                    }
                } else {
                    hideNativeAd()
                }
            }
        }
    }

    /**
     * Shows the ad only while the view exists. When AdManager calls the trailing lambda, the block
     * and border are hidden and the ad is destroyed, so it is not reused after that.
     */
    fun showNativeAd(ad: NativeAd) {
        if (view != null) {
            activity?.let { act ->
                AdManager.displayNativeAd(
                    act, ad,
                    binding.nativeContainer,
                    binding.admobContainer,
                    adMediaType,
                    AppConstants.languageNativeStyle
                ) {
                    binding.nativeContainer.visibility = View.GONE
                    binding.nativeBorder.visibility = View.GONE
                    ad.destroy()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the language callback so a load that finishes later does not reach this fragment;
        // the loader created by NativeAdLoader is destroyed and its static reference cleared.
        AdManager.onLanguageNativeLoaded = null
        NativeAdLoader.nativeAdLoader?.destroy()
        NativeAdLoader.nativeAdLoader = null
    }

    /**
     * Logs "language_selected_<Name>" through MainActivity only; with any other host activity, or
     * if logging throws, nothing is sent.
     */
    fun sendLanguageSelected(selectedLanguageCode: String) {
            // Maps only the listed codes, so any unlisted code is reported as English. Example:
            // "in" gives "language_selected_Indonesian"; "sw" gives "language_selected_English".
            val languageName = when (selectedLanguageCode) {
                "en" -> "English"
                "ar" -> "Arabic"
                "pt" -> "Portuguese"
                "fr" -> "French"
                "es" -> "Spanish"
                "it" -> "Italian"
                "de" -> "German"
                "cs" -> "Czech"
                "zh" -> "Chinese"
                "ja" -> "Japanese"
                "uk" -> "Ukrainian"
                "ko" -> "Korean"
                "nl" -> "Dutch"
                "pl" -> "Polish"
                "in" -> "Indonesian"
                "hi" -> "Hindi"
                "ur" -> "Urdu"
                "fa" -> "Persian"
                "bn" -> "Bengali"
                "vi" -> "Vietnamese"
                "tr" -> "Turkish"
                "th" -> "Thai"
                "ms" -> "Malay"
                "sv" -> "Swedish"
                "ta" -> "Tamil"
                "ru" -> "Russian"
                else -> "English"
            }

            val eventName = "language_selected_$languageName"
        try {
            val activity = activity
            if (activity is MainActivity) {
                activity.logEvent(eventName)
            } // else if (activity is DocumentActivity) { activity.logEvent(eventName) } (back with DocumentActivity)
        } catch (e: Exception) {
        }
    }

    /**
     * Sets the JVM default locale, updates both this fragment's resources and the application's
     * resources, then sets the layout direction of the window's decor view.
     */
    fun setAppLocale(languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)

        // Changes the shared configuration object in place, then pushes it back with
        // updateConfiguration so resources loaded later use the new locale.
        resources.configuration.setLocale(locale)
        resources.updateConfiguration(resources.configuration, resources.displayMetrics)

        // The application context has its own Resources, so it is updated separately to keep
        // strings loaded through it in the same language.
        activity?.applicationContext?.apply {
            resources.configuration.setLocale(locale)
            resources.updateConfiguration(resources.configuration, resources.displayMetrics)
        }

        // Apply RTL/LTR direction if needed
        if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
            // Direction comes from the locale itself: "ar", "ur" or "fa" give RTL and "en" gives
            // LTR, applied at once to the current activity's window.
            activity?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            activity?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
    }

    /**
     * Picks the border color for the mode stored as "AppMode" in sharePref. A blank string leaves
     * the tint unchanged; any other string goes to Color.parseColor, which throws
     * IllegalArgumentException if it cannot parse it.
     */
    fun applyTint() {
        val hexColor = if (sharePref.getBoolean("AppMode", false)) {
            AppConstants.nativeBorderColorAppMode
        } else {
            AppConstants.nativeBorderColorDefault
        }
        if (hexColor.isNotBlank()) {
            val color = Color.parseColor(hexColor)
            val colorStateList = ColorStateList.valueOf(color)
            binding.nativeBorder.backgroundTintList = colorStateList
        }
    }

    /**
     * The tint is applied again here before the border is shown, so the visible border always has
     * the color for the current mode.
     */
    fun updateNativeBorder() {
        if (AppConstants.showNativeBorder) {
            applyTint()
            binding.nativeBorder.visibility = View.VISIBLE
        } else {
            binding.nativeBorder.visibility = View.GONE
        }
    }

    /**
     * Sets heights before an ad is shown. For layout 2 it uses dimension resources; for the other
     * layouts it picks a size from AppConstants.nativeAdSize and sets adMediaType to match.
     */
    fun applyContainerHeights(nativeContainer: ConstraintLayout, admobContainer: FrameLayout, nativeBorder: View) {
        if (AppConstants.languageNativeLayout == 2) {
            context?.let { ctx ->
                nativeContainer.layoutParams.height = ctx.resources.getDimensionPixelSize(R.dimen._101sdp)
                admobContainer.layoutParams.height = ctx.resources.getDimensionPixelSize(R.dimen._95sdp)
                nativeBorder.layoutParams.height = ctx.resources.getDimensionPixelSize(R.dimen._102sdp)
            }
        } else {
            // Sizes 2 and 3 give the tall, with-media block; any other value gives the short one.
            // The border is kept slightly taller than the container, and the container taller than
            // the AdMob frame.
            when (AppConstants.nativeAdSize) {
                2,3 -> {
                    nativeContainer.layoutParams.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        292f,
                        resources.displayMetrics
                    ).toInt()
                    admobContainer.layoutParams.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        285f,
                        resources.displayMetrics
                    ).toInt()
                    nativeBorder.layoutParams.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        295f,
                        resources.displayMetrics
                    ).toInt()
                    // Example: at density 2.0, 292 dp becomes 584 px for the container, 285 dp 570
                    // px and 295 dp 590 px. Layout 2 never reaches this line, so it keeps the
                    // media type it already had.
                    adMediaType = AdMediaType.WITH_MEDIA
                }
                else -> {
                    nativeContainer.layoutParams.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        132f,
                        resources.displayMetrics
                    ).toInt()
                    admobContainer.layoutParams.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        125f,
                        resources.displayMetrics
                    ).toInt()
                    nativeBorder.layoutParams.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        135f,
                        resources.displayMetrics
                    ).toInt()
                    adMediaType = AdMediaType.WITHOUT_MEDIA
                }
            }
        }
        // Asks for a new layout pass so the changed layoutParams heights take effect on screen.
        binding.root.requestLayout()

    }

}
