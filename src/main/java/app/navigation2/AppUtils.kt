package app.navigation2

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.db.entity.DbRecent
import app.pdf2.FileListViewModel
import com.ixviZa.clean.presentation.activity.PdfActivity
import java.io.File

/**
 * The app's shared helpers (views, logging, network, navigation). Each screen's code calls a few
 * of them; they are added here as the screens come in.
 */
object AppUtils {

    /** Logs a caught exception under [event]; the key/value pairs name where it happened. */
    @JvmStatic
    fun logException(e: Throwable, event: String, tagKey: String, tag: String, messageKey: String) {
        Log.e(event, "$tagKey=$tag $messageKey", e)
    }

    // The file lists.
    @JvmStatic fun log(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun logError(event: String, message: String) { Log.e(event, message) }
    @JvmStatic fun logMessage(event: String, message: String) { Log.i(event, message) }

    /** Ads show to users who are not premium, while online. */
    @JvmStatic
    fun canShowAds(fragment: Fragment): Boolean {
        val context = fragment.context ?: return false
        return !AppSettings.isPremium && with(AppSettings) { context.isNetworkAvailable() }
    }

    @JvmStatic fun isFragmentActive(fragment: Fragment) = fragment.isAdded && fragment.view != null && fragment.activity?.isFinishing == false

    @JvmStatic fun hideView(view: View) { view.visibility = View.GONE }
    @JvmStatic fun showView(view: View) { view.visibility = View.VISIBLE }
    @JvmStatic fun setVisible(view: View) { view.visibility = View.VISIBLE }
    @JvmStatic fun setGone(view: View) { view.visibility = View.GONE }
    @JvmStatic fun setInvisible(view: View) { view.visibility = View.INVISIBLE }

    /** Gives the view a fixed height of [dp] density-independent pixels. */
    @JvmStatic
    fun updateHeightSmart(view: View, dp: Float) {
        view.layoutParams = view.layoutParams?.apply {
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.resources.displayMetrics).toInt()
        }
    }

    @JvmStatic fun setFixedHeight(view: View, dp: Float) = updateHeightSmart(view, dp)

    @JvmStatic fun getDrawableCompat(fragment: Fragment, id: Int): Drawable? = fragment.context?.let { ContextCompat.getDrawable(it, id) }
    @JvmStatic fun loadDrawable(fragment: Fragment, id: Int): Drawable? = getDrawableCompat(fragment, id)
    @JvmStatic fun updateTintColor(drawable: Drawable, imageView: ImageView) = imageView.setImageDrawable(drawable)
    @JvmStatic fun setIconDrawable(drawable: Drawable, imageView: ImageView) = imageView.setImageDrawable(drawable)

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic fun show(view: View) { view.visibility = View.VISIBLE }
    @JvmStatic fun hide(view: View) { view.visibility = View.INVISIBLE }
    @JvmStatic fun gone(view: View) { view.visibility = View.GONE }
    @JvmStatic fun logEvent(fragment: Fragment, event: String) { fragment.context?.let { analytics.AnalyticsLogger.logEvent(it, event) } }

    @JvmStatic fun setTextSafely(editText: EditText, text: String) = editText.setText(text)

    @JvmStatic fun showToast(fragment: Fragment, message: String) {
        fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Opens a file of the lists: a PDF in the app's reader, marked as opened from the app; another
     * type in the viewer the device has for it. The file becomes the most recent one.
     */
    @JvmStatic
    fun openFile(fragment: Fragment, file: File) {
        val context = fragment.context ?: return
        ViewModelProvider(fragment.requireActivity())[FileListViewModel::class.java].saveRecentFile(
            DbRecent(0, file.path, file.name, AppSettings.formatDate(file.lastModified()), AppSettings.formatFileSize(file.length())))
        val intent = if (file.extension.equals("pdf", ignoreCase = true)) {
            Intent(context, PdfActivity::class.java).setAction(Intent.ACTION_VIEW).putExtra("fromApp", true).setData(Uri.fromFile(file))
        } else {
            Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(context, FileOpenUtils.AUTHORITY, file),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()))
                .putExtra("fromApp", true).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        fragment.startActivity(intent)
    }
}
