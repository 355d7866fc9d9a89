/*
 * Starts MainActivity as a later launch, opens the drawer and enters settings before each test,
 * then checks each settings row. A row that opens another activity is checked by reading
 * Robolectric's record of the next started intent. Where the test needs that page, started()
 * builds the activity from the same intent. By default every click is followed by 3.1 s of looper
 * time, so consecutive clicks within a test each register. leave() destroys whichever MainActivity
 * is current and sets the default night mode back to off, because AppCompatDelegate keeps that
 * mode as process-wide static state.
 */
package com.ixviZa.ui

import aa.SharePref
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation2.AppSettings
import com.ixviZa.R
import com.ixviZa.activity.ChatHistoryActivity
import com.ixviZa.activity.FeedbackActivity
import com.ixviZa.activity.LocaleLanguageActivity
import com.ixviZa.activity.MainActivity
import com.ixviZa.activity.PrivacyPolicyActivity
import com.ixviZa.activity.RateUSActivity
import com.ixviZa.activity.WebView
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import utils.AppConstants
import java.time.Duration

/** Settings, reached from home through the drawer, and the pages it opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var main: ActivityController<MainActivity>
    /**
     * A getter, because the dark-mode test replaces main and the nav host must be read from the
     * current activity.
     */
    private val nav get() = (main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    @After
    fun leave() {
        main.pause().stop().destroy()
        // The default night mode is static in AppCompatDelegate and would otherwise leak into
        // later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    @Before
    fun laterStartAtHome() {
        AppSettings.lastClickTime = 0
        AppConstants.premiumScreenMode = 1
        // An open count of 1 marks this as a later launch rather than the first run.
        SharePref(app).putInt(AppConstants.appOpenCountKey, 1)
        // The survey that settings offers on a later visit (AppUtils.onFragmentResumed) is given already.
        SharePref(app).putBoolean(AppSettings.surveyAlreadyGiven, true)
        main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // Lets the splash finish before the drawer is opened; the assertion confirms the route
        // actually reached settings.
        pass(2000)
        click(main.get(), R.id.homeMenu)
        click(main.get(), R.id.drawerSettings)
        assertEquals(R.id.settingFragment, nav.currentDestination?.id)
    }

    // Settings' rows ignore a click within 3 s of the last one.
    private fun pass(ms: Long = 3100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        pass()
    }

    private fun <T : Activity> started(cls: Class<T>): ActivityController<T> {
        // nextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // started activity is checked once and in order.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        // Building the target from the same intent hands it the extras the app put there.
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * The mask keeps only the night bits of uiMode, giving UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO.
     */
    private fun night(activity: Activity) = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

    @Test
    fun darkModeRedrawsTheScreenAndIsKeptForTheNextStart() {
        click(main.get(), R.id.appModeSwitch)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night(main.get()))
        assertTrue(main.get().findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.appModeSwitch).isChecked)
        // On, off, then on again: the switch ends in dark mode before the user leaves settings.
        click(main.get(), R.id.appModeSwitch)
        assertEquals(Configuration.UI_MODE_NIGHT_NO, night(main.get()))
        click(main.get(), R.id.appModeSwitch)
        main.get().onBackPressed()
        pass()
        assertEquals(R.id.homeFragmentNew2, nav.currentDestination?.id)
        main.pause().stop().destroy()
        // main is reassigned so that leave() destroys the new activity. The new one is built
        // without the launcher intent and must still start in night mode; AppCompatDelegate's
        // static default also survives the old activity's destruction.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night(main.get()))
    }

    @Test
    fun changingTheLanguageFromSettingsShowsTheAppAgainInIt() {
        click(main.get(), R.id.languageTouchArea)
        // Pauses and stops main as another activity would when it covers it; restart().resume()
        // brings it back later.
        main.pause().stop()
        val language = started(LocaleLanguageActivity::class.java)
        val list = language.get().findViewById<RecyclerView>(R.id.languageRecycler)
        // Only bound rows are searched; first throws NoSuchElementException if no row reads
        // "Arabic".
        val arabic = (0 until list.adapter!!.itemCount).first {
            (list.findViewHolderForAdapterPosition(it)?.itemView as? TextView)?.text == "Arabic"
        }
        list.findViewHolderForAdapterPosition(arabic)!!.itemView.performClick()
        pass()
        click(language.get(), R.id.btnApply)
        // Apply is expected to finish the language page; on its return main must show Arabic
        // strings, right-to-left, and still be on settings.
        assertTrue(language.get().isFinishing)
        main.restart().resume()
        pass()
        assertEquals("الإعدادات", main.get().getString(R.string.settings))
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.get().window.decorView.layoutDirection)
        assertEquals(R.id.settingFragment, nav.currentDestination?.id)
    }

    @Test
    fun privacyPolicyAndTermsOpenTheirPages() {
        click(main.get(), R.id.privacyPolicyTouchArea)
        val policy = started(PrivacyPolicyActivity::class.java).get()
        val page = policy.findViewById<android.webkit.WebView>(R.id.policyWebView)
        // The WebView shadow records the last URL passed to loadUrl.
        assertTrue(shadowOf(page).lastLoadedUrl.endsWith("legal.service.example/privacy"))
        click(policy, R.id.policyBack)
        assertTrue(policy.isFinishing)
        // The terms link is a ClickableSpan in premiumFourFragment's termsText; the test calls the
        // first span's onClick directly and checks only that a "terms" extra is present.
        nav.navigate(R.id.premiumFourFragment)
        pass()
        val terms = main.get().findViewById<TextView>(R.id.termsText)
        val spans = (terms.text as android.text.Spanned).getSpans(0, terms.text.length, android.text.style.ClickableSpan::class.java)
        spans.first().onClick(terms)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebView::class.java.name, intent.component?.className)
        assertTrue(intent.hasExtra("terms"))
    }

    @Test
    fun rateUsOpensTheStorePage() {
        click(main.get(), R.id.rateUsTouchArea)
        val rate = started(RateUSActivity::class.java).get()
        click(rate, R.id.rateNow)
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        assertTrue(rate.isFinishing)
    }

    @Test
    fun feedbackRefusesAnEmptyMessageAndHandsATypedOneToTheMailApp() {
        click(main.get(), R.id.feedBackTouchArea)
        val feedback = started(FeedbackActivity::class.java).get()
        // With an empty field, sending is expected to show the feedback_empty toast and keep the
        // page open.
        click(feedback, R.id.sendFeedback)
        assertEquals(app.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.feedbackText).setText("Read faster please")
        click(feedback, R.id.sendFeedback)
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // ACTION_SENDTO carries the typed message in EXTRA_TEXT, and the page then finishes.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Read faster please", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun chatHistoryOpensTheChatHistory() {
        click(main.get(), R.id.chatHistoryTouchArea)
        assertEquals(R.id.chatHistoryFragment, started(ChatHistoryActivity::class.java).get().navController.currentDestination?.id)
    }

    @Test
    fun shareAppOpensTheChooserWithTheStoreLink() {
        click(main.get(), R.id.shareAppTouchArea)
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated from API 33 on; the chooser wraps the share
        // intent in EXTRA_INTENT.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${app.packageName}"))
    }
}
