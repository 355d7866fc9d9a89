package reader

import com.ixviZa.MyApplication
import com.ixviZa.activity.MainActivity
import com.ixviZa.activity.document.presentation.DocumentActivity

/**
 * Notes whether the document was opened from inside the app; opened from outside, the app's
 * start screen has not run, so the SDKs it starts are started here.
 */
class AppLaunchTask(private val fromApp: Boolean, private val app: MyApplication, private val activity: DocumentActivity) : Runnable {
    override fun run() {
        // Written on every run, for both values, before any SDK starts.
        MainActivity.isFromApp = fromApp
        if (!fromApp) {
            // Runs only when the document was opened from outside the app.
            MyApplication.initialiseAdApty(app)
            MyApplication.initialiseRastrak(app)
        }
    }
}
