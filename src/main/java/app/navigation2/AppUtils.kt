package app.navigation2

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.db.entity.DbRecent
import app.pdf2.FileListViewModel
import com.ixviZa.clean.presentation.activity.PdfActivity
import allfiles.support.OpenFileAction
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment
import com.ixviZa.clean.presentation.fragment.folderFileDisplay.FolderFileDisplayFragment
import com.ixviZa.clean.presentation.fragment.newFile.NewFilesFragment
import java.io.File
import aa.SharePref
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsLogger
import com.ixviZa.R
import com.ixviZa.ui.survey.SurveyFragment
import android.content.ClipData
import android.content.ClipboardManager
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import java.text.SimpleDateFormat
import java.util.Date
import app.navigation2.AppSettings.isNetworkAvailable
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app's shared helpers (views, logging, network, navigation). Each screen's code calls a few
 * of them; they are added here as the screens come in.
 */
object AppUtils {

    /** Logs a caught exception under [event]; the key/value pairs name where it happened. */
    @JvmStatic
    fun logException(e: Throwable, event: String, tagKey: String, tag: String, messageKey: String) {
        // The exception goes as the throwable, so its stack trace is logged after the message,
        // e.g. "screen=home failed".
        Log.e(event, "$tagKey=$tag $messageKey", e)
    }

    @JvmStatic
    fun logError(event: String, message: String) {
        Log.e(event, message)
    }

    /** Sends a click's analytics event while the fragment has a context. */
    @JvmStatic
    fun trackClick(fragment: Fragment, event: String) {
        // A detached fragment sends nothing and nothing throws.
        fragment.context?.let { AnalyticsLogger.logEvent(it, event) }
    }

    /** True while the fragment is added to a living activity and has its view. */
    @JvmStatic
    fun isFragmentReady(fragment: Fragment): Boolean {
        val activity = fragment.activity
        // A non-null view means the fragment is between onCreateView and onDestroyView.
        return activity != null && !activity.isFinishing && !activity.isDestroyed && fragment.view != null && fragment.isAdded
    }

