package com.ixviZa.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.navigation2.AppSettings
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import aa.SharePref
import analytics.AnalyticsLogger
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.domain.common.SharedPrefUtils
import app.navigation2.AppUtils
import app.startup.AppInitializer
import android.util.Log
import billing.BillingState
import com.ixviZa.R
import com.ixviZa.ui.SplashFragment
import viewmodel.PermissionViewModel

/**
 * The launcher: one activity hosting the navigation graph, whose start destination is the splash,
 * and the drawer that leads to settings, the recent files, the favourites and the folders; its
 * banner slot sits under the screens.
 */
class MainActivity : Hilt_MainActivity() {

    /**
     * These flags belong to the process, not the activity: a recreated MainActivity sees whatever
     * the last one left.
     */
    companion object {
        /** Whether the app-open ad may show when the app comes to the foreground. */
        @JvmField
        var showAppOPen = true

        /** Whether the document screen was opened from inside the app (else back from it goes to the app). */
        @JvmField
        var isFromApp = false

        /** False while a paywall is on screen, so no ad shows over it. */
        @JvmField
        var adsBlocked = true

        /** Shows the interstitial of a placement, when an ad is ready (the ad stand-in has none). */
        @JvmStatic
        fun showInterstitial(activity: MainActivity, placement: Int, kind: Int) {
            // Nothing is shown, yet the flag is still cleared, so isAdShowing() reads false after
            // any call.
            AppSettings.isAdShowing = false
        }

        @JvmStatic
        fun loadBanner(activity: MainActivity, placement: Int, kind: Int) = activity.loadBanner(placement)
    }

    /**
     * Looked up on each use, so it always refers to the current content view, also after
     * recreate().
     */
    private val banner: FrameLayout get() = findViewById(R.id.bannerContainer)
    /**
     * Set by hideBanner(); a banner that fills later stays gone until showBanner() clears it.
     */
    private var bannerHidden = false

    /** The app language this activity was made in (null: the device's). */
    private var language: String? = null

    /** The screen on display, as the screens number themselves (settings is 17). */
    var screen = 0
        private set

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private val drawer: DrawerLayout get() = findViewById(R.id.drawerLayout)

    override fun attachBaseContext(newBase: Context) {
        // Read before the language is applied and kept, so onRestart() can tell whether it changed
        // while this activity was stopped.
        language = SharePref(newBase).getString("CHANGE_LANGUAGE", null)
        super.attachBaseContext(AppUtils.withAppLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the activity is first made in the chosen mode rather than
        // being recreated to apply it.
        AppCompatDelegate.setDefaultNightMode(
            if (SharedPrefUtils(this).getBoolean("AppMode", false)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        BillingState.connect(this)
        // The SDKs and the start-up work (voice list, background jobs) start with the app, once a process.
        AppInitializer.start(this) { Log.d("IxviZaApplication", "init Via MainActivity") }
        findViewById<View>(R.id.drawerSettings).setOnClickListener {
            closeDrawer()
            // Skipped when settings is already on top, so repeated taps don't stack copies of it.
            if (navController.currentDestination?.id != R.id.settingFragment) navController.navigate(R.id.settingFragment)
        }
        mapOf(R.id.drawerRecent to R.id.recentFragment, R.id.drawerFavourites to R.id.favouriteFragment,
            R.id.drawerFolders to R.id.myFoldersFragment).forEach { (item, destination) ->
            findViewById<View>(item).setOnClickListener {
                closeDrawer()
                navController.navigate(destination)
            }
        }
        // The permission screen re-checks on resume; once access is granted, back to the list that asked.
        ViewModelProvider(this)[PermissionViewModel::class.java].granted.observe(this) { granted ->
            if (granted && navController.currentDestination?.id == R.id.readWritePermissionFragment) navController.navigateUp()
        }
    }

    /** Back from a page that changed the app language (settings' language page): show again in it. */
    override fun onRestart() {
        super.onRestart()
        // Compares with the value read at attach time; null on both sides (device language) counts
        // as unchanged.
        if (SharePref(this).getString("CHANGE_LANGUAGE", null) != language) recreate()
    }

    fun logEvent(event: String) = AnalyticsLogger.logEvent(this, event)

    fun logScreenEvent(screen: String) = AnalyticsLogger.logScreenView(this, screen)

    fun logAnalyticsEvent(event: String) = AnalyticsLogger.logEvent(this, event)

    /** Goes (back) to the home screen, leaving the first-run screens behind. */
    fun openHomeFragment() {
        // Read once: the getter looks the nav host up on every access.
        val navController = navController
        SplashFragment.splashPending = false
        // popBackStack is false when home isn't on the stack; only then is home pushed, with the
        // splash and all above it popped. With the stack splash → X, both go; with home →
        // settings, settings is popped.
        if (!navController.popBackStack(R.id.homeFragmentNew2, false)) {
            navController.navigate(R.id.homeFragmentNew2, null, NavOptions.Builder().setPopUpTo(R.id.splash, true).build())
        }
    }

    /**
     * Finishes this and every activity below it in the task that shares its affinity.
     */
    fun closeApp() = finishAffinity()

    fun openDrawer() = drawer.openDrawer(GravityCompat.START)

    fun isDrawerOpen() = drawer.isDrawerOpen(GravityCompat.START)

    fun closeDrawer() = drawer.closeDrawer(GravityCompat.START)

    fun setScreen(screen: Int) {
        this.screen = screen
    }

    /** Logs the screen a fragment of this activity shows (the chat's select-file screen). */
    fun logScreen(screen: String) = AnalyticsLogger.logScreenView(this, screen)

    /** Whether the app may read the device's files: all-files access from Android 11, else the read permission. */
    fun hasStoragePermission(activity: Activity): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
        else ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    fun logScreenView(screen: String) = AnalyticsLogger.logScreenView(this, screen)

    // The banner slot: a placement's banner is loaded into it and shown when it fills.
    fun loadBanner(placement: Int) {
        // Premium users get no banner; the slot keeps whatever it held.
        if (AppSettings.isPremium) return
        val adView = AdView(this).apply { adUnitId = AppSettings.bannerAdUnitId }
        adView.adListener = object : AdListener() {
            // A banner that fills while hidden stays gone; showBanner() reveals it later.
            override fun onAdLoaded() { banner.visibility = if (bannerHidden) View.GONE else View.VISIBLE }
            override fun onAdFailedToLoad(error: LoadAdError) { banner.visibility = View.GONE }
        }
        // One AdView at a time: the previous one is dropped before the new one goes in.
        banner.removeAllViews()
        banner.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * A hidden slot may still hold a banner, so both the visibility and a child are checked.
     */
    fun isBannerShowing() = banner.visibility == View.VISIBLE && banner.childCount > 0
    fun removeBanner() { banner.removeAllViews(); banner.visibility = View.GONE }
    /**
     * Loads a fresh banner for placement 0, replacing the current one.
     */
    fun restoreDefaultBanner() = loadBanner(0)
    fun hideBanner() { bannerHidden = true; banner.visibility = View.GONE }
    /**
     * Shows the slot only if a banner was put in it; an empty slot stays as it was.
     */
    fun showBanner() { bannerHidden = false; if (banner.childCount > 0) banner.visibility = View.VISIBLE }
    fun isBannerHidden() = bannerHidden
    fun hideAdBanner() = hideBanner()
    fun hideBottomBar() = hideBanner()
    fun isAdShowing() = AppSettings.isAdShowing
    fun closeAd() { AppSettings.isAdShowing = false }
}
