package com.ixviZa.clean.presentation.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.background.SelectionViewModel
import app.navigation2.AppSettings
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.ixviZa.R
import java.io.File
import kotlinx.coroutines.launch
import utils.isAdsEnabled

/**
 * Chat with a PDF: hosts the chat graph (res/xml/chat_graph.xml: pick a file, the session starting,
 * the chat, the history) over one chat view model. Started with the extra "filePath", it opens the
 * chat over that file at once.
 */
open class ChatActivity : Hilt_ChatActivity() {

    /**
     * Scoped to the activity, so every chat fragment that asks the activity's provider shares this
     * instance.
     */
    val chatViewModel: SelectionViewModel by lazy { ViewModelProvider(this)[SelectionViewModel::class.java] }
    lateinit var navController: NavController
    lateinit var bannerLayout: FrameLayout
    private var banner: AdView? = null

    /** Where the graph starts. */
    open val startDestination get() = R.id.selectFileForChatFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        bannerLayout = findViewById(R.id.bannerLayout)
        val host = supportFragmentManager.findFragmentById(R.id.chatNavHost) as NavHostFragment
        navController = host.navController
        // The start destination is set inside apply, before the graph is assigned, so a subclass
        // overriding startDestination opens on its own screen.
        navController.graph = navController.navInflater.inflate(R.xml.chat_graph).apply { startDestination = this@ChatActivity.startDestination }
        // destination is a one-shot request: it navigates only when not already there, so the same
        // screen is not stacked twice, and it is reset to null so a later observer does not
        // navigate again.
        chatViewModel.destination.observe(this) { id ->
            if (id != null && navController.currentDestination?.id != id) navController.navigate(id)
            if (id != null) chatViewModel.destination.value = null
        }
        val path = intent.getStringExtra("filePath")
        // Only on a fresh start, so recreating the activity, as on rotation, does not add the file
        // a second time.
        if (savedInstanceState == null && path != null) {
            lifecycleScope.launch { chatViewModel.add(File(path)) { chatViewModel.refreshUI() } }
        }
    }

    /** Shows the banner when ads are on and one loads; the slot stays hidden otherwise. */
    fun showBannerAd() {
        // At most one banner per activity: later calls do nothing while one exists.
        if (!isAdsEnabled || banner != null) return
        banner = AdView(this).also { view ->
            view.adUnitId = AppSettings.bannerAdUnitId
            view.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // The slot turns visible only after an ad has loaded; a failed load leaves it
                    // as it was.
                    bannerLayout.visibility = View.VISIBLE
                }
            }
            bannerLayout.addView(view)
            view.loadAd(AdRequest.Builder().build())
        }
    }

    fun hideBannerAd() {
        bannerLayout.visibility = View.GONE
    }

    fun hideAds() = hideBannerAd()

    /** The history's extra controls (its banner) show from three sessions on. */
    fun showExtraControls() = showBannerAd()

    fun hideExtraControls() = hideBannerAd()

    override fun onDestroy() {
        // banner is null when no ad was ever requested.
        banner?.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Static for Java callers; it does nothing when the activity is not a ChatActivity.
         */
        @JvmStatic
        fun showAds(activity: Activity) {
            (activity as? ChatActivity)?.showBannerAd()
        }
    }
}
