/*
 * Robolectric tests for three screens: the survey reached through the main activity's navigation
 * host, the tamper screen, and the application's app-open ad manager. LocalServices is started
 * before each test and stopped after it. The survey test reads back from it the responses the app
 * submits. Helpers drain the main looper after every click so that navigation and view changes are
 * in place before the next assertion. The survey test needs a fixed order: resume the current
 * fragment twice, clear a static field to count as a new run, then resume again to open the
 * survey.
 */
package com.ixviZa

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import aa.SharePref
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import com.ixviZa.activity.MainActivity
import com.ixviZa.clean.presentation.activity.TamperActivity
import com.ixviZa.ui.survey.SurveyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.server.LocalServices

/** Issue 14: the survey, the tamper screen and the app-open ad. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Read anew on each access from Robolectric's current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so every survey submission has a running LocalServices to reach.
     */
    @Before
    fun start() { LocalServices.start() }

    @After
    fun stop() = LocalServices.stop()

    /**
     * Runs every task queued on the main looper. Posted navigation and view updates only take
     * effect once this has run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Finds the NavHostFragment by its container id and returns its primary child, the screen on
     * display. The !! throws if no destination is shown yet.
     */
    private fun current(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Idles after the click, so the click's effects are applied before the caller checks anything.
     */
    private fun click(root: View, id: Int) { root.findViewById<View>(id).performClick(); idle() }

    @Test
    fun surveyIsDueAtTheNextSessionAndItsResponseReachesTheServer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idle()
        // After these two resumes the test expects the survey to be marked due in SharePref, but
        // not yet shown in the same session.
        AppUtils.onFragmentResumed(current(activity))
        AppUtils.onFragmentResumed(current(activity))
        idle()
        // Due now, but not in the session that made it due.
        assertTrue(SharePref(app).getBoolean(AppSettings.showSurveyAtNextSession, false))
        assertTrue(current(activity) !is SurveyFragment)
        // The next session (a new run of the app) opens it.
        ReflectionHelpers.setStaticField(AppUtils::class.java, "surveyCountedIn", null)
        AppUtils.onFragmentResumed(current(activity))
        idle()
        // The cast throws ClassCastException if the resume did not navigate to the survey.
        val survey = current(activity) as SurveyFragment
        val root = survey.requireView()
        click(root, R.id.startButton)
        click(root, R.id.categoryOther)
        root.findViewById<TextView>(R.id.questionOneOtherDetail).text = "Teacher"
        click(root, R.id.questionOneNext)
        click(root, R.id.readingCheckbox)
        click(root, R.id.questionTwoOtherCheckbox)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.questionTwoOtherDetail).visibility)
        root.findViewById<TextView>(R.id.questionTwoOtherDetail).text = "Lectures"
        click(root, R.id.questionTwoNext)
        // No rating is picked on this first pass, so submitting below must fail with the
        // missing-fields toast and send nothing.
        click(root, R.id.ratingNext)
        click(root, R.id.commentsNext)
        click(root, R.id.submitButton)
        assertEquals(app.getString(R.string.error_survey_missing_fields), ShadowToast.getTextOfLatestToast())
        assertTrue(LocalServices.surveyResponses().isEmpty())

        // Start over keeps the earlier answers. This pass skips questions one and two, yet the
        // response below still holds "Other: Teacher" and "Other: Lectures".
        click(root, R.id.startOverButton)
        click(root, R.id.startButton)
        click(root, R.id.questionOneNext)
        click(root, R.id.questionTwoNext)
        click(root, R.id.rating4)
        click(root, R.id.ratingNext)
        root.findViewById<TextView>(R.id.commentsInput).text = "Clear voices"
        click(root, R.id.commentsNext)
        click(root, R.id.submitButton)
        // Submission reaches the server off the main thread, so this polls for up to 10 s. Each
        // round sleeps 50 ms, then drains the looper until the survey leaves the screen.
        val deadline = System.currentTimeMillis() + 10_000
        while (current(activity) is SurveyFragment && System.currentTimeMillis() < deadline) { Thread.sleep(50); idle() }
        assertTrue(current(activity) !is SurveyFragment)
        // Expected record: an "Other" choice is prefixed "Other: ", and several purposes are
        // joined with " | ", as in "Reading and listening to documents | Other: Lectures".
        assertEquals(
            listOf(mapOf("id" to "1", "category" to "Other: Teacher", "purpose" to "Reading and listening to documents | Other: Lectures",
                "rating" to "4", "comments" to "Clear voices")),
            LocalServices.surveyResponses())
        // Once a response is sent, a further resume must not open the survey again.
        AppUtils.onFragmentResumed(current(activity))
        idle()
        assertTrue(current(activity) !is SurveyFragment)
    }

    @Test
    fun tamperScreenShowsItsMessageAndBackLeavesTheApp() {
        // setup() runs create, start and resume, so the views are laid out before they are read.
        val controller = Robolectric.buildActivity(TamperActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(app.getString(R.string.tamper_title), activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(app.getString(R.string.tamper_message), activity.binding.tvMessage.text.toString())
        // A back press on this screen finishes the activity instead of going anywhere in the app.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun appOpenManagerFollowsTheActivitiesAndShowsNoAd() {
        // The manager belongs to the application, so it exists before any activity is built.
        val manager = (app as MyApplication).appOpenManager
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idle()
        // The manager tracks lifecycle callbacks, so the resumed main activity becomes its current
        // activity.
        assertEquals(activity, manager.currentActivity)
        var shown: Boolean? = null
        manager.showAdIfAvailable { shown = it }
        // This is checked without idling, so the callback must run before showAdIfAvailable
        // returns. With no ad loaded it receives false.
        assertEquals(false, shown)
        assertEquals(null, manager.appOpenAd)
    }
}
