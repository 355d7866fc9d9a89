package com.ixviZa.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import analytics.AnalyticsLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.ixviZa.R
import app.navigation2.AppSettings

/**
 * The launcher: one activity hosting the navigation graph, whose start destination is the splash.
 * Its drawer reaches the recent files, the favourites and the folders; its banner slot sits under
 * the screens.
 */
class MainActivity : Hilt_MainActivity() {

    companion object {
        /** Whether the app-open ad may show when the app comes to the foreground. */
        @JvmField
        var showAppOPen = true

        /** Shows the interstitial of a placement, when an ad is ready (the ad stand-in has none). */
        @JvmStatic
        fun showInterstitial(activity: MainActivity, placement: Int, kind: Int) {
            AppSettings.isAdShowing = false
        }

        @JvmStatic
        fun loadBanner(activity: MainActivity, placement: Int, kind: Int) = activity.loadBanner(placement)
    }

    private lateinit var drawer: DrawerLayout
    private lateinit var banner: FrameLayout
    private var bannerHidden = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        drawer = findViewById(R.id.drawerLayout)
        banner = findViewById(R.id.bannerContainer)
        mapOf(R.id.drawerRecent to R.id.recentFragment, R.id.drawerFavourites to R.id.favouriteFragment,
            R.id.drawerFolders to R.id.myFoldersFragment).forEach { (item, destination) ->
            findViewById<View>(item).setOnClickListener {
                closeDrawer()
                navController().navigate(destination)
            }
        }
    }

    private fun navController() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** Leaves the start pages for the home screen, which becomes the bottom of the back stack. */
    fun openHomeFragment() {
        val controller = navController()
        if (controller.currentDestination?.id == R.id.homeFragmentNew2) return
        controller.popBackStack(controller.graph.startDestination, true)
        controller.navigate(R.id.homeFragmentNew2)
    }

    fun closeApp() = finish()

    /** Whether the app may read the device's files: all-files access from Android 11, else the read permission. */
    fun hasStoragePermission(activity: Activity): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager()
        else ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    fun openDrawer() = drawer.openDrawer(GravityCompat.START)
    fun isDrawerOpen() = drawer.isDrawerOpen(GravityCompat.START)
    fun closeDrawer() = drawer.closeDrawer(GravityCompat.START)

    fun logEvent(event: String) = AnalyticsLogger.logEvent(this, event)
    fun logScreenEvent(event: String) = AnalyticsLogger.logEvent(this, event)
    fun logScreenView(screen: String) = AnalyticsLogger.logScreenView(this, screen)

    // The banner slot: a placement's banner is loaded into it and shown when it fills.
    fun loadBanner(placement: Int) {
        if (AppSettings.isPremium) return
        val adView = AdView(this).apply { adUnitId = AppSettings.bannerAdUnitId }
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() { banner.visibility = if (bannerHidden) View.GONE else View.VISIBLE }
            override fun onAdFailedToLoad(error: LoadAdError) { banner.visibility = View.GONE }
        }
        banner.removeAllViews()
        banner.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    fun isBannerShowing() = banner.visibility == View.VISIBLE && banner.childCount > 0
    fun removeBanner() { banner.removeAllViews(); banner.visibility = View.GONE }
    fun restoreDefaultBanner() = loadBanner(0)
    fun hideBanner() { bannerHidden = true; banner.visibility = View.GONE }
    fun showBanner() { bannerHidden = false; if (banner.childCount > 0) banner.visibility = View.VISIBLE }
    fun isBannerHidden() = bannerHidden
    fun hideAdBanner() = hideBanner()
    fun hideBottomBar() = hideBanner()
    fun isAdShowing() = AppSettings.isAdShowing
    fun closeAd() { AppSettings.isAdShowing = false }

    /** Logs the screen a fragment of this activity shows (the chat's select-file screen). */
    fun logScreen(screen: String) = AnalyticsLogger.logScreenView(this, screen)
}