    /** True while the fragment is added and not being removed, with a living activity. */
    @JvmStatic
    fun isFragmentActive(fragment: Fragment): Boolean {
        val activity = fragment.activity
        // Unlike isFragmentReady, no view is needed, so this also holds before onCreateView and
        // after onDestroyView.
        return fragment.isAdded && !fragment.isRemoving && activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    @JvmStatic
    fun viewLifecycleOwnerOrNull(fragment: Fragment): LifecycleOwner? = if (fragment.view != null) fragment.viewLifecycleOwner else null

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With no focused view the decor view's token still identifies the window, so the keyboard
        // is hidden anyway.
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** A short toast while the fragment has a context. */
    @JvmStatic
    fun showToast(fragment: Fragment, text: String?) {
        fragment.context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun getString(fragment: Fragment, resId: Int): String = fragment.getString(resId)

    /** Shows [message] briefly, while the fragment is attached. */
    @JvmStatic
    fun showMessage(fragment: Fragment, message: String) {
        fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * A survey can be sent once it has a category, a purpose and a rating; an "Other" answer needs
     * its text. Comments are optional.
     */
    @JvmStatic
    fun isSurveyValid(fragment: SurveyFragment): Boolean = with(fragment.binding) {
        // Category 5 also needs questionOneOtherDetail filled. Text of only spaces counts as
        // empty, here and below.
        val category = fragment.category
        val purposeChosen = readingCheckbox.isChecked || translationCheckbox.isChecked ||
            productivityCheckbox.isChecked || questionTwoOtherCheckbox.isChecked
        category != null && (category != 5 || questionOneOtherDetail.text.isNotBlank()) && purposeChosen &&
            (!questionTwoOtherCheckbox.isChecked || questionTwoOtherDetail.text.isNotBlank()) && fragment.rating != null
    }

    /**
     * Called as the settings screen comes up. Each visit counts (surveyRunCount); from the first
     * visit on, the survey is due at the next one (showSurveyAtNextSession), where it opens once
     * (surveyAlreadyGiven). AppSettings.isSurveyShown tells the settings screen, when it comes back,
     * that it is returning from the survey.
     */
    @JvmStatic
    fun onFragmentResumed(fragment: Fragment) {
        // A detached fragment neither shows the survey nor counts a visit.
        val context = fragment.context ?: return
        val prefs = SharePref(context)
        // Once given, the survey never shows again and visits stop being counted.
        if (prefs.getBoolean(AppSettings.surveyAlreadyGiven, false)) return
        // Due at the next session: not in the one (the app's run) that made it due.
        val session = context.applicationContext
        if (prefs.getBoolean(AppSettings.showSurveyAtNextSession, false) && surveyCountedIn !== session) {
            // Marked as given before navigating, so leaving the survey never brings it back.
            prefs.putBoolean(AppSettings.surveyAlreadyGiven, true)
            AppSettings.isSurveyShown = true
            fragment.findNavController().navigate(R.id.surveyFragment)
            return
        }
        // A run counts once; later visits in the same run stop here.
        if (surveyCountedIn === session) return
        surveyCountedIn = session
        val runs = prefs.getInt(AppSettings.surveyRunCount, 0) + 1
        prefs.putInt(AppSettings.surveyRunCount, runs)
        // With SURVEY_AFTER_RUNS at 1, the first counted visit makes it due. It then opens on the
        // first visit of a later run.
        if (runs >= SURVEY_AFTER_RUNS) prefs.putBoolean(AppSettings.showSurveyAtNextSession, true)
    }

    // The document screen's (DocumentActivity).

    /** Set while the document screen is playing speech. */
    @JvmStatic
    var isTtsPlaying = false

    /** The user has premium (no ads). */
    @JvmStatic
    val isSubscribed: Boolean get() = AppSettings.isPremium

    /** The free trial is running. */
    @JvmStatic
    var isFreeTrialOn = false

    /** The layout styles of the document screen's native ads (remote config). */
    @JvmStatic
    var documentAdConfig = 0

    @JvmStatic
    var playerAdConfig = 0

    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean = with(AppSettings) { context.isNetworkAvailable() }

    @JvmStatic
    fun updateVisibility(view: View, visible: Boolean) = setVisible(view, visible)
    /** The run of the app (its Application) in which settings was last counted: once a session. */
    private var surveyCountedIn: Any? = null

    /** Visits of the settings screen after which the survey is due. */
    private const val SURVEY_AFTER_RUNS = 1

    /**
     * [base] in the app language stored under "CHANGE_LANGUAGE" (with its layout direction), or
     * [base] itself when none is stored; an activity attaches to it so that it shows in that language.
     */
    @JvmStatic
    fun withAppLanguage(base: Context): Context {
        // With no stored language, base comes back unchanged and the default locale is untouched.
        val language = SharePref(base).getString("CHANGE_LANGUAGE", null) ?: return base
        val locale = Locale(language)
        // setDefault is process-wide, so formatting that uses the default locale follows the app
        // language too.
        Locale.setDefault(locale)
        // A copy, so the configuration of base itself is not changed.
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(locale)
        return base.createConfigurationContext(configuration)
    }

    /** Logs an app event (one with no screen to send it from). */
    @JvmStatic
    fun logEvent(event: String, detail: String) {
        Log.i("AppEvent", "$event $detail")
    }

    @JvmStatic
    fun isOnline(context: Context) = context.isNetworkAvailable()

    /** False for a detached fragment. */
    @JvmStatic
    fun isOnline(fragment: Fragment) = fragment.context?.isNetworkAvailable() == true

    /**
     * False for a detached fragment, like isOnline.
     */
    @JvmStatic
    fun isConnected(fragment: Fragment) = isOnline(fragment)

    @JvmStatic
    fun isNetworkUnavailable(context: Context) = !isOnline(context)

    @JvmStatic
    fun showToast(context: Context, message: CharSequence) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showMessage(context: Context, message: CharSequence) = showToast(context, message)

    @JvmStatic
    fun getStringRes(context: Context, id: Int): String = context.getString(id)

    @JvmStatic
    fun getStringRes(fragment: Fragment, id: Int): String = fragment.getString(id)

    @JvmStatic
    fun getText(fragment: Fragment, id: Int): String = fragment.getString(id)

    /** Sends [event] from [fragment]'s screen; a detached fragment sends none. */
    @JvmStatic
    fun logFragmentEvent(fragment: Fragment, event: String) = trackClick(fragment, event)

    /** Sends the screen's and the click's events (the blank ones aside), then runs [action]. */
    @JvmStatic
    fun runWithTracking(fragment: Fragment, screenEvent: String, clickEvent: String, action: () -> Unit) {
        // Blank names are dropped, so "" skips either event. A detached fragment sends none, and
        // the action still runs.
        listOf(screenEvent, clickEvent).filter { it.isNotBlank() }.forEach { trackClick(fragment, it) }
        action()
    }

    // Chat screens.

    /** The text a chat opened from another screen starts with. */
    var chatInitialText: String? = null
    var nativeAdStatus = 1
    var showNativeBorder = false
    var nativeBorderColor = ""
    var nativeTextColor = ""

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun sendExceptionLog(tag: String, message: String) = logError(tag, message)

    fun setScreenName(fragment: Fragment, screen: String) {
        fragment.context?.let { AnalyticsLogger.logScreenView(it, screen) }
    }

    fun logScreenView(fragment: Fragment, event: String) {
        fragment.context?.let { AnalyticsLogger.logEvent(it, event) }
    }

    /** The time in the chat service's form, e.g. 2024-01-02T10:20:30.123000+00:00. */
    fun formatDate(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000'XXX", Locale.US).format(Date(millis))

    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("chat", text))
    }

    fun setOnSingleClickListener(view: View, debounceMs: Long, action: () -> Unit) =
        view.setOnClickListener(DebouncedClickListener(debounceMs, action))

    fun setVisible(view: View, visible: Boolean) {
        // GONE, not INVISIBLE, so the hidden view takes no space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun show(view: View) = setVisible(view, true)

    fun showView(view: View) = setVisible(view, true)

    fun setHeight(view: View, dp: Float) {
        // Needs layout params already set. Pixels are truncated: 11 dp at density 1.5 gives 16.
        // The view is not asked to re-layout, unlike updateHeightSmart.
        view.layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.resources.displayMetrics).toInt()
    }

    fun setHeightDp(view: View, dp: Float) = setHeight(view, dp)

    fun setImage(res: Int, view: ImageView) = view.setImageResource(res)

    /**
     * Posted to the view's queue, so it runs later on the main thread, not during this call.
     */
    fun showKeyboard(view: EditText) = view.post(KeyboardShower(view, 0))

    fun isFragmentAttached(fragment: Fragment) = fragment.isAdded && fragment.context != null

    fun resolveColorAttr(fragment: Fragment, @AttrRes attr: Int): Int? {
        val value = TypedValue()
        // With resolve true, references are followed to the final value. Null when detached or
        // when the theme lacks the attribute.
        return if (fragment.context?.theme?.resolveAttribute(attr, value, true) == true) value.data else null
    }

    /**
     * Null only when detached; an unknown color id still throws.
     */
    fun getColorOrNull(fragment: Fragment, color: Int): Int? = fragment.context?.let { ContextCompat.getColor(it, color) }

    /** Goes to [destination] from the fragment's graph; args are the destination's arguments (a Bundle or an id, unused). */
    fun navigate(fragment: Fragment, args: Any?, destination: Int) {
        // Throws when the fragment is not inside a NavHostFragment.
        val controller = NavHostFragment.findNavController(fragment)
        // A destination already on the back stack is popped back to and kept, not added again.
        // Arguments other than a Bundle are dropped.
        if (!controller.popBackStack(destination, false)) controller.navigate(destination, args as? android.os.Bundle)
    }

    // The office, text and image viewer.

    /**
     * Makes [view] the back button of [fragment], the screen shown at destination [destinationId]:
     * a click while it is shown goes back as the system back key does. [mask] is the compiled
     * call's default-argument mask (the arguments it leaves out keep their defaults).
     */
    @JvmStatic
    fun backPress(fragment: Fragment, view: View, destinationId: Int, mask: Int) {
        // Replaces any earlier click listener; the check below runs at click time.
        view.setOnClickListener {
            // A click arriving after the fragment left, or after navigation moved on, does
            // nothing, so it cannot pop another screen.
            if (fragment.isAdded && fragment.findNavController().currentDestination?.id == destinationId) {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /** Opens destination [destinationId] from [fragment] with [navController] ([mask]: as in backPress). */
    @JvmStatic
    fun navigateToFragment(fragment: Fragment, navController: NavController?, destinationId: Int, mask: Int) {
        // mask is not passed on.
        FragmentNavigationJob(fragment, navController, destinationId, false, null).navigate()
    }

    // The file lists.
    @JvmStatic fun logMessage(event: String, message: String) { Log.i(event, message) }

    // Start-up (app.startup.AppInitializer): the start of a step, and a caught failure of one.
    @JvmStatic fun logStart(event: String, detail: String) { Log.i(event, detail) }
    @JvmStatic fun logMessage(source: AppUtils, event: String) { Log.w(event, source.javaClass.simpleName) }

    /** Ads show to users who are not premium, while online. */
    @JvmStatic
    fun canShowAds(fragment: Fragment): Boolean {
        // False for a detached fragment.
        val context = fragment.context ?: return false
        return !AppSettings.isPremium && with(AppSettings) { context.isNetworkAvailable() }
    }

    @JvmStatic fun hideView(view: View) { view.visibility = View.GONE }
    @JvmStatic fun setVisible(view: View) { view.visibility = View.VISIBLE }
    @JvmStatic fun setGone(view: View) { view.visibility = View.GONE }
    @JvmStatic fun setInvisible(view: View) { view.visibility = View.INVISIBLE }
    /**
     * hide makes the view INVISIBLE, keeping its space; hideView and gone make it GONE.
     */
    @JvmStatic fun hide(view: View) { view.visibility = View.INVISIBLE }
    @JvmStatic fun gone(view: View) { view.visibility = View.GONE }

    /** Gives the view a fixed height of [dp] density-independent pixels. */
    @JvmStatic
    fun updateHeightSmart(view: View, dp: Float) {
        // Reassigning the params makes the view request a layout, so the new height shows.
        view.layoutParams = view.layoutParams?.apply {
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.resources.displayMetrics).toInt()
        }
    }

    @JvmStatic fun setFixedHeight(view: View, dp: Float) = updateHeightSmart(view, dp)

    @JvmStatic fun getDrawableCompat(fragment: Fragment, id: Int): Drawable? = fragment.context?.let { ContextCompat.getDrawable(it, id) }
    @JvmStatic fun loadDrawable(fragment: Fragment, id: Int): Drawable? = getDrawableCompat(fragment, id)
    /**
     * Sets the drawable as given; no tint is applied here.
     */
    @JvmStatic fun updateTintColor(drawable: Drawable, imageView: ImageView) = imageView.setImageDrawable(drawable)
    @JvmStatic fun setIconDrawable(drawable: Drawable, imageView: ImageView) = imageView.setImageDrawable(drawable)
    @JvmStatic fun logEvent(fragment: Fragment, event: String) { fragment.context?.let { AnalyticsLogger.logEvent(it, event) } }
    @JvmStatic fun setTextSafely(editText: EditText, text: String) = editText.setText(text)

    /**
     * Opens a file of the lists: a PDF in the app's reader, marked as opened from the app (from the
     * three lists through OpenFileAction); another type in the viewer the device has for it. The
     * file becomes the most recent one, and counts as opened (the review prompt waits for a few).
     */
    @JvmStatic
    fun openFile(fragment: Fragment, file: File) {
        val context = fragment.context ?: return
        // The activity's view model, so other fragments of the same activity share it. Recorded
        // before the file is opened.
        ViewModelProvider(fragment.requireActivity())[FileListViewModel::class.java].saveRecentFile(
            DbRecent(0, file.path, file.name, AppSettings.formatDate(file.lastModified()), AppSettings.formatFileSize(file.length())))
        // Counted for every file opened here, PDF or not.
        AppSettings.openedFileCount++
        // A PDF of the three lists opens through their action, which may show the premium prompt first.
        val list = listOf(AllFilesFragment::class, FolderFileDisplayFragment::class, NewFilesFragment::class).indexOfFirst { it.isInstance(fragment) }
        // OpenFileAction opens it; nothing below runs.
        if (list >= 0 && file.extension.equals("pdf", ignoreCase = true)) return OpenFileAction(fragment, context, file.path, fragment.requireActivity(), list)()
        val intent = if (file.extension.equals("pdf", ignoreCase = true)) {
            Intent(context, PdfActivity::class.java).setAction(Intent.ACTION_VIEW).putExtra("fromApp", true).setData(Uri.fromFile(file))
        } else {
            Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(context, FileOpenUtils.AUTHORITY, file),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()))
                .putExtra("fromApp", true).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // With no app for the intent, startActivity throws ActivityNotFoundException to the
        // caller.
        fragment.startActivity(intent)
    }


    // Text extraction (app/audio/player).
    @JvmStatic fun log(tag: String, message: String) { Log.d(tag, message) }

    /** A multipart text part of a request. */
    @JvmStatic fun toTextBody(value: String): RequestBody = value.toRequestBody("text/plain".toMediaType())
}

/** Offers the PDF files to other apps (through the app's FileProvider). */
fun Context.sharePdfFiles(files: List<java.io.File>) {
    // An empty list opens no chooser.
    if (files.isEmpty()) return
    // The authority must match the app's FileProvider; a file outside its paths throws
    // IllegalArgumentException. The extra needs an ArrayList.
    val uris = ArrayList(files.map { androidx.core.content.FileProvider.getUriForFile(this, "com.ixviza.pdfreader.pdfviewer.pdfeditor.FileProvider", it) })
    val intent = android.content.Intent(android.content.Intent.ACTION_SEND_MULTIPLE).setType("application/pdf")
        .putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris)
        .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // A null title gives the chooser its default title.
    startActivity(android.content.Intent.createChooser(intent, null))

}
