/*
 * Drives MainActivity under Robolectric from its launcher intent and moves the main looper's
 * virtual clock by fixed amounts, so splash delays, click pauses and media playback run without
 * real waiting. Each test starts from the static flags that freshInstall sets, and may seed
 * SharePref values such as the open count or language before start(). It then moves through the
 * screens by clicking views by id or by visible text, and checks the NavController's current
 * destination. activity, nav and fragment all read through the lateinit controller, so they work
 * only after start(). The last test calls AppLangFragment.navigate() directly to check its routing
 * case by case.
 */
package com.ixviZa.ui

import aa.SharePref
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation2.AppSettings
import billing.BillingState
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import com.ixviZa.ui.language.AppLangFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import utils.AppConstants
import java.time.Duration

/** The first run from the launcher: splash, app language, onboarding, paywall, home; and a later start. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    /**
     * A getter, not a stored value, so every use reads the application Robolectric created for the
     * running test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    /**
     * The primary navigation fragment of the nav host is the one showing the current destination;
     * the !! fails the test if there is none.
     */
    private val fragment: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    @After
    fun leave() {
        // A test that fails before start() leaves controller unset, so teardown is skipped then;
        // pause, stop, destroy follows the lifecycle order.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    @Before
    fun freshInstall() {
        // These are static values that otherwise carry over from an earlier test in the same run;
        // zeroing lastClickTime keeps a previous test's click time from affecting the first click
        // here.
        AppSettings.lastClickTime = 0
        BillingState.state.value = false
        // Mode 1 with type 1 is the setting under which the paywall test expects
        // premiuimThreeFragment after onboarding.
        AppConstants.premiumScreenMode = 1
        AppConstants.premiumScreenType = 1
        AppConstants.featureOneFlag = 1
        AppConstants.featureThreeFlag = 0
    }

    private fun start() {
        // setup() takes the activity through create, start and resume; the 2 s idle then lets
        // delayed work such as the splash post its navigation before any assertion.
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        pass(2000)
    }

    /**
     * idleFor advances Robolectric's clock and runs every main-looper task that falls due within
     * that span.
     */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        // The 500 ms after each click let posted navigation and view updates finish before the
        // caller checks anything.
        pass(500)
    }

    private fun tapText(text: String) {
        // Depth-first search in child order for a TextView whose text equals the argument exactly;
        // the first match wins.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(activity.window.decorView)!!
        // The matched label may not handle clicks itself, so the click goes to its nearest
        // clickable ancestor; the loop expects such an ancestor to exist.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        pass(500)
    }

    @Test
    fun pickingALanguageAndApplyingItShowsTheAppInItRightToLeft() {
        start()
        // With nothing saved yet, a first launch is expected to stop at the language screen.
        assertEquals(R.id.appLangFragment, nav.currentDestination?.id)
        tapText("Arabic")
        // Picking a row is expected to save "ar" under CHANGE_LANGUAGE and switch the layout to
        // right-to-left at once, before Apply is pressed.
        assertEquals("ar", SharePref(app).getString("CHANGE_LANGUAGE", null))
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.window.decorView.layoutDirection)
        assertEquals("لغة التطبيق", activity.getString(R.string.app_language))
        click(R.id.btnApply)
        assertEquals(R.id.featureOneFragment, nav.currentDestination?.id)
    }

    @Test
    fun onboardingPagesComeInOrderAndASampleVoicePlaysToItsEnd() {
        // Every data source reports a 1000 ms duration with no preparation delay: after 100 ms the
        // row shows "Stop", and after a further 1000 ms (1100 ms in all, past the end) it shows
        // "Play" again.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        start()
        click(R.id.btnApply)
        assertEquals(R.id.featureOneFragment, nav.currentDestination?.id)
        click(R.id.featureNext)
        assertEquals(R.id.featureTwoFragment, nav.currentDestination?.id)
        click(R.id.featureNext)
        assertEquals(R.id.featureThreeFragment, nav.currentDestination?.id)
        val list = activity.findViewById<RecyclerView>(R.id.voicesList)
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so row 0
        // must be on screen.
        fun label(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.voicePlay).text.toString()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        pass(100)
        assertEquals("Stop", label(0))
        pass(1000)
        assertEquals("Play", label(0))
    }

    @Test
    fun paywallShowsTheStoresPricesBuyingLeavesTheUserUnpaidAndCloseGoesHome() {
        start()
        click(R.id.btnApply)
        click(R.id.featureNext)
        click(R.id.featureNext)
        click(R.id.saveButton)
        assertEquals(R.id.premiuimThreeFragment, nav.currentDestination?.id)
        assertEquals("$29.99/year", activity.findViewById<TextView>(R.id.yearlyPrice).text.toString())
        click(R.id.purchaseButton)
        assertFalse(BillingState.isPremium)
        assertEquals(R.id.premiuimThreeFragment, nav.currentDestination?.id)
        // The close button starts invisible; the test waits 3 s of looper time before tapping it.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.closeButtonLeft).visibility)
        pass(3000)
        click(R.id.closeButtonLeft)
        assertEquals(R.id.homeFragmentNew2, nav.currentDestination?.id)
    }

    @Test
    fun aLaterStartGoesFromTheSplashStraightHome() {
        // An open count of 1 and a saved language mark this as a later launch; start() is expected
        // to raise the count to 2.
        SharePref(app).putInt(AppConstants.appOpenCountKey, 1)
        SharePref(app).putString("CHANGE_LANGUAGE", "en")
        start()
        assertEquals(R.id.homeFragmentNew2, nav.currentDestination?.id)
        assertEquals(2, SharePref(app).getInt(AppConstants.appOpenCountKey, 0))
        // Home is the bottom of the back stack here, so Back is expected to finish the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLaterStartInTheFirstThreeOpensShowsTheWeeklyOfferWhenModeTwo() {
        AppConstants.premiumScreenMode = 2
        SharePref(app).putInt(AppConstants.appOpenCountKey, 1)
        start()
        assertEquals(R.id.premiumFragment, nav.currentDestination?.id)
        assertEquals("$2.99/week after a free 3-day trial", activity.findViewById<TextView>(R.id.amount_text).text.toString())
        assertEquals("Start 3 days free trial", activity.findViewById<TextView>(R.id.start_free_trial_text).text.toString())
        click(R.id.close)
        assertEquals(R.id.homeFragmentNew2, nav.currentDestination?.id)
    }

    /** AppLangFragment.navigate() from the first-run language screen, case by case. */
    @Test
    fun languageScreenRoutesByOpenCountFlagsPaywallModeAndTypeNetworkAndPremium() {
        // A single activity serves every case; route() returns to the language screen before each
        // one.
        start()
        val prefs = SharePref(app)
        // The current capabilities are kept so each online case can restore them; passing null
        // makes getNetworkCapabilities return null, which stands for offline.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(network)
        fun route(count: Int, mode: Int, type: Int, featureOne: Int = 0, featureThree: Int = 0,
                  offline: Boolean = false, premium: Boolean = false, from: Int = R.id.splash): Int? {
            // The previous case may have left another destination current; the idle lets the
            // language fragment become the primary one before it is cast.
            if (nav.currentDestination?.id != R.id.appLangFragment) nav.navigate(R.id.appLangFragment)
            pass(100)
            // Each case sets every input, so no case depends on the one before it.
            prefs.putInt(AppConstants.appOpenCountKey, count)
            AppConstants.featureOneFlag = featureOne
            AppConstants.featureThreeFlag = featureThree
            AppConstants.premiumScreenMode = mode
            AppConstants.premiumScreenType = type
            AppConstants.sourceDestinationId = from
            shadowOf(cm).setNetworkCapabilities(network, if (offline) null else capabilities)
            BillingState.state.value = premium
            (fragment as AppLangFragment).navigate()
            pass(100)
            return nav.currentDestination?.id
        }
        val home = R.id.homeFragmentNew2
        // Count 0 goes to onboarding; at count 5 the feature-one flag still sends the user to
        // featureOne and the feature-three flag to featureThree; mode 0 always goes home.
        assertEquals(R.id.featureOneFragment, route(count = 0, mode = 3, type = 1))
        assertEquals(R.id.featureOneFragment, route(count = 5, mode = 3, type = 1, featureOne = 1))
        assertEquals(R.id.featureThreeFragment, route(count = 5, mode = 3, type = 1, featureThree = 1))
        assertEquals(home, route(count = 1, mode = 0, type = 1))
        // Mode 1 shows the paywall chosen by type (1, 2, 3 → three, four, five) only at count 1;
        // count 2 goes home.
        assertEquals(R.id.premiuimThreeFragment, route(count = 1, mode = 1, type = 1))
        assertEquals(R.id.premiumFourFragment, route(count = 1, mode = 1, type = 2))
        assertEquals(R.id.premiumFiveFragment, route(count = 1, mode = 1, type = 3))
        assertEquals(home, route(count = 2, mode = 1, type = 1))
        // Mode 2 shows the paywall at count 3 and goes home at count 4; mode 7 still shows it at
        // count 40.
        assertEquals(R.id.premiumFourFragment, route(count = 3, mode = 2, type = 2))
        assertEquals(home, route(count = 4, mode = 2, type = 2))
        assertEquals(R.id.premiumFiveFragment, route(count = 40, mode = 7, type = 3))
        // An unknown type 4 goes home, and so do a premium user and an offline device, whatever
        // the mode.
        assertEquals(home, route(count = 1, mode = 1, type = 4))
        assertEquals(home, route(count = 1, mode = 3, type = 1, premium = true))
        assertEquals(home, route(count = 1, mode = 3, type = 1, offline = true))
        // This puts premiumTwoFragment under the language screen, which route() then pushes on
        // top; with it as the source, navigate() is expected to return to it rather than go to any
        // paywall or home.
        nav.navigate(R.id.premiumTwoFragment)
        assertEquals(R.id.premiumTwoFragment, route(count = 1, mode = 3, type = 1, from = R.id.premiumTwoFragment))
    }
}
